package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;

/**
 * Performs one HTTP request of the downloader.
 */
public interface HttpAdapter {

    HttpResponse performRequest(HttpRequest request) throws HttpException;
}
