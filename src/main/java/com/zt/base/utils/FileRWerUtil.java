/*
 * Persists a list as a text file under ZTConfig.MEMORY_FILE_PATH with one SerializeUtil-serialized
 * element per line, reads such a file back into a list, and deletes it. fileName is appended to
 * that path directly, with no separator inserted. Each method first defers to a PatchDispatcher
 * handler when one is registered.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileRWerUtil {

    public static void deleteFile(String fileName){
        if(PatchDispatcher.getPatch(2749, 1) != null){
            PatchDispatcher.getPatch(2749, 1).dispatch(1, new Object[]{fileName},null);
            return;
        }

        File tar = new File(ZTConfig.MEMORY_FILE_PATH + fileName);
        if (tar.exists()) {
            // The delete result is ignored, so a failed delete is silent.
            tar.delete();
        }
    }

    /**
     * 将对象以序列化落地到文件中
     */
    public synchronized static <T> boolean writeObjectToFile(String fileName, List<T> ts) {
        if(PatchDispatcher.getPatch(2749, 2) != null){
            return (Boolean) PatchDispatcher.getPatch(2749, 2).dispatch(2, new Object[]{fileName,ts},null);
        }
        boolean result = false;
        // A null list returns false without touching the file; an empty list leaves an empty file
        // and returns true.
        if (ts != null) {
            File file = new File(ZTConfig.MEMORY_FILE_PATH + fileName);
            if (!file.exists()) {
                try {
                    // A failed create is only printed; the FileWriter below still tries to open
                    // the path.
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            BufferedWriter writer = null;
            try {
                // 此处避免使用通道，以流的形式，每次对文件造成一次IO操作
                writer = new BufferedWriter(new FileWriter(file));
                for (T info : ts) {
                    writer.write(SerializeUtil.serialize(info));
                    writer.newLine(); // 支持今天的操作系统的换行符
                    writer.flush();
                }
                // Reached only when every element was written; any IOException leaves result
                // false.
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return result;
    }

    /**
     * 将文件读取，将每行转化为指定对象 list
     */
    public static <T> List<T> readFileToObject(String fileName) {
        if(PatchDispatcher.getPatch(2749, 3) != null){
            return (List<T>) PatchDispatcher.getPatch(2749, 3).dispatch(3, new Object[]{fileName},null);
        }
        // A missing or unreadable file is caught and yields an empty list, and a failure midway
        // returns the elements read before it. Unlike the writer, this method is not synchronized.
        List<T> ts = new ArrayList<T>();
        File file = new File(ZTConfig.MEMORY_FILE_PATH + fileName);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String info = null;
            while ((info = reader.readLine()) != null) {
                T t = SerializeUtil.deSerialization(info);
                ts.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ts;
    }


}
