// Stand-in for the heartbeat library's heartbeat kinds: none, or the once-a-day global one.
package heartbeat;

public enum HeartBeat {
    NONE(0),
    GLOBAL(2);

    private final int code;

    HeartBeat(int code) {
        this.code = code;
    }

    /** The kind's number as sent in the request header: 0 none, 1 SDK, 2 global, 3 combined. */
    public int code() {
        return code;
    }
}
