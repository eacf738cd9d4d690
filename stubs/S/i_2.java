// Stand-in for a future completer: b sets the value, d the failure.
package S;

import java.util.concurrent.CompletableFuture;

public final class i_2 {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public void b(Object value) {
        future.complete(value);
    }

    public void d(Throwable failure) {
        future.completeExceptionally(failure);
    }
}
