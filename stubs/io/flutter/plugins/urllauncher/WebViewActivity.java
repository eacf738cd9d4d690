// Stand-in for the in-app web view activity: a plain Activity that the close broadcast finishes.
package io.flutter.plugins.urllauncher;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
