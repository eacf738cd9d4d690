// Stand-in for a message channel to Dart: encodes with its codec, sends through the messenger, decodes the answer.
package T3;

import app.engagement.EngagementContinuation;

import channel.Messenger;

public final class y_2 {
    private final Messenger messenger;
    private final String name;
    private final a5.m_2 codec;

    /** taskQueue is not used: the stand-in messenger has no background queues. */
    public y_2(Messenger messenger, String name, a5.m_2 codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void J(Object message, EngagementContinuation reply) {
        messenger.send(name, codec.encode(message),
                reply == null ? null : answer -> reply.resume(answer == null ? null : codec.decode(answer)));
    }
}
