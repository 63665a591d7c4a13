/*
 * Checks that SurfaceTextureRenderer hands its stored rotation and surface size to the filter when
 * the surface is created. It also checks that each frame passes the texture id and the texture's
 * transform matrix before one draw. After release, the next surface creation builds a new filter.
 */
package com.talvetra.moment.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.SurfaceTexture;

import com.talvetra.moment.filter.RenderFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurfaceTextureRendererTest {

    /**
     * Records each setter argument and counts draws, then calls the real method so RenderFilter
     * still behaves as usual.
     */
    static class RecordingFilter extends RenderFilter {
        /**
         * An Integer, so null shows setRotation was never called.
         */
        Integer rotation;
        int width, height, textureId, draws;
        float[] matrix;

        @Override public void setRotation(int degrees) { rotation = degrees; super.setRotation(degrees); }
        @Override public void setRenderSize(int w, int h) { width = w; height = h; super.setRenderSize(w, h); }
        @Override public void setTextureId(int id) { textureId = id; super.setTextureId(id); }
        /**
         * Cloned because RenderFilter keeps the array by reference; the copy holds the values
         * passed at that call.
         */
        @Override public void setTransformMatrix(float[] m) { matrix = m.clone(); super.setTransformMatrix(m); }
        @Override public void draw() { draws++; super.draw(); }
    }

    @Test
    public void glCallsCarryRotationSizeAndFrameToTheFilter() {
        SurfaceTextureRenderer renderer = new SurfaceTextureRenderer();
        renderer.setRotation(90);
        renderer.onSurfaceChanged(null, 640, 480);
        RecordingFilter filter = new RecordingFilter();
        // The filter is placed after rotation and size were stored but before surface creation.
        // The assertions therefore show onSurfaceCreated applying the stored values; a rotation of
        // 90 reaches the filter as 270.
        renderer.filter = filter;
        renderer.onSurfaceCreated(null, null);
        assertEquals(Integer.valueOf(270), filter.rotation);
        assertEquals(640, filter.width);
        assertEquals(480, filter.height);

        SurfaceTexture texture = new SurfaceTexture(7);
        renderer.setSurfaceTexture(texture, 7);
        renderer.onDrawFrame(null);
        float[] expected = new float[16];
        // The expected matrix is read from the same texture, so the test holds whatever values it
        // contains.
        texture.getTransformMatrix(expected);
        assertEquals(7, filter.textureId);
        assertArrayEquals(expected, filter.matrix, 0f);
        assertEquals(1, filter.draws);

        renderer.release();
        // After release, surface creation builds its own filter instead of reusing the recorded
        // one.
        renderer.onSurfaceCreated(null, null);
        assertNotNull(renderer.filter);
        assertNotSame(filter, renderer.filter);
        texture.release();
    }

    /**
     * With rotation 0, setRotation is never called on the filter, so the filter keeps its own
     * value.
     */
    @Test
    public void rotationZeroLeavesTheFiltersOwn() {
        SurfaceTextureRenderer renderer = new SurfaceTextureRenderer();
        renderer.setRotation(0);
        RecordingFilter filter = new RecordingFilter();
        renderer.filter = filter;
        renderer.onSurfaceCreated(null, null);
        assertNull(filter.rotation);
    }
}
