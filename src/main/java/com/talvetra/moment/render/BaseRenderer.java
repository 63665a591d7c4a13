/*
 * Maps GLSurfaceView's three GL-thread callbacks onto hooks: surface creation calls
 * prepareRenderer, a resize calls onSizeChanged with a Size, and each frame draws the filter given
 * to setFilter. Before prepareRenderer sets a filter, and after release, frames draw nothing.
 */
package com.talvetra.moment.render;

import android.opengl.GLSurfaceView;

import com.core.glcore.config.Size;
import com.talvetra.moment.filter.RenderFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Takes GLSurfaceView's calls on the GL thread and draws the filter that the subclass sets.
 */
public abstract class BaseRenderer implements GLSurfaceView.Renderer {
    private RenderFilter filter;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        prepareRenderer();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        onSizeChanged(new Size(width, height));
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        drawFrame();
    }

    /** Builds the filter on the GL thread and hands it to setFilter. */
    protected abstract void prepareRenderer();

    /** The filter takes the size through the subclass; nothing else here depends on it. */
    public void onSizeChanged(Size size) {
    }

    protected void setFilter(RenderFilter filter) {
        this.filter = filter;
    }

    /**
     * The null check skips frames before prepareRenderer has set a filter, or after release.
     */
    protected void drawFrame() {
        if (filter != null) {
            filter.draw();
        }
    }

    /**
     * Only drops the reference; it does not call the filter's destroy.
     */
    public void release() {
        filter = null;
    }
}
