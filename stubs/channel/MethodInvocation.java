// Stand-in for the Flutter engine's method call: a method name and its named arguments.
package channel;

import java.util.Map;

public final class MethodInvocation {
    public final String method;
    public final Map<String, ?> arguments;

    public MethodInvocation(String method, Map<String, ?> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when the call has no such argument. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) arguments.get(key);
    }
}
