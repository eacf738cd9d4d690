// Stand-in for the error library's handler: deals with a HandlerException, by answering a value or by throwing.
package errors;

public interface ErrorHandler {
    Object handle(HandlerException exception);
}
