package app.engagement;

/**
 * Receives the one reply to a message: the answer that goes back to the Dart caller, or the Dart side's answer
 * to a message sent to it.
 */
public interface EngagementContinuation {
    void resume(Object reply);
}
