/*
 * Runs CallbackTask, DeferredAction and ScanResultTask directly on the test thread and checks what
 * reaches their targets. The targets are a crash event file, a code-and-value listener, a registry
 * of launched result callbacks, camera callbacks, and a traced operation with its state and
 * completer. The tests vary DeferredAction's last constructor argument, 2 to 6, together with the
 * type of its target. The got list collects every observed callback in call order.
 */
package app.ble.support;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.util.Pair;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class TaskBranchesTest {
    private final List<Object> got = new ArrayList<>();

    @Test
    public void crashEventIsPersistedUnderReportId() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        new CallbackTask(new y3.c_2(new y3.a_2(dir)), new v3.K0_2("ev1"), new u3.c_2("session-42"), true).run();
        // The event is written to a file named after the report id, "session-42", as the single
        // line "ev1/true".
        assertEquals(asList("ev1/true"), Files.readAllLines(new File(dir, "session-42").toPath()));
    }

    @Test
    public void codeAndValueReachListener() {
        // With 2 as its last argument, the code 3 and the value "x" reach the listener once,
        // giving "3=x".
        new DeferredAction(new M0.a_2((code, value) -> got.add(code + "=" + value)), 3, "x", 2).run();
        assertEquals(asList("3=x"), got);
    }

    @Test
    public void syncResultReachesLaunchedCallbackOnce() {
        e.j registry = new e.j();
        registry.register(7, "k", got::add);
        registry.d.add("k");
        registry.a.put(8, "idle");
        registry.g.put("idle", "raw");
        // Runs codes 7, 7, 8 and 9 in order. Only the first code 7 result reaches the callback and
        // the second delivers nothing. Code 8's result "R8" replaces the "raw" entry, ending up in
        // f under "idle" with g emptied.
        for (int code : new int[] {7, 7, 8, 9}) {
            new DeferredAction(registry, code, new A.h_2("R" + code), 3).run();
        }
        assertEquals(asList("R7"), got);
        assertFalse(registry.d.contains("k"));
        assertEquals(Collections.singletonMap("idle", "R8"), registry.f);
        assertTrue(registry.g.isEmpty());
    }

    @Test
    public void intentSenderFailureArrivesAsCancelledResult() {
        e.j registry = new e.j();
        registry.register(7, "k", got::add);
        registry.d.add("k");
        SendIntentException failure = new SendIntentException("no");
        // With 4, the send failure becomes a cancelled result: a pair of result code 0,
        // Activity.RESULT_CANCELED, and an intent that carries the exception as an extra.
        new DeferredAction(registry, 7, failure, 4).run();
        new DeferredAction(registry, 7, failure, 4).run();
        Pair<?, ?> raw = (Pair<?, ?>) got.get(0);
        Intent data = (Intent) raw.second;
        assertEquals(0, raw.first);
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", data.getAction());
        assertSame(failure, data.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"));
        // The key is no longer launched, so the second failure is parked.
        assertEquals(1, got.size());
        assertTrue(registry.g.containsKey("k"));
    }

    @Test
    public void cameraCallbacksAreReplayed() {
        CameraCaptureSession.CaptureCallback capture = new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                got.add("aborted " + sequenceId);
            }
        };
        CameraDevice.StateCallback device = new CameraDevice.StateCallback() {
            // onOpened and onDisconnected are abstract in StateCallback, so they must be given,
            // although only onError is expected to fire.
            public void onOpened(CameraDevice camera) {}
            public void onDisconnected(CameraDevice camera) {}
            public void onError(CameraDevice camera, int error) {
                got.add("error " + error);
            }
        };
        // With 5 and 6, the integer reaches the callbacks as the aborted sequence id 12 and the
        // error code 4.
        new DeferredAction(new u.g_2(capture), null, 12, 5).run();
        new DeferredAction(new v.p_2(device), null, 4, 6).run();
        assertEquals(asList("aborted 12", "error 4"), got);
    }

    @Test
    public void tracedOperationPublishesSuccess() {
        androidx.lifecycle.C_2 state = new androidx.lifecycle.C_2();
        S.i_2 completer = new S.i_2();
        // The operation runs inside a trace section named "enqueue". On success the state and the
        // completer both receive p1.l_2.c, and the section appears among the completed sections.
        new ScanResultTask(new p1.l_2(), "enqueue", (Function0) () -> got.add(6 * 7), state, completer, 1).run();
        assertEquals(asList(42), got);
        assertSame(p1.l_2.c, state.value);
        assertSame(p1.l_2.c, completer.future.join());
        assertEquals(asList("enqueue"), new ArrayList<>(ShadowTrace.getPreviousSections()));
    }

    @Test
    public void tracedOperationThatThrowsEndsAsFailure() {
        androidx.lifecycle.C_2 state = new androidx.lifecycle.C_2();
        S.i_2 completer = new S.i_2();
        IllegalStateException boom = new IllegalStateException("boom");
        // When the operation throws, the state holds a failure wrapping that same exception and
        // the completer fails with it as the cause. No trace section is left open, so the section
        // is ended on the failure path too.
        new ScanResultTask(new p1.l_2(), "enqueue", (Function0) () -> {
            throw boom;
        }, state, completer, 1).run();
        assertSame(boom, ((p1.B_2) state.value).a);
        CompletionException failure = assertThrows(CompletionException.class, completer.future::join);
        assertSame(boom, failure.getCause());
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }
}
