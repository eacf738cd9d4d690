// Stand-in for the camera library's immediate future: DONE has already completed with null.
package futures;

import java.util.concurrent.CompletableFuture;

import async.PendingFuture;

public final class DoneFuture extends CompletableFuture<Object> implements PendingFuture {
    public static final DoneFuture DONE = new DoneFuture();

    private DoneFuture() {
        complete(null);
    }
}
