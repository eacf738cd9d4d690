// Stand-in for the Flutter engine's method-call result: keeps the one answer a call gets, for the Dart side to read.
package runtime;

import channel.CallResult;
import plugin.Reply;

public class ChannelReply implements CallResult, Reply {
    public boolean answered;
    public Object value;
    public String errorCode;
    public String errorMessage;
    public Object errorDetails;
    public boolean notImplemented;

    /**
     * Answering again just overwrites these fields in this stub, unlike Flutter, where a second
     * reply to one call throws IllegalStateException.
     */
    public void success(Object result) {
        answered = true;
        value = result;
    }

    public void error(String code, String message, Object details) {
        answered = true;
        errorCode = code;
        errorMessage = message;
        errorDetails = details;
    }

    public void notImplemented() {
        answered = true;
        notImplemented = true;
    }

    @Override
    public void reply(Object value) {
        success(value);
    }

    @Override
    public String toString() {
        if (notImplemented) return "notImplemented";
        if (errorCode != null) return "error(" + errorCode + ", " + errorMessage + ", " + errorDetails + ")";
        return "success(" + value + ")";
    }
}
