package app.ble.support;

/**
 * An error that reaches Dart field by field: ResultDispatcher replies [code, errorMessage, details].
 */
public class PlatformError extends RuntimeException {
    public final Object code;
    public final String errorMessage;
    public final Object details;

    public PlatformError(Object code, String errorMessage, Object details) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
        this.details = details;
    }
}
