/*
 * Downloads one part of a remote file into a local file on its own thread, under the direction of
 * a FileDownloader. When block and downLength are both zero, it streams the whole response from
 * the start. Otherwise it requests the byte range for part threadId and writes it at the matching
 * file offset, skipping the downLength bytes already saved. Each chunk is reported to the
 * downloader, and the loop stops once the downloader's state is anything but "DOWNLOADING".
 * Callers poll isFinish and getDownLength, where -1 marks a failure; the ranged path also sends
 * analytics maps to the downloader's listeners.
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

public class DownloadThread extends Thread {
    /**
     * Size of each read in bytes (50 KiB); progress is reported once per read.
     */
    private int bufferSize = 51200;
    /**
     * Bytes per part: part n covers file offsets block*(n-1) through block*n-1.
     */
    private int block;
    private URL downUrl;
    /**
     * Bytes of this part already on disk: it starts at the resumed count, grows with each chunk
     * and becomes -1 when the transfer throws.
     */
    private int downLength;
    /**
     * Set to true on every way out of run, failures included, so it means "stopped" rather than
     * "succeeded"; getDownLength tells the two apart.
     */
    private boolean finish = false;
    private FileDownloader downloader;
    private File saveFile;
    /**
     * Part number starting at 1, used both as the key for downloader.update and in the range
     * arithmetic.
     */
    private int threadId = -1;

    public DownloadThread(FileDownloader downloader, URL downUrl, File saveFile,
                          int block, int downLength, int threadId) {
        this.downUrl = downUrl;
        this.saveFile = saveFile;
        this.block = block;
        this.downloader = downloader;
        this.threadId = threadId;
        this.downLength = downLength;
    }

    @Override
    public void run() {
        // Zero block and zero progress select one request for the whole body, with no Range header
        // and no connect timeout. FileOutputStream truncates any earlier file, so this path starts
        // over instead of resuming.
        if (block == 0 && downLength == 0) {
            HttpURLConnection http = null;
            InputStream inStream = null;
            FileOutputStream threadfile = null;
            try {
                http = (HttpURLConnection) downUrl.openConnection();
                inStream = http.getInputStream();
                threadfile = new FileOutputStream(this.saveFile);
                byte[] buffer = new byte[bufferSize];
                int offset = 0;
                while ((offset = inStream.read(buffer)) != -1) {
                    downLength += offset;
                    threadfile.write(buffer, 0, offset);
                    // Reports the running total for this thread, not the chunk size; this path
                    // never calls append.
                    downloader.update(this.threadId, downLength);
                    // A state change made elsewhere ends the loop after the current chunk is
                    // written; the bytes written so far stay in the file and finish still becomes
                    // true.
                    if (!downloader.getState().equals("DOWNLOADING")) {
                        break;
                    }
                }
                inStream.close();
                threadfile.close();
                finish = true;
                LogUtil.d("filedownloader", "threadId success" + ", threadId = " + this.threadId + " ");

            } catch (IOException e) {
                // Only IOException is caught on this path; -1 is how getDownLength signals the
                // failure to whoever polls it.
                downLength = -1;
                e.printStackTrace();
                LogUtil.d("filedownloader", "threadId failed" + ", threadId = " + this.threadId + " ");
            } finally {
                // Runs whether the transfer succeeded or threw, so isFinish turns true on every
                // exit from this path.
                finish = true;
                try {
                    if (inStream != null)
                        inStream.close();
                    if (threadfile != null)
                        threadfile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (http != null)
                    http.disconnect();
            }
            return;
        }
        // The ranged path runs only while this part is incomplete; otherwise the else below just
        // marks the thread finished, with no analytics event.
        if (downLength < block) {
            HttpURLConnection http = null;
            InputStream inStream = null;
            RandomAccessFile randOut = null;
            BufferedInputStream bis = null;

            try {
                http = (HttpURLConnection) downUrl.openConnection();
                http.setConnectTimeout(20 * 1000);
                // Resume point. With block 1000, threadId 2 and downLength 300, startPos is 1300
                // and endPos is 1999, so the header asks for "bytes=1300-1999".
                int startPos = block * (threadId - 1) + downLength;// 开始位置
                int endPos = block * threadId -1;// 结束位置
                http.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);// 设置获取实体数据的范围
                http.setRequestProperty("Connection", "close");
                inStream = http.getInputStream();
                bis = new BufferedInputStream(inStream);

                byte[] buffer = new byte[bufferSize];
                int offset = 0;
                // In "rwd" mode each write reaches the device synchronously. The seek puts the
                // first write at startPos, so parts fill separate regions of the same file.
                randOut = new RandomAccessFile(this.saveFile, "rwd");
                randOut.seek(startPos);
                while ((offset = bis.read(buffer, 0, bufferSize)) != -1) {
                    randOut.write(buffer, 0, offset);
                    downLength += offset;
                    downloader.update(this.threadId, downLength);
                    // append receives the chunk size, while update receives this part's running
                    // total.
                    downloader.append(offset);

                    if (!downloader.getState().equals("DOWNLOADING")) {
                        break;
                    }

                }
                inStream.close();
                this.finish = true;
                // A short part, where the stream ended early or the state check broke the loop, is
                // reported as failed together with the downloader's state; a full part is reported
                // as success.
                if (downLength < block)
                    ubtDataFailed();
                else
                    ubtDataSuccess();
            } catch (Exception e) {
                // Catches any exception, including an error status that getInputStream raises as
                // an IOException.
                downLength = -1;
                ubtDataException(e);
                LogUtil.d("filedownloader", "threadId failed" + ", threadId = " + this.threadId + " ");

            } finally {
                finish = true;

                try {
                    if (bis != null)
                        bis.close();
                    if (randOut != null)
                        randOut.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (http != null)
                    http.disconnect();
            }

        } else
            finish = true;
    }

    /**
     * True once run has ended by any route; it does not mean the part completed.
     */
    public boolean isFinish() {
        return finish;
    }

    /**
     * Bytes saved for this part, or -1 after an exception.
     */
    public long getDownLength() {
        return downLength;
    }

    /**
     * Sends "c_thread_download_exception". Only the exception's cause is recorded, so an exception
     * without a cause adds no "Exception" key.
     */
    public void ubtDataException(Exception mException) {
        Map<String, String> ubtDatas = new HashMap<>();
        ubtDatas.put("threadId", "" + this.threadId);
        ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
        ubtDatas.put("downtype", "main");
        ubtDatas.put("url", "" + downUrl.toString());
        if (mException != null && mException.getCause() != null)
            ubtDatas.put("Exception", mException.getCause().toString());
        // A null listener list sends nothing, and null entries in it are skipped.
        ArrayList<DownloadProgressListener> mListener = downloader.getListener();
        if (mListener != null) {
            for (DownloadProgressListener listener : mListener) {
                if (listener != null)
                    listener.onSetUbtData("c_thread_download_exception", ubtDatas);
            }
        }
    }

    /**
     * Same map as ubtDataFailed without "downState", sent as "c_thread_download_success".
     */
    public void ubtDataSuccess() {
        Map<String, String> ubtDatas = new HashMap<>();
        ubtDatas.put("threadId", "" + this.threadId);
        ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
        ubtDatas.put("downtype", "main");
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
     * Adds the downloader's current state so that a stop can be told apart from a stream that
     * ended short.
     */
    public void ubtDataFailed() {
        Map<String, String> ubtDatas = new HashMap<>();
        ubtDatas.put("threadId", "" + this.threadId);
        ubtDatas.put("iswifi", "" + NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
        ubtDatas.put("downtype", "main");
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
