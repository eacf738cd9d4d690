// Stand-in for an error that carries a code and a message.
package errors;

public class CodedError extends RuntimeException {
    public final Object code;
    public final String errorMessage;

    public CodedError(Object code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }
}
