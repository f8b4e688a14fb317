/*
 * Turns Serializable objects into strings or files, and back, with standard Java serialization.
 * The string form maps each serialized byte to one ISO-8859-1 character and then URL-encodes the
 * result as UTF-8. deSerialization undoes both steps in reverse order to get back the exact bytes.
 * The file methods catch errors and return false or null; the string methods throw them to the
 * caller.
 */
package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializeUtil {

    /**
     * 序列化对象为string
     */
    public static <T> String serialize(T object) throws IOException {
        if (PatchDispatcher.getPatch(2789, 1) != null)
            return (String) PatchDispatcher.getPatch(2789, 1).dispatch(1, new Object[]{object}, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream ois = new ObjectOutputStream(out);
        // writeObject fills out; out.toString("ISO-8859-1") then maps each byte value 0–255 to
        // exactly one character, so no byte is lost.
        ois.writeObject(object);
        // 将流序列化成string
        String ojectStr = new String(out.toString("ISO-8859-1"));
        // URL encoding turns control and non-ASCII characters into %XX escapes, giving text that
        // can be stored as a plain string.
        ojectStr = URLEncoder.encode(ojectStr, "UTF-8");
        ois.close();
        out.close();
        return ojectStr;
    }

    /**
     * 序列化对象为文件
     */
    public static boolean serialize(Serializable serializable, String path) {
        if (PatchDispatcher.getPatch(2789, 2) != null)
            return (boolean) PatchDispatcher.getPatch(2789, 2).dispatch(2, new Object[]{serializable, path}, null);
        ObjectOutput object = null;
        boolean bean = false;
        try {
            object = new ObjectOutputStream(new FileOutputStream(path));
            object.writeObject(serializable);
            object.flush();
            // Set only after writeObject and flush both succeed, so false means the file may be
            // missing or only partly written.
            bean = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (object != null) {
                    object.close();
                }
            } catch (IOException e) {
            }
        }

        return bean;
    }

    /**
     * 反序列化
     */
    public static <T> T deSerialization(String objectString)
            throws IOException, ClassNotFoundException {
        if (PatchDispatcher.getPatch(2789, 3) != null)
            return (T) PatchDispatcher.getPatch(2789, 3).dispatch(3, new Object[]{objectString}, null);
        // Decoding has to happen before getBytes, the reverse of serialize's convert-then-encode
        // order.
        objectString = URLDecoder.decode(objectString, "UTF-8");
        ByteArrayInputStream in = new ByteArrayInputStream(objectString.getBytes("ISO-8859-1"));
        // The object read below is cast to T without a check, so a wrong T fails only where the
        // caller uses the result.
        ObjectInputStream sIn = new ObjectInputStream(in);
        // 根据对象类型强制转换
        T object = (T) sIn.readObject();
        sIn.close();
        in.close();
        return object;
    }

    /**
     * 从文件反序列化
     */
    public static Serializable deSerialize(String path) {
        if (PatchDispatcher.getPatch(2789, 4) != null)
            return (Serializable) PatchDispatcher.getPatch(2789, 4).dispatch(4, new Object[]{path}, null);
        ObjectInput jectInput = null;
        Serializable serializable = null;
        try {
            jectInput = new ObjectInputStream(new FileInputStream(path));
            // Null is returned on any failure, including a missing file.
            serializable = (Serializable) jectInput.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // 类不兼容时删除该文件
            if(e instanceof InvalidClassException){
                File file=new File(path);
                file.delete();
            }
        } finally {
            if (jectInput != null) {
                try {
                    jectInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return serializable;
    }
}
