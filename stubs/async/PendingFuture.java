// Stand-in for the camera library's future type: a java.util.concurrent.Future of any value.
package async;

import java.util.concurrent.Future;

public interface PendingFuture extends Future<Object> {
}
