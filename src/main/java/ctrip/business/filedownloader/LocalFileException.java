package ctrip.business.filedownloader;

/**
 * A failure to create, write, delete or rename a file of a download.
 */
public class LocalFileException extends DownloadException {

    public LocalFileException(int code, String message) {
        super(code, message);
    }
}
