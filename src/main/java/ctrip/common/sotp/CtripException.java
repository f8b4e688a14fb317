package ctrip.common.sotp;

/**
 * A failure of a socket request, with its code (1: the request was cancelled).
 */
public class CtripException extends RuntimeException {

    private final int exceptionCode;

    public CtripException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
