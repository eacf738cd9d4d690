// Stand-in for the platform-info library's user-agent source: the SDK and platform user-agent string.
package platforminfo;

public interface UserAgentSource {
    String userAgent();
}
