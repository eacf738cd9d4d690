/*
 * Checks, under Robolectric, how ResultDispatcher turns a success or a failure into the reply list
 * it hands its callback for class ids 0 through 25. It also checks how BleLogger filters messages
 * against its static minimum level, and that the shared codec is a single object. The reply helper
 * builds a new dispatcher for each call and captures its one answer, so every test reads replies
 * synchronously. The logger test changes the static BleLogger.minLevel and sets it back to NONE
 * before reading the captured log.
 */
package app.ble.support;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import errors.CodedError;
import failures.CodedFailure;

import kotlin.Unit;

/** What the library does with the plugin's reply, log and codec classes. */
@RunWith(RobolectricTestRunner.class)
public class BleRepliesTest {

    /**
     * Runs one dispatcher for the given class id and returns whatever it passed to its callback.
     * The one-element array lets the lambda store the answer, and the result stays null if the
     * dispatcher never calls back.
     */
    private static Object reply(int classId, Object value) {
        Object[] reply = new Object[1];
        new ResultDispatcher(answer -> reply[0] = answer, classId).invoke(new r5.j(value));
        return reply[0];
    }

    @Test
    public void resultDispatcherWrapsEachGroupsValue() {
        byte[] bytes = {1, 2};
        // Each group pairs class ids with a value they must echo back as a one-element list; for
        // example, ids 0, 10, 11 and 16 must each turn 247L into [247].
        Object[][] groups = {{new int[] {0, 10, 11, 16}, 247L}, {new int[] {1, 12, 24, 25, 99}, asList("a")},
                {new int[] {2, 4, 5, 9}, true}, {new int[] {7}, bytes}, {new int[] {22}, "s"}};
        for (Object[] group : groups) {
            for (int classId : (int[]) group[0]) {
                assertEquals(singletonList(group[1]), reply(classId, group[1]));
            }
        }
        // These ids are given Unit and must reply with a list holding only null, so no value
        // appears in the reply.
        for (int classId : new int[] {3, 6, 8, 13, 14, 15, 17, 18, 19, 20, 21, 23}) {
            assertEquals(singletonList(null), reply(classId, Unit.INSTANCE));
        }
        assertEquals(singletonList(null), reply(0, new r5.i_2(null)));
    }

    @Test
    public void resultDispatcherSendsErrorsByGroup() {
        // Error replies fall into three bands by id: 0 to 12 expect PlatformError and keep all
        // three of its fields, 13 to 23 expect CodedError, and 24 to 25 expect CodedFailure, the
        // last two padded with null as the third element.
        for (int classId = 0; classId <= 25; classId++) {
            Object error = classId <= 12 ? new PlatformError("P", "p", "d") : classId <= 23 ? new CodedError("C", "c") : new CodedFailure("F", "f");
            List<?> expected = classId <= 12 ? asList("P", "p", "d") : classId <= 23 ? asList("C", "c", null) : asList("F", "f", null);
            assertEquals(expected, reply(classId, S2.i_2.a((Throwable) error)));
        }
        // A plain exception is reported as its simple class name, its toString and a text holding
        // the cause and the stack trace; only the start of the trace is checked because the frames
        // vary.
        List<?> generic = (List<?>) reply(2, S2.i_2.a(new IllegalStateException("busy")));
        assertEquals(asList("IllegalStateException", "java.lang.IllegalStateException: busy"), generic.subList(0, 2));
        assertTrue(((String) generic.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: busy\n\tat "));
        assertEquals("BleError", ((List<?>) reply(13, S2.i_2.a(BleUtils.createError(BleErrorCode.FAILED, "x", null)))).get(0));
    }

    @Test
    public void bleLoggerPrintsLevelsUpToItsMinimum() {
        // Each pass sets the minimum and logs once at three levels, putting the level in force
        // into each message, so the result shows which calls pass each minimum.
        for (LogLevel min : LogLevel.values()) {
            BleLogger.minLevel = min;
            BleLogger.error(min + " error");
            BleLogger.debug(min + " debug");
            BleLogger.verbose(min + " verbose");
        }
        BleLogger.minLevel = LogLevel.NONE;
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UniversalBle")) {
            // Each message starts with a fifteen-character time stamp such as "[12:03:04.567] ",
            // which substring(15) strips before comparing.
            assertTrue(item.msg.matches("\\[\\d\\d:\\d\\d:\\d\\d\\.\\d{3}] .*"));
            logged.add(item.type + " " + item.msg.substring(15));
        }
        // Priorities 6, 3 and 2 are Log.ERROR, DEBUG and VERBOSE. At minimum ERROR only the error
        // call prints, DEBUG adds the debug call and VERBOSE adds the verbose one; levels missing
        // from the list print nothing.
        assertEquals(asList("6 ERROR error", "6 DEBUG error", "3 DEBUG debug", "6 VERBOSE error", "3 VERBOSE debug",
                "2 VERBOSE verbose"), logged);
    }

    @Test
    public void oneCodecIsShared() {
        // Identity, not equality, is checked, so any second instance made by the lazy path or by
        // getInstance would fail the test.
        assertSame(ServiceHolder.INSTANCE, HolderProvider.HOLDER);
        assertSame(ServiceHolder.getInstance(), ServiceHolder.getInstance());
        assertSame(ServiceHolder.getInstance(), BleCallbackChannel.lazyCodec.getValue());
    }
}
