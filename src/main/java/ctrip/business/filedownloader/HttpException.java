package ctrip.business.filedownloader;

/**
 * A failure of the network part of a download: 7 an I/O error, 8 no Wi-Fi for a Wi-Fi-only
 * download, 9 a bad answer, 10 an unexpected HTTP status.
 */
public class HttpException extends DownloadException {

    public HttpException(int code, String message) {
        super(code, message);
    }

    public HttpException(Throwable cause) {
        super(7, cause);
    }
}
