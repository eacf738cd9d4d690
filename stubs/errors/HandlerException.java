// Stand-in for the error library's handled exception: a checked exception given to an ErrorHandler.
package errors;

public class HandlerException extends Exception {
    public HandlerException(String message) {
        super(message);
    }
}
