/*
 * Follows the same whole-file and ranged download paths as DownloadThread, but stops any transfer
 * that has run for more than five minutes since run started, and tags its analytics "zeroflow"
 * instead of "main". It redeclares all of the parent's fields and copies the constructor arguments
 * into them. Because run, isFinish, getDownLength and the analytics methods are all overridden,
 * the parent's copies are never updated, and callers see only this class's state. Unlike the
 * parent, it catches every exception on the whole-file path and reports success for a part that
 * was already complete.
 */
package ctrip.foundation.filedownloader;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadThreadForZeroFlow extends DownloadThread {
    private int bufferSize = 51200;
    private int block;
    private URL downUrl;
    private int downLength;
    private boolean finish = false;
    private FileDownloader downloader;
    private File saveFile;
    private int threadId = -1;
    /**
     * Time budget in milliseconds (300000, or five minutes), measured from mStartTime; it includes
     * connection time, not only transfer time.
     */
    private long mDownLoadTime = 300000;
    /**
     * Taken when run begins, so a thread that is constructed now and started later still gets its
     * full budget.
     */
    private long mStartTime;

    public DownloadThreadForZeroFlow(FileDownloader downloader, URL downUrl, File saveFile,
                                     int block, int downLength, int threadId) {
        // The superclass receives the same arguments, but its fields are private and read only by
        // code this class overrides, so the assignments below are the ones that take effect.
        super(downloader, downUrl, saveFile, block, downLength, threadId);
        this.downUrl = downUrl;
        this.saveFile = saveFile;
        this.block = block;
        this.downloader = downloader;
        this.threadId = threadId;
        this.downLength = downLength;
    }

    @Override
    public void run() {
        mStartTime = System.currentTimeMillis();
        LogUtil.d("ctrip_receiver", "downLoad start time = " + mStartTime);
        // Same whole-file choice as the parent: no Range header, no connect timeout, and the file
        // is truncated when opened.
        if (block == 0 && downLength == 0) {
            HttpURLConnection http = null;
            InputStream inStream = null;
            FileOutputStream threadfile = null;
            try {
                http = (HttpURLConnection) this.downUrl.openConnection();
                inStream = http.getInputStream();
                byte[] buffer = new byte[bufferSize];
                int offset = 0;

                threadfile = new FileOutputStream(this.saveFile);
                while ((offset = inStream.read(buffer)) != -1) {
                    // The budget is checked after each read but before the write, so the chunk
                    // read when time runs out is dropped and not counted.
                    if (System.currentTimeMillis() - mStartTime > mDownLoadTime) {
                        LogUtil.d("ctrip_receiver", "break down");
                        break;
                    }
                    this.downLength += offset;
                    threadfile.write(buffer, 0, offset);
                    // Only the running total is reported; this path has no append call, as in the
                    // parent.
                    downloader.update(this.threadId, downLength);

                    if (!downloader.getState().equals("DOWNLOADING")) {
                        LogUtil.d("ctrip_receiver", "break down");
                        break;
                    }
                }
                inStream.close();
                threadfile.close();
                this.finish = true;
            } catch (Exception e) {
                // Catches Exception rather than IOException, so runtime errors also end with
                // downLength -1 instead of escaping run.
                this.downLength = -1;
                e.printStackTrace();
            } finally {
                this.finish = true;
                try {
                    if (inStream != null) {
                        inStream.close();
                    }
                    if (threadfile != null) {
                        threadfile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (http != null) {
                    http.disconnect();
                }
            }
        } else {
            // Same resume arithmetic as the parent: with block 500, threadId 3 and downLength 0,
            // the request is for bytes 1000-1499.
            if (downLength < block) {
                HttpURLConnection http = null;
                BufferedInputStream bis = null;
                RandomAccessFile randOut = null;
                try {
                    http = (HttpURLConnection) this.downUrl.openConnection();
                    http.setConnectTimeout(20 * 1000);
                    int startPos = block * (threadId - 1) + downLength;// 开始位置
                    int endPos = block * threadId - 1;// 结束位置
                    http.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);// 设置获取实体数据的范围
                    http.setRequestProperty("Connection", "close");
                    // A local stream that is closed after the loop and again through bis in
                    // finally.
                    InputStream inStream = http.getInputStream();
                    bis = new BufferedInputStream(inStream);

                    byte[] buffer = new byte[bufferSize];
                    int offset = 0;
                    randOut = new RandomAccessFile(this.saveFile, "rwd");
                    randOut.seek(startPos);
                    while ((offset = bis.read(buffer, 0, bufferSize)) != -1) {
                        // The timeout break logs nothing. The part then ends short and is reported
                        // through ubtDataFailed, whose downState records whatever state the
                        // downloader had at that moment.
                        if (System.currentTimeMillis() - mStartTime > mDownLoadTime) {
                            break;
                        }
                        randOut.write(buffer, 0, offset);
                        downLength += offset;
                        downloader.update(this.threadId, downLength);
                        downloader.append(offset);

                        if (!downloader.getState().equals("DOWNLOADING")) {
                            LogUtil.d("ctrip_receiver", "break down");
                            break;
                        }

                    }
                    inStream.close();
                    this.finish = true;
                    // A short part (timeout, stop or early end of stream) is reported as failed; a
                    // full part is reported as success.
                    if (downLength < block)
                        ubtDataFailed();
                    else
                        ubtDataSuccess();
                } catch (Exception e) {
                    this.downLength = -1;
                    ubtDataException(e);
                } finally {
                    // Here the connection is disconnected before the streams are closed, the
                    // reverse of the parent's order.
                    this.finish = true;
                    if (http != null) {
                        http.disconnect();
                    }
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        if (randOut != null) {
                            randOut.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // An already complete part still sends a success event, which the parent does not
                // do.
                this.finish = true;
                ubtDataSuccess();
            }
        }
    }

    /**
     * Overridden so callers read this class's finish field, which run sets; the parent's copy
     * stays false.
     */
    @Override
    public boolean isFinish() {
        return finish;
    }

    /**
     * Returns this class's counter: the resumed count plus the bytes written, or -1 after an
     * exception.
     */
    @Override
    public long getDownLength() {
        return downLength;
    }

    /**
     * Same payload as the parent's version except that "downtype" is "zeroflow"; the cause is
     * recorded, not the exception itself.
     */
    @Override
    public void ubtDataException(Exception mException) {
        Map<String, String> ubtDatas = new HashMap<>();
        ubtDatas.put("threadId", "" + this.threadId);
        ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
        ubtDatas.put("downtype", "zeroflow");
        ubtDatas.put("url", "" + downUrl.toString());
        if (mException != null && mException.getCause() != null)
            ubtDatas.put("Exception", mException.getCause().toString());
        ArrayList<DownloadProgressListener> mListener = downloader.getListener();
        if (mListener != null) {
            for (DownloadProgressListener listener : mListener) {
                if (listener != null)
                    listener.onSetUbtData("c_thread_download_exception", ubtDatas);
            }
        }
    }

    /**
     * Sent for a full part and also for a part that was already complete before run.
     */
    @Override
    public void ubtDataSuccess() {
        Map<String, String> ubtDatas = new HashMap<>();
        ubtDatas.put("threadId", "" + this.threadId);
        ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
        ubtDatas.put("downtype", "zeroflow");
        ubtDatas.put("url", "" + downUrl.toString());
        ArrayList<DownloadProgressListener> mListener = downloader.getListener();
        if (mListener != null) {
            for (DownloadProgressListener listener : mListener) {
                if (listener != null)
                    listener.onSetUbtData("c_thread_download_success", ubtDatas);
            }
        }
    }

    /**
     * Includes downState so that a stop can be told apart from a part that ended short.
     */
    @Override
    public void ubtDataFailed() {
        Map<String, String> ubtDatas = new HashMap<>();
        ubtDatas.put("threadId", "" + this.threadId);
        ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
        ubtDatas.put("downtype", "zeroflow");
        ubtDatas.put("downState", downloader.getState());
        ubtDatas.put("url", "" + downUrl.toString());
        ArrayList<DownloadProgressListener> mListener = downloader.getListener();
        if (mListener != null) {
            for (DownloadProgressListener listener : mListener) {
                if (listener != null)
                    listener.onSetUbtData("c_thread_download_failed", ubtDatas);
            }
        }
    }
}
