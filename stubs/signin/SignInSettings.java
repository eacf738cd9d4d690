// Stand-in for the sign-in library's settings: the default settings a scope set starts with.
package signin;

public final class SignInSettings {
    public static final SignInSettings DEFAULT = new SignInSettings();

    private SignInSettings() {
    }
}
