// Stand-in for a message codec: turns a message into what the messenger carries, and back.
package a5;

public interface m_2 {
    Object encode(Object message);

    Object decode(Object encoded);
}
