// Stand-in for a job: remembers that it was cancelled.
package Q5;

import java.util.concurrent.CancellationException;

public class B_2 implements h0_2 {
    public boolean cancelled;

    @Override
    public void d(CancellationException cause) {
        cancelled = true;
    }
}
