/*
 * Runs the renderer and photo capture end to end under Robolectric. It drives the renderer's
 * callbacks in the order GLSurfaceView uses, then saves a photo of the frame size and reads back
 * its bounds. Finally it copies the photo, reads the copy's bytes and prints each result.
 */
package com.talvetra.moment;

import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;

import com.talvetra.moment.render.SurfaceTextureRenderer;
import com.talvetra.moment.util.DeviceCompat;
import com.talvetra.moment.util.FileUtils;
import com.talvetra.moment.util.MomentUtils;
import com.talvetra.moment.util.PhotoCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The library's example, with Robolectric as the host: mvn -B test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        int width = 640, height = 480, rotation = 90;
        SurfaceTexture texture = new SurfaceTexture(1);
        SurfaceTextureRenderer renderer = new SurfaceTextureRenderer();
        // The id passed here is the same 1 used to build the SurfaceTexture.
        renderer.setSurfaceTexture(texture, 1);
        renderer.setRotation(rotation);
        // What GLSurfaceView does on its GL thread.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        renderer.onDrawFrame(null);

        File dir = new File("target/example");
        dir.mkdirs();
        File photo = new File(dir, "photo.jpg");
        // A one-element array, so the listener lambda can write a result the test then reads.
        int[] result = new int[1];
        // The listener may run on another thread, so the test waits on this latch, for at most 10
        // seconds.
        CountDownLatch done = new CountDownLatch(1);
        PhotoCapture capture = new PhotoCapture();
        capture.setTakePhotoListener((status, e) -> {
            result[0] = status;
            done.countDown();
        });
        // With rotation 90 the saved image is turned a quarter turn: PhotoCaptureTest shows a 40 x
        // 30 frame saved 30 wide and 40 tall, so this run should print 480 x 640.
        capture.setPhotoParams(photo.getPath(), rotation);
        capture.takePhoto(width, height);
        done.await(10, TimeUnit.SECONDS);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the width and height into outWidth and outHeight, without decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), size);
        System.out.println("photo status: " + result[0] + ", size: " + size.outWidth + " x " + size.outHeight);

        File copy = new File(dir, "copy.jpg");
        FileUtils.copyFile(photo, copy);
        System.out.println("copy length: " + MomentUtils.readFileBytes(copy.getPath()).length + " bytes");
        System.out.println("OnePlus A6010: " + DeviceCompat.isOnePlusA6010());

        // The renderer is released before the texture it reads from.
        renderer.release();
        texture.release();
    }
}
