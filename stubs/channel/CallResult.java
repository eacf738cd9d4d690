// Stand-in for the Flutter engine's reply sink of one method call; runtime.ChannelReply is the one kind.
package channel;

public interface CallResult {
}
