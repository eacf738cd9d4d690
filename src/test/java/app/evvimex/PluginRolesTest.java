/*
 * Builds UsbPrinterPlugin in its non-USB roles and checks what each call returns: tint lists
 * chosen by which id array holds a drawable id, rating-bar and tinted drawables, registration
 * attributes and RPC results, scope sets, a YUV converter and an entry snapshot. Every test shares
 * the one plugin p and writes the fields it needs before calling. registration(...) fills them for
 * the RPC tests and returns that same p.
 */
package app.evvimex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.content.res.ColorStateList;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Bundle;
import android.renderscript.*;
import android.view.ContextThemeWrapper;
import heartbeat.*;
import in.laundryhub.partner.R;
import installations.*;
import java.util.*;
import java.util.concurrent.ExecutionException;
import messaging.ClientMetadata;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPackageManager;
import rpc.*;
import tasks.TaskHandle;
import util.*;

/** The plugin's other roles, each built and filled the way its library caller does it. */
@RunWith(RobolectricTestRunner.class)
public class PluginRolesTest {
    /**
     * Wrapping the application in AppTheme lets themed attributes resolve, and some tint lists
     * below depend on the theme, as the ThumbList case shows.
     */
    final Context app = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    final UsbPrinterPlugin p = new UsbPrinterPlugin();
    /**
     * A state set without this flag picks a list's disabled colour, so an empty set means
     * disabled.
     */
    static final int ON = android.R.attr.state_enabled;

    /**
     * Gives one colour per state set; -1 comes back when no item of the list matches.
     */
    int[] colors(ColorStateList list, int[]... states) {
        return Arrays.stream(states).mapToInt(s -> list.getColorForState(s, -1)).toArray();
    }

    @Test
    public void tintLists() {
        // a, b and c are plain ints placed in the three id arrays: a in all three, b in the second
        // and third, c only in the last.
        int a = 0x7f7f0001, b = 0x7f7f0002, c = 0x7f7f0003;
        p.usbManager = new int[] {a, R.drawable.abc_spinner_mtrl_am_alpha};
        p.outEndpoint = new int[] {a, b};
        p.permissionReceiver = new int[] {a, b, c};
        // Each pair is a drawable id followed by the expected colour list. b giving
        // abc_tint_default and c giving abc_tint_btn_checkable shows that the array an id is found
        // in picks the list.
        int[][] lists = {{R.drawable.abc_edit_text_material, R.color.abc_tint_edittext},
                {R.drawable.abc_switch_track_mtrl_alpha, R.color.abc_tint_switch_track},
                {R.drawable.abc_spinner_mtrl_am_alpha, R.color.abc_tint_spinner},
                {R.drawable.abc_spinner_textfield_background_material, R.color.abc_tint_spinner},
                {b, R.color.abc_tint_default}, {c, R.color.abc_tint_btn_checkable},
                {R.drawable.abc_seekbar_thumb_material, R.color.abc_tint_seek_thumb}};
        // Two lists built separately are separate objects, so they are compared by their string
        // form.
        for (int[] l : lists) assertEquals(app.getColorStateList(l[1]).toString(), p.getTintList(app, l[0]).toString());
        // a is in all three arrays yet is expected to get the fixed grey 0xFF757575, so the
        // usbManager array is consulted ahead of the other two.
        assertEquals(ColorStateList.valueOf(0xFF757575).toString(), p.getTintList(app, a).toString());
        // 0x7f7f0004 is in no array and in none of the pairs, so no list is expected.
        assertNull(p.getTintList(app, 0x7f7f0004));
        assertFalse(UsbPrinterPlugin.arrayContains(new int[0], 5));

        int[][] states = {{}, {ON, android.R.attr.state_checked}, {ON}};
        int thumb = R.drawable.abc_switch_thumb_material;
        // The disabled thumb is the enabled colour 0xF1F1F1 with alpha 0x42 (66 of 255), and
        // checked gives 0xFF3F51B5.
        assertArrayEquals(new int[] {0x42F1F1F1, 0xFF3F51B5, 0xFFF1F1F1}, colors(p.getTintList(app, thumb), states));
        Context listTheme = new ContextThemeWrapper(app, R.style.AppTheme_ThumbList);
        // Under AppTheme.ThumbList the theme supplies other disabled and unchecked colours, while
        // checked stays 0xFF3F51B5.
        assertArrayEquals(new int[] {0x1F000000, 0xFF3F51B5, 0x4D000000}, colors(p.getTintList(listTheme, thumb), states));
    }

    @Test
    public void buttonLists() {
        // The state sets are, in order, disabled, pressed, focused and plain enabled.
        int[][] states = {{}, {ON, android.R.attr.state_pressed}, {ON, android.R.attr.state_focused}, {ON}};
        int[][] expected = {{R.drawable.abc_btn_default_mtrl_shape, 0xFFBBBCBC, 0xFFD6D7D7},
                {R.drawable.abc_btn_borderless_material, 0x1F000000, 0},
                {R.drawable.abc_btn_colored_material, 0xFFE03871, 0xFFFF4081}};
        for (int[] e : expected) {
            // The disabled colour 0x42D6D7D7 is the same for all three shapes, and pressed and
            // focused share e[1]. The borderless button is fully transparent (0) when it is only
            // enabled.
            assertArrayEquals(new int[] {0x42D6D7D7, e[1], e[1], e[2]}, colors(p.getTintList(app, e[0]), states));
        }
    }

    @Test
    public void ratingBarStars() {
        // The layers must carry these ids in this order, because a rating bar finds its background
        // and progress layers by id.
        LayerDrawable small = UsbPrinterPlugin.createRatingBarDrawable(new widget.DrawableManager(), app, R.dimen.rating_star_small);
        assertArrayEquals(new int[] {android.R.id.background, android.R.id.secondaryProgress, android.R.id.progress},
                new int[] {small.getId(0), small.getId(1), small.getId(2)});
        // Each of the three layer bitmaps is 24 px tall.
        for (int i = 0; i < 3; i++) assertEquals(24, ((BitmapDrawable) small.getDrawable(i)).getBitmap().getHeight());
        // The progress layer repeats along x, so one star image tiles across the bar.
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) small.getDrawable(2)).getTileModeX());
    }

    @Test
    public void tintDrawable() {
        int star = R.drawable.abc_star_black_48dp;
        // The two drawables come from the same resource.
        Drawable tinted = app.getDrawable(star), shared = app.getDrawable(star);
        // A null mode is expected to fall back to SRC_IN.
        UsbPrinterPlugin.tintDrawable(tinted, 0xFFFF0000, null);
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN), tinted.getColorFilter());
        // Tinting one drawable must not reach another drawable of the same resource.
        assertNull(shared.getColorFilter());
    }

    static TaskHandle task(Object value) {
        // A null value gives a failed task with the message "none", which startRpcPaths looks for.
        // Any other value gives a completed task.
        return value == null ? TaskAwaiter.failed(new Exception("none")) : TaskResults.completed(value);
    }

    /** Fills the registration slots. */
    UsbPrinterPlugin registration(String token, String id, boolean heartBeats) {
        // The app id set here comes back as gmp_app_id in the attributes.
        p.context = new appcore.AppInstance("[DEFAULT]", new appcore.AppInstance.Options("1:42:android:ab"));
        p.usbManager = new ClientMetadata(app);
        // A null token or a null id makes the matching task fail with "none".
        p.permissionReceiver = new InstallationsClient() {
            public TaskHandle getToken() { return task(token == null ? null : new InstallationToken(token)); }
            public TaskHandle getId() { return task(id); }
        };
        HeartBeatController beats = new HeartBeatController(() -> new HeartBeatStorage(app.getSharedPreferences("hb", 0)));
        // With heartBeats false the provider yields null, and the attributes then leave out the
        // client key.
        p.outEndpoint = (inject.ValueProvider) () -> heartBeats ? beats : null;
        // The "ua/1" returned here becomes the value of the client key.
        p.claimedInterface = (inject.ValueProvider) () -> (platforminfo.UserAgentSource) () -> "ua/1";
        // The RPC client gets the same ClientMetadata that was put into usbManager.
        p.connection = new RpcClient(app, (ClientMetadata) p.usbManager);
        // Returns the shared p, not a new plugin.
        return p;
    }

    @Test
    public void registrationAttributes() throws Exception {
        registration("tok", "fid-1", true);
        Bundle first = new Bundle(), second = new Bundle();
        // Both calls go to the same registration; only the first is checked in full, and the
        // second only for the client key.
        p.setDefaultAttributes("123456", "*", first);
        p.setDefaultAttributes("123456", "*", second);
        // A TreeMap sorts the keys, so the string does not depend on the Bundle's key order.
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (String k : first.keySet()) sorted.put(k, first.get(k));
        assertEquals("{Firebase-Client=ua/1, Firebase-Client-Log-Type=2, Goog-Firebase-Installations-Auth=tok, app_ver=0,"
                + " app_ver_name=null, appid=fid-1, cliv=fcm-24.1.2, firebase-app-name-hash=R1dAH9Ui7M-ynoznwBdw01tLxhI,"
                + " gmp_app_id=1:42:android:ab, gmsv=0, osv=35, scope=*, sender=123456, subtype=123456}", sorted.toString());
        assertFalse(second.containsKey("Firebase-Client"));
        for (String token : new String[] {"", null}) {
            Bundle bundle = new Bundle();
            registration(token, "fid-1", false).setDefaultAttributes("1", "*", bundle);
            // 11 is three fewer than the 14 keys above, and the auth and client keys are among
            // those missing.
            assertEquals(11, bundle.size());
            assertFalse(bundle.containsKey("Goog-Firebase-Installations-Auth") || bundle.containsKey("Firebase-Client"));
        }
    }

    Object request(String id, String sender) throws Exception {
        // On success the expected result is the id and the sender joined by a colon. Failures
        // surface as ExecutionException.
        return TaskAwaiter.await(p.extractResponse(registration("tok", id, false).startRpc(sender, "*", new Bundle())));
    }

    String failure(Bundle response) {
        // Feeds a ready response straight into extractResponse and returns the message of the
        // cause of its failure.
        return assertThrows(ExecutionException.class, () -> TaskAwaiter.await(p.extractResponse(TaskResults.completed(response))))
                .getCause().getMessage();
    }

    @Test
    public void startRpcPaths() throws Exception {
        // No services package is installed yet, so the request fails before reaching any service.
        Exception missing = assertThrows(ExecutionException.class, () -> request("fid-1", "1"));
        assertEquals("MISSING_INSTANCEID_SERVICE", missing.getCause().getMessage());
        Exception noId = assertThrows(ExecutionException.class, () -> request(null, "1"));
        // A failed getId arrives wrapped one level deeper than the other failures.
        assertEquals("none", noId.getCause().getCause().getMessage());
        Bundle error = new Bundle();
        error.putString("error", "INVALID_SENDER");
        assertEquals("INVALID_SENDER", failure(error));
        // An empty response and a null one both give SERVICE_NOT_AVAILABLE.
        assertEquals("SERVICE_NOT_AVAILABLE", failure(new Bundle()));
        assertEquals("SERVICE_NOT_AVAILABLE", failure(null));

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // With versionCode 11_000_000 and a resolver for the REGISTER intent, requests succeed.
        gms.versionCode = 11_000_000;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(gms);
        pm.addResolveInfoForIntent(new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(gms.packageName), new ResolveInfo());
        assertEquals("fid-1:1", request("fid-1", "1"));

        gms.versionCode = 12_000_000;
        pm.installPackage(gms);
        // Records the counter of the shared IpcClient before the two requests.
        int id = IpcClient.getInstance(app).nextId;
        assertEquals("fid-1:1", request("fid-1", "1"));
        assertEquals("fid-1:2", request("fid-1", "2"));
        // At versionCode 12_000_000 each request takes one id from IpcClient, so two requests
        // advance nextId by 2.
        assertEquals(id + 2, IpcClient.getInstance(app).nextId);
    }

    @Test
    public void scopeSets() {
        // The set fills both context and usbManager, the package goes to connection and the class
        // to claimedInterface, and outEndpoint gets the default sign-in settings.
        UsbPrinterPlugin scopes = new UsbPrinterPlugin(Set.of("email"), "com.pkg", "Cls");
        assertEquals(Arrays.asList(Set.of("email"), Set.of("email"), "com.pkg", "Cls", signin.SignInSettings.DEFAULT),
                Arrays.asList(scopes.context, scopes.usbManager, scopes.connection, scopes.claimedInterface, scopes.outEndpoint));
        // A null set becomes the shared Collections.EMPTY_SET instance itself.
        assertSame(Collections.EMPTY_SET, new UsbPrinterPlugin(null, null, null).context);
    }

    @Test
    public void yuvConverter() {
        UsbPrinterPlugin yuv = new UsbPrinterPlugin(app, 0);
        assertTrue(yuv.context instanceof RenderScript && yuv.usbManager instanceof ScriptIntrinsicYuvToRGB);
        // The 0 passed to the constructor gives an empty byte buffer.
        assertArrayEquals(new byte[0], (byte[]) yuv.claimedInterface);
    }

    @Test
    public void snapshot() {
        p.usbManager = new Object();
        p.connection = new LinkedHashSet<>(List.of("a", "b"));
        p.outEndpoint = new LinkedHashSet<>(List.of("b", "c"));
        // Entries of connection come first, then those of outEndpoint, and duplicates across the
        // two sets ("b") are kept.
        assertEquals(List.of("a", "b", "b", "c"), p.snapshotEntries());
    }
}
