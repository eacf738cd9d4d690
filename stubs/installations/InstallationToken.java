// Stand-in for the installations library's auth token: the token string, possibly empty.
package installations;

public final class InstallationToken {
    public final String token;

    public InstallationToken(String token) {
        this.token = token;
    }
}
