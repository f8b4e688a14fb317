package ctrip.business.filedownloader;

/**
 * A task that gave up, with the cause.
 */
final class ErrorMessage extends Message {

    private final HttpException httpException;

    ErrorMessage(String taskId, HttpException httpException) {
        super(TYPE_ERROR, taskId);
        this.httpException = httpException;
    }

    HttpException getHttpException() {
        return httpException;
    }
}
