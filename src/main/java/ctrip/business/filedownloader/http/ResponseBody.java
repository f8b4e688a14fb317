package ctrip.business.filedownloader.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body stream of an HTTP answer; close it when done.
 */
public final class ResponseBody {

    private final InputStream inputStream;

    public ResponseBody(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void close() {
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
    }
}
