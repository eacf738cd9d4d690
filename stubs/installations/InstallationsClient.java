// Stand-in for the installations library's client: tasks giving the auth token and the installation id.
package installations;

import tasks.TaskHandle;

public interface InstallationsClient {
    /** Resolves to an InstallationToken. */
    TaskHandle getToken();

    /** Resolves to the installation id String. */
    TaskHandle getId();
}
