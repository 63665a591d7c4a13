/*
 * Tests PhotoCapture, whose listener may be called on another thread. Once armed by
 * setPhotoParams, one takePhoto saves a rotated JPEG and reports 0, and it is then no longer
 * armed. Without parameters it does nothing; a zero-size frame reports -1.
 */
package com.talvetra.moment.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhotoCaptureTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A copy-on-write list, because statuses may be added on a capture thread while the test
     * thread reads them.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private final PhotoCapture capture = new PhotoCapture();

    /**
     * Registers a listener that records each status and opens the latch on the first report.
     */
    private PhotoCapture listening() {
        capture.setTakePhotoListener((status, e) -> {
            statuses.add(status);
            done.countDown();
        });
        return capture;
    }

    @Test
    public void armedCaptureSavesRotatedJpegOnce() throws Exception {
        File file = new File(tmp.getRoot(), "photo.jpg");
        listening().setPhotoParams(file.getPath(), 90);
        capture.takePhoto(40, 30);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Once done, capture is no longer capturing. The second takePhoto without new parameters
        // adds no status, so the list stays [0].
        assertFalse(capture.isCapturing());
        capture.takePhoto(40, 30);

        byte[] bytes = Files.readAllBytes(file.toPath());
        // A JPEG file begins with the bytes FF D8.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // A rotation of 90 swaps the sides: the 40 x 30 frame is saved 30 wide and 40 tall.
        assertEquals(30, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertEquals(List.of(0), statuses);
    }

    @Test
    public void unarmedCaptureDoesNothing() {
        // Without setPhotoParams, takePhoto writes no file and never calls the listener.
        listening().takePhoto(40, 30);
        assertEquals(0, tmp.getRoot().list().length);
        assertTrue(statuses.isEmpty());
    }

    @Test
    public void emptyFrameReportsFailure() throws Exception {
        listening().setPhotoParams(new File(tmp.getRoot(), "photo.jpg").getPath(), 0);
        // A 0 x 0 frame still reports through the listener, with status -1.
        capture.takePhoto(0, 0);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of(-1), statuses);
    }
}
