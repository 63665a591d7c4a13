/*
 * Draws an external OES texture as a quad filling the viewport, using one shader program built on
 * first use. Callers store rotation, render size, texture id and transform matrix through the
 * setters, then call draw on the GL thread each frame; draw reads whatever was last stored. The
 * program lives from the first draw until destroy, which must also run with the same GL context
 * current. The next draw after destroy builds it again.
 */
package com.talvetra.moment.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws an external (OES) texture as a quad filling a viewport of the render size, sampled through
 * the texture's transform matrix and turned by the rotation. GL calls run on the GL thread.
 */
public class RenderFilter {
    /**
     * Turns each corner about the z axis with uRotationMatrix. It also passes the texture
     * coordinate through uTexMatrix, so the texture's own transform picks where each corner
     * samples; only xy is kept.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uRotationMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uRotationMatrix * aPosition;\n"
            + "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    /**
     * An OES texture can only be read through samplerExternalOES, which needs this extension line
     * first.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Clip-space corners in bottom-left, bottom-right, top-left, top-right order, so a four-vertex
     * triangle strip gives two triangles covering the viewport. TEXTURE_COORDS pairs each corner
     * with the same texture corner, for example (-1,-1) with (0,0).
     */
    private static final FloatBuffer QUAD = floatBuffer(-1, -1, 1, -1, -1, 1, 1, 1);
    private static final FloatBuffer TEXTURE_COORDS = floatBuffer(0, 0, 1, 0, 0, 1, 1, 1);

    /**
     * Degrees about the z axis, applied to positions on each draw.
     */
    private int rotation = 0;
    private int renderWidth;
    private int renderHeight;
    private int textureId;
    /**
     * Kept by reference, not copied. It must hold 16 floats before the first draw.
     */
    private float[] transformMatrix;
    /**
     * Reused on every draw instead of allocating a new matrix per frame.
     */
    private final float[] rotationMatrix = new float[16];
    /**
     * Zero means not built; draw builds the program lazily and destroy sets this back to zero.
     */
    private int program;
    /**
     * Looked up once after linking; these are valid only for the program they came from.
     */
    private int textureLocation;
    private int rotationMatrixLocation;
    private int texMatrixLocation;
    private int positionLocation;
    private int texCoordLocation;

    public void setRotation(int degrees) {
        this.rotation = degrees;
    }

    public void setRenderSize(int width, int height) {
        this.renderWidth = width;
        this.renderHeight = height;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setTransformMatrix(float[] transformMatrix) {
        this.transformMatrix = transformMatrix;
    }

    /** Draws one frame; the shader program is built at the first draw. */
    public void draw() {
        // Building here runs the GL calls on the drawing thread with its context current.
        if (program == 0) {
            program = GLES20.glCreateProgram();
            int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
            int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            // The shaders go with the program when destroy() deletes it.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            // These names must match the shader sources above. GL gives -1 for an unknown name,
            // and uniform calls at -1 are ignored.
            textureLocation = GLES20.glGetUniformLocation(program, "uTexture");
            rotationMatrixLocation = GLES20.glGetUniformLocation(program, "uRotationMatrix");
            texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
            positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
            texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord");
        }
        // Set on every frame, so a new render size takes effect on the next draw.
        GLES20.glViewport(0, 0, renderWidth, renderHeight);
        GLES20.glUseProgram(program);

        // The sampler uniform is set to 0 to name the same texture unit that was just made active.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(textureLocation, 0);

        // Rebuilt on each frame from the stored degrees. At 90, (x,y) becomes (-y,x), so the
        // corner (1,-1) lands at (1,1).
        Matrix.setRotateM(rotationMatrix, 0, rotation, 0, 0, 1);
        GLES20.glUniformMatrix4fv(rotationMatrixLocation, 1, false, rotationMatrix, 0);
        // Not transposed, because android.opengl.Matrix arrays are column-major, as GL expects.
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, transformMatrix, 0);

        GLES20.glEnableVertexAttribArray(positionLocation);
        // Two floats per vertex, tightly packed (stride 0); GL fills the vec4's z and w with 0 and
        // 1.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, QUAD);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, TEXTURE_COORDS);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disabled and unbound afterwards, so other drawing on the same context does not inherit
        // this state.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /**
     * Must run on the GL thread. A second call does nothing, because program is already zero.
     */
    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /**
     * Returns the shader handle right after compiling.
     */
    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Direct and in native byte order, because GL reads the memory directly; 4 bytes per float.
     * The position is reset to 0 so GL reads from the first value.
     */
    private static FloatBuffer floatBuffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
