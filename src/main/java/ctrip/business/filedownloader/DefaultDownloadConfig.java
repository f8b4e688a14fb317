/*
 * Holds the settings of one download, built by Builder, which copies an existing config. The
 * constructor fills in a missing key, file type policy and file path. The HTTP adapter is the one
 * field set after construction: getHttpAdapter creates it on first use, under the object's lock,
 * from this config's own timeouts.
 */
package ctrip.business.filedownloader;

/**
 * What to download and how: address, key (the address unless set), kind, target file, expected
 * MD5, threads, priority (lower first), timeouts in milliseconds and the callback.
 */
public final class DefaultDownloadConfig {

    private final String url;
    private final String key;
    private final String tag;
    private final String md5;
    private final String filePath;
    private final FileTypePolicy fileTypePolicy;
    private final DownloadCallback callback;
    private final boolean wifiOnly;
    private final long remoteSize;
    private final int concurrentThread;
    private final int priority;
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;
    /**
     * Not final because getHttpAdapter fills it on first use when the builder gave none.
     */
    private HttpAdapter httpAdapter;

    private DefaultDownloadConfig(Builder builder) {
        this.url = builder.url;
        // With no key set, the URL becomes the key, so two configs for the same address get the
        // same key.
        this.key = builder.key != null ? builder.key : builder.url;
        this.tag = builder.tag;
        this.md5 = builder.md5;
        // The policy is settled before the file path because a missing path is generated by the
        // policy from the URL; ApkTypePolicy is used when none is given.
        this.fileTypePolicy = builder.fileTypePolicy != null ? builder.fileTypePolicy : new ApkTypePolicy();
        this.filePath = builder.filePath != null ? builder.filePath : fileTypePolicy.generateFilePath(url);
        this.callback = builder.callback;
        this.wifiOnly = builder.wifiOnly;
        this.remoteSize = builder.remoteSize;
        this.concurrentThread = builder.concurrentThread;
        this.priority = builder.priority;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.httpAdapter = builder.httpAdapter;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public String getMD5() {
        return md5;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getType() {
        return fileTypePolicy.getType();
    }

    public FileTypePolicy getFileTypePolicy() {
        return fileTypePolicy;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    /**
     * The size when known beforehand, else -1.
     */
    public long getRemoteSize() {
        return remoteSize;
    }

    public int getConcurrentThread() {
        return concurrentThread;
    }

    public int getPriority() {
        return priority;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * The adapter given, else an OkHttp one with this config's timeouts.
     */
    public synchronized HttpAdapter getHttpAdapter() {
        // The check and creation run under the object's lock, so concurrent first calls create one
        // OkHttpAdapter and every caller gets that same instance.
        if (httpAdapter == null) {
            httpAdapter = new OkHttpAdapter(this);
        }
        return httpAdapter;
    }

    public static final class Builder {
        private String url;
        private String key;
        private String tag;
        private String md5;
        private String filePath;
        private FileTypePolicy fileTypePolicy;
        private DownloadCallback callback;
        private boolean wifiOnly;
        /**
         * -1 marks an unknown size, and getRemoteSize returns it unchanged.
         */
        private long remoteSize = -1;
        /**
         * Defaults: three threads, priority 0, and 15000 ms (15 s) for each of the connect, read
         * and write timeouts.
         */
        private int concurrentThread = 3;
        private int priority;
        private int connectTimeout = 15000;
        private int readTimeout = 15000;
        private int writeTimeout = 15000;
        private HttpAdapter httpAdapter;

        /**
         * Copies every field, including the key, policy and path already filled in by the config's
         * constructor, so build() with no changes gives an equal config. An OkHttpAdapter the
         * config has already created is copied too, so it keeps the timeouts of the config it was
         * made from.
         */
        public Builder(DefaultDownloadConfig config) {
            url = config.url;
            key = config.key;
            tag = config.tag;
            md5 = config.md5;
            filePath = config.filePath;
            fileTypePolicy = config.fileTypePolicy;
            callback = config.callback;
            wifiOnly = config.wifiOnly;
            remoteSize = config.remoteSize;
            concurrentThread = config.concurrentThread;
            priority = config.priority;
            connectTimeout = config.connectTimeout;
            readTimeout = config.readTimeout;
            writeTimeout = config.writeTimeout;
            httpAdapter = config.httpAdapter;
        }

        public DefaultDownloadConfig build() {
            return new DefaultDownloadConfig(this);
        }
    }
}
