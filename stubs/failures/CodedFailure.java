// Stand-in for a failure that carries a code and a message.
package failures;

public class CodedFailure extends RuntimeException {
    public final Object code;
    public final String errorMessage;

    public CodedFailure(Object code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }
}
