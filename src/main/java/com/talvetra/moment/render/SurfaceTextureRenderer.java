/*
 * Draws frames that arrive through a SurfaceTexture by handing a RenderFilter the texture id and
 * the SurfaceTexture's current transform matrix on every frame, then letting the base renderer
 * draw. If no filter is set, a default one is created. Rotation and render size can be set before
 * or after the filter exists, because they are stored in fields and applied again in
 * prepareRenderer. setSurfaceTexture must be called before the first frame is drawn.
 */
package com.talvetra.moment.render;

import android.graphics.SurfaceTexture;

import com.core.glcore.config.Size;
import com.talvetra.moment.filter.RenderFilter;

public class SurfaceTextureRenderer extends BaseRenderer {
    int rotation;
    Size renderSize;
    SurfaceTexture surfaceTexture;
    int textureId;
    RenderFilter filter;
    @Override
    protected void prepareRenderer() {
        if (filter == null)
        {
            filter = new RenderFilter();
        }
        // The filter gets the complement of the rotation, e.g. 90 becomes 270; a rotation of zero
        // leaves the filter's own rotation untouched.
        if (rotation != 0)
        {
            filter.setRotation(360-rotation);
        }
        if (filter != null && renderSize != null)
        {
            filter.setRenderSize(renderSize.getWidth(),renderSize.getHeight());
        }
        setFilter(filter);
    }
    @Override
    public void onSizeChanged(Size size) {
        super.onSizeChanged(size);
        this.renderSize = size;
        if (filter != null)
        {
            filter.setRenderSize(size.getWidth(),size.getHeight());
        }
    }

    public void setRotation(int degrees) {
        this.rotation = degrees;
        if (filter != null)
        {
            filter.setRotation(360 - degrees);
        }
    }

    @Override
    protected void drawFrame() {

        //更新filter参数
        if (filter != null)
        {
            filter.setTextureId(textureId);
            if (transformMatrix == null)
            {
                transformMatrix = new float[16];
            }
            surfaceTexture.getTransformMatrix(transformMatrix);
            filter.setTransformMatrix(transformMatrix);
        }
        super.drawFrame();
    }

    private float[] transformMatrix;

    @Override
    public void release() {
        super.release();

        if (null != filter)
        {
            // Destroying and clearing the filter makes the next prepareRenderer build a fresh one.
            filter.destroy();
            filter = null;
        }
        transformMatrix = null;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture, int textureId) {
        this.surfaceTexture = surfaceTexture;
        this.textureId = textureId;
    }
}
