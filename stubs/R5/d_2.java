// Stand-in for a Handler-backed dispatcher: Y is the handler its tasks are posted on.
package R5;

import android.os.Handler;

public final class d_2 {
    public final Handler Y;

    public d_2(Handler Y) {
        this.Y = Y;
    }
}
