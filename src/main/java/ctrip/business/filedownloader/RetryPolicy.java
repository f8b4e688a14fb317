package ctrip.business.filedownloader;

/**
 * Lets a request be tried again up to three times, waiting a second longer before each retry.
 */
class RetryPolicy {

    private static final int MAX_RETRIES = 3;

    private int retries;

    /**
     * Returns when another try may be made; throws the failure when the tries are used up.
     */
    void retry(HttpException e) throws HttpException {
        if (++retries > MAX_RETRIES) {
            throw e;
        }
        try {
            Thread.sleep(1000L * retries);
        } catch (InterruptedException interrupted) {
            throw e;
        }
    }
}
