/*
 * Provides file helpers that store and load a single object with Java serialization and stream one
 * file into another. The serialization helpers report failure only by logging or by returning
 * null. copyFile instead rethrows I/O errors to its caller.
 */
package com.talvetra.moment.util;

import com.core.glcore.util.Log4Cam;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class FileUtils {

    public static void writeObject(File file, Serializable serializable) {
        // Writes only to a file that already exists; a missing file makes the method return
        // without creating it or logging anything.
        if (!file.exists())
            return;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(out));
            oos.writeObject(serializable);
            oos.flush();
            // Closing the object stream flushes its buffer and closes the file stream. The second
            // close in the finally block covers paths where an exception skipped this line.
            oos.close();
        } catch (FileNotFoundException e) {
            Log4Cam.e(e.getMessage());

        } catch (IOException e) {

        } finally {
            try {
                if (out != null) out.close();
            } catch (Throwable e) {}
        }
    }

    public static Object readSerializedObject(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(in));
            Object value = ois.readObject();
            in.close();
            ois.close();
            return value;
        } catch (Throwable e) {
            Log4Cam.e(e.getMessage());
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Throwable e) {}
        }
    }

    /**
     * 复制文件到指定位置
     *
     * @param srcFile
     * @param destFile
     * @throws IOException
     */
    public static void copyFile(File srcFile, File destFile) throws IOException {
        if(!srcFile.exists() || destFile.isDirectory()) {
            throw new IOException("复制出错，请检查参数合法性");
        }

        InputStream  in = null;
        OutputStream out = null;

        try {
            final int BUF_SIZE = 4096;
            in = new BufferedInputStream(new FileInputStream(srcFile), BUF_SIZE);
            out = new BufferedOutputStream(new FileOutputStream(destFile), BUF_SIZE);
            int readBytes = -1;
            byte[] buf = new byte[BUF_SIZE];
            while ((readBytes = in.read(buf)) != -1) {
                out.write(buf, 0, readBytes);
            }
            out.flush();
        } catch (IOException e) {
            // A partly written destination is deleted before the exception is rethrown, so a
            // failed copy leaves no truncated file behind.
            if(destFile.exists()) {
                destFile.delete();
            }
            throw e;
        } finally {
            try {
                if(in  != null) in.close();
                if(out != null) out.close();
            } catch (Throwable e){}
        }
    }
}
