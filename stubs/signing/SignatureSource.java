// Stand-in for the signing library's certificate source: gives the signing signatures of an installed package.
package signing;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public interface SignatureSource {
    Signature[] getSigningSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException;
}
