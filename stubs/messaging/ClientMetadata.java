// Stand-in for the messaging library's client metadata: Play services and app versions, from the package manager.
package messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ClientMetadata {
    private static final String GMS = "com.google.android.gms";

    private final Context context;
    /** The cached Play services version code; 0 = not yet known. */
    public int gmsVersionCode;
    public String appVersionName;
    private String appVersionCode;

    public ClientMetadata(Context context) {
        this.context = context;
    }

    /** The package's info, or null when it is not installed. */
    public PackageInfo packageInfoFor(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The same lazy lookup as the field: looked up again while still 0. */
    public synchronized int gmsVersionCode() {
        if (gmsVersionCode == 0) {
            PackageInfo info = packageInfoFor(GMS);
            if (info != null) gmsVersionCode = info.versionCode;
        }
        return gmsVersionCode;
    }

    public synchronized String appVersionCode() {
        if (appVersionCode == null) populateAppVersionInfo();
        return appVersionCode;
    }

    public synchronized void populateAppVersionInfo() {
        PackageInfo info = packageInfoFor(context.getPackageName());
        if (info != null) {
            appVersionCode = Integer.toString(info.versionCode);
            appVersionName = info.versionName;
        }
    }

    /** 1 when Play services offers the registration service, 0 when it is missing. */
    public int instanceIdServiceStatus() {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(GMS);
        return context.getPackageManager().queryIntentServices(intent, 0).isEmpty() ? 0 : 1;
    }
}
