// Stand-in for a job: d cancels it.
package Q5;

import java.util.concurrent.CancellationException;

public interface h0_2 {
    void d(CancellationException cause);
}
