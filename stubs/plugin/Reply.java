// Stand-in for the Flutter engine's reply of a handled call: completes the call with a value.
package plugin;

public interface Reply {
    void reply(Object value);
}
