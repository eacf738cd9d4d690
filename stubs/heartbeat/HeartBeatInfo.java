// Stand-in for the heartbeat library's heartbeat source type; HeartBeatController is the one kind.
package heartbeat;

public interface HeartBeatInfo {
}
