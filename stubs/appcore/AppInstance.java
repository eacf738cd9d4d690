// Stand-in for the app-core library's app instance: a named app with its options, usable until deleted.
package appcore;

public class AppInstance {
    /** The app's options; the callers read the application id. */
    public static final class Options {
        public final String applicationId;

        public Options(String applicationId) {
            this.applicationId = applicationId;
        }
    }

    public final String name;
    public final Options options;
    private boolean deleted;

    public AppInstance(String name, Options options) {
        this.name = name;
        this.options = options;
    }

    public void delete() {
        deleted = true;
    }

    public void checkNotDeleted() {
        if (deleted) throw new IllegalStateException("AppInstance was deleted");
    }
}
