// Stand-in for the outside glcore library, which no registry serves: only what this project calls.
package com.core.glcore.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class BitmapPrivateProtocolUtil {

    /** Writes the bitmap to path as a JPEG; any failure comes out as an unchecked exception. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            throw new IllegalArgumentException("no bitmap to save");
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("could not compress bitmap to " + path);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
