// Stand-in for the host platform (kd.bos): a business error whose message is shown to the user.
package kd.bos.exception;

public class KDBizException extends KDException {

    private static final long serialVersionUID = 1L;

    /** Code of a business error raised with a message only. */
    public static final String BIZ_CODE = "bos.biz";

    public KDBizException(String message) {
        super(new ErrorCode(BIZ_CODE, message));
    }

    public KDBizException(ErrorCode errorCode, Object... args) {
        super(errorCode, args);
    }
}
