package ctrip.business.filedownloader;

import java.io.File;
import java.util.List;

import ctrip.business.filedownloader.utils.Utils;

/**
 * What a kind of download is: its type name, where its files go and what to do with earlier
 * unfinished downloads of the kind.
 */
public abstract class FileTypePolicy {

    /** The downloads folder, ending with a separator. */
    public static final String DOWNLOAD_DIR = Utils.getFileDir(FileDownloader.getContext()).getAbsolutePath()
            + File.separator + "filedownloader" + File.separator;

    public abstract String getType();

    public abstract String generateFilePath(String url);

    public abstract void dealPreDownload(List<CallSnapshot> cacheSnapshots, FileDownloader fileDownloader);
}
