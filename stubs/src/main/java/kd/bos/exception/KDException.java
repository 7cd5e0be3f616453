// Stand-in for the host platform (kd.bos): the platform's unchecked exception, carrying an error code.
package kd.bos.exception;

public class KDException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;

    /** The message is the error code's message, with {@code %s}-style arguments filled in when given. */
    public KDException(ErrorCode errorCode, Object... args) {
        super(format(errorCode, args));
        this.errorCode = errorCode;
    }

    public KDException(Throwable cause, ErrorCode errorCode, Object... args) {
        super(format(errorCode, args), cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    private static String format(ErrorCode errorCode, Object[] args) {
        if (errorCode == null) {
            return null;
        }
        String msg = errorCode.getMessage();
        if (msg != null && args != null && args.length > 0) {
            msg = String.format(msg, args);
        }
        return msg;
    }
}
