// Stand-in for the heartbeat library's heartbeat kinds: none, or the once-a-day global one.
package heartbeat;

public enum HeartBeat {
    NONE,
    GLOBAL;

    /** The kind's number as sent in the request header. */
    public int code() {
        return ordinal();
    }
}
