// Stand-in for a view class of the app's libraries: a plain android View.
package P4;

import android.content.Context;
import android.view.View;

public class t_2 extends View {
    public t_2(Context context) {
        super(context);
    }
}
