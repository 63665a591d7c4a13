/*
 * Captures the current OpenGL frame as a photo on request. setPhotoParams arms a one-shot request,
 * and takePhoto, called on the thread where the GL context is current, reads the pixels only when
 * armed. The bitmap is then saved on a worker thread through ThreadUtils, and the listener gets
 * code 0 on success or -1 with the exception. capturing stays true from the pixel read until the
 * save finishes or fails.
 */
package com.talvetra.moment.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.core.glcore.util.BitmapPrivateProtocolUtil;
import com.talvetra.moment.config.MRecorderActions;
import com.mm.mmutil.task.ThreadUtils;

import java.nio.IntBuffer;

public class PhotoCapture {
    /**
     * 是否要拍照标识
     */
    private boolean captureRequested = false;
    /**
     * 是否正在拍照标识
     */
    public boolean capturing = false;
    /**
     * 拍照后的旋转角度
     */
    private float rotationDegrees = 0;

    /**
     * 拍照后的图片保存路径
     */
    private String savePath;

    /**
     * 拍照结果
     */
    private MRecorderActions.OnTakePhotoListener takePhotoListener;

    /**
     * 在OpenGL环境中使用glReadPixels直接读取屏幕上的像素，读取到内存中，
     * 用内存创建一个位图就能获取GLSurfaceView中的当前帧了
     */
    private Bitmap readPixelsToBitmap(int width, int height) {
        Bitmap bmp = null;

        if (height > 0 && width > 0) {
            // One int per pixel holds the four RGBA bytes, e.g. a 720x1280 frame needs 921,600
            // ints, which matches the byte layout that ARGB_8888 copies from.
            IntBuffer intBuffer = IntBuffer.allocate(width * height);

            GLES20.glReadPixels(0,
                    0,
                    width,
                    height,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    intBuffer);
            Bitmap srcBitmap = Bitmap.createBitmap(width,
                    height,
                    Bitmap.Config.ARGB_8888);
            srcBitmap.copyPixelsFromBuffer(intBuffer);
            //颠倒数据
            Matrix matrix = new Matrix();
            // glReadPixels returns rows bottom-up, so the vertical flip comes first and the
            // requested rotation is then applied to the upright image.
            matrix.postScale(1, -1);
            matrix.postRotate(rotationDegrees);
            bmp = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);

        }
        return bmp;
    }

    /**
     * 设置拍照参数
     *
     * @param savePath
     * @param rotationDegrees
     */
    public void setPhotoParams(String savePath, int rotationDegrees) {
        this.savePath = savePath;
        this.rotationDegrees = rotationDegrees;
        captureRequested = true;
    }

    public void setTakePhotoListener(MRecorderActions.OnTakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    private void saveBitmapToFile(Bitmap bitmap, String path) {
        BitmapPrivateProtocolUtil.saveBitmap(bitmap,path);

    }

    /**
     * 保存图片，回调拍照的结果
     *
     * @param bitmap
     * @param path
     */
    protected void saveAndNotify(Bitmap bitmap, String path) {
        try {
            saveBitmapToFile(bitmap, path);
            // capturing is cleared before the callback, so the listener already sees the capture
            // as finished.
            capturing = false;
            if (takePhotoListener != null) {
                takePhotoListener.onTakePhotoComplete(0, null);
            }
        } catch (Exception e) {
            capturing = false;
            if (takePhotoListener != null) {
                takePhotoListener.onTakePhotoComplete(-1, e);
            }
        }
    }

    /**
     * 读取opengl的像素点到图片，保存到本地
     *
     * @param width
     * @param height
     */
    public void takePhoto(final int width, final int height) {
        if (captureRequested) {
            try {
                capturing = true;
                final Bitmap bitmap = readPixelsToBitmap(width, height);
                // The file write runs on a worker thread, so takePhoto returns as soon as the
                // pixels are read.
                ThreadUtils.execute(2, new Runnable() {
                    @Override
                    public void run() {
                        saveAndNotify(bitmap, savePath);
                    }
                });
            } catch (Exception e) {
                capturing = false;
                if (takePhotoListener != null) {
                    takePhotoListener.onTakePhotoComplete(-1, e);
                }
            }
            // The request is cleared whether or not the read succeeded, so each setPhotoParams
            // yields at most one capture attempt.
            captureRequested = false;
        }
    }

    public boolean isCapturing() {
        return capturing;
    }

}
