/*
 * Holds a GL program, two client-side vertex buffers and the latest view and texture sizes, and
 * draws one textured quad into the default framebuffer. init compiles the shaders and fills both
 * buffers. updateViewSize and updateTextureSize store a size and rebuild the position quad, which
 * happens only once init has run and both sizes are positive. renderTexture then clears to black
 * and draws the given texture through that quad, and tearDown deletes the program.
 */
package com.torletor.nex.nex.Uploader;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one 2D texture over the GL viewport, scaled to fit with its aspect ratio kept. init must
 * run on the GL thread once a context is current; the sizes come from onSurfaceChanged and
 * loadTextures.
 */
public class TextureRenderer {

    /**
     * The program and its handles belong to the GL context that was current during init; a new
     * context needs init again.
     */
    private int mProgram;
    private int mTexSamplerHandle;
    private int mTexCoordHandle;
    private int mPosCoordHandle;

    private FloatBuffer mTexVertices;
    /**
     * Direct, native-order buffers, as glVertexAttribPointer needs for client-side arrays;
     * mPosVertices is overwritten in place on every size change.
     */
    private FloatBuffer mPosVertices;

    private int mViewWidth;
    private int mViewHeight;

    private int mTexWidth;
    private int mTexHeight;

    private static final String VERTEX_SHADER =
            "attribute vec4 a_position;\n" +
            "attribute vec2 a_texcoord;\n" +
            "varying vec2 v_texcoord;\n" +
            "void main() {\n" +
            "  gl_Position = a_position;\n" +
            "  v_texcoord = a_texcoord;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_sampler;\n" +
            "varying vec2 v_texcoord;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n" +
            "}\n";

    /** Texture coordinates: a bitmap's first row is at t = 0, so the image is drawn upright. */
    private static final float[] TEX_VERTICES = {
            0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f
    };

    /** A full-viewport quad as a triangle strip; computeOutputVertices shrinks it to fit. */
    private static final float[] POS_VERTICES = {
            -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f
    };

    private static final int FLOAT_SIZE_BYTES = 4;

    /**
     * mPosVertices stays null until this runs, and init does not recompute the quad, so sizes
     * given earlier only take effect at the next update call.
     */
    public void init() {
        // Create program
        mProgram = GLToolBox.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);

        // Bind attributes and uniforms
        mTexSamplerHandle = GLES20.glGetUniformLocation(mProgram, "tex_sampler");
        mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "a_texcoord");
        mPosCoordHandle = GLES20.glGetAttribLocation(mProgram, "a_position");

        // Setup coordinate buffers
        mTexVertices = ByteBuffer.allocateDirect(
                TEX_VERTICES.length * FLOAT_SIZE_BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // position(0) rewinds after put so GL reads from the first float.
        mTexVertices.put(TEX_VERTICES).position(0);
        mPosVertices = ByteBuffer.allocateDirect(
                POS_VERTICES.length * FLOAT_SIZE_BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        mPosVertices.put(POS_VERTICES).position(0);
    }

    public void tearDown() {
        GLES20.glDeleteProgram(mProgram);
    }

    public void updateTextureSize(int texWidth, int texHeight) {
        mTexWidth = texWidth;
        mTexHeight = texHeight;
        computeOutputVertices();
    }

    public void updateViewSize(int viewWidth, int viewHeight) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        computeOutputVertices();
    }

    public void renderTexture(int texId) {
        // Bind default FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Use our shader program
        GLES20.glUseProgram(mProgram);
        GLToolBox.checkGlError("glUseProgram");

        // Set viewport
        GLES20.glViewport(0, 0, mViewWidth, mViewHeight);
        GLToolBox.checkGlError("glViewport");

        // Disable blending
        GLES20.glDisable(GLES20.GL_BLEND);

        // Set the vertex attributes
        GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false,
                0, mTexVertices);
        GLES20.glEnableVertexAttribArray(mTexCoordHandle);
        GLES20.glVertexAttribPointer(mPosCoordHandle, 2, GLES20.GL_FLOAT, false,
                0, mPosVertices);
        GLES20.glEnableVertexAttribArray(mPosCoordHandle);
        GLToolBox.checkGlError("vertex attribute setup");

        // Set the input texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLToolBox.checkGlError("glActiveTexture");
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLToolBox.checkGlError("glBindTexture");
        // Sampler value 0 matches texture unit 0, made active above.
        GLES20.glUniform1i(mTexSamplerHandle, 0);

        // Draw
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Clearing to opaque black first leaves black bars around the quad when the aspect ratios
        // differ.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The four vertices are in strip order: bottom-left, bottom-right, top-left, top-right.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Fits the texture into the view keeping its aspect ratio: a 1000x500 image in a 500x500 view
     * fills the width and half the height, centred.
     */
    private void computeOutputVertices() {
        if (mPosVertices != null && mViewWidth > 0 && mViewHeight > 0 && mTexWidth > 0 && mTexHeight > 0) {
            float imgAspectRatio = mTexWidth / (float) mTexHeight;
            float viewAspectRatio = mViewWidth / (float) mViewHeight;
            // A value above 1 means the view is wider than the image: a 500x500 image in a
            // 1000x500 view gives 2, so x spans -0.5 to 0.5 and y spans the full height.
            float relativeAspectRatio = viewAspectRatio / imgAspectRatio;
            float x0, y0, x1, y1;
            if (relativeAspectRatio > 1.0f) {
                x0 = -1.0f / relativeAspectRatio;
                y0 = -1.0f;
                x1 = 1.0f / relativeAspectRatio;
                y1 = 1.0f;
            } else {
                x0 = -1.0f;
                y0 = -relativeAspectRatio;
                x1 = 1.0f;
                y1 = relativeAspectRatio;
            }
            // Same corner order as POS_VERTICES, so each corner still pairs with its TEX_VERTICES
            // entry.
            float[] coords = new float[]{x0, y0, x1, y0, x0, y1, x1, y1};
            // Overwrites all eight floats, then rewinds so the next draw reads from the start.
            mPosVertices.put(coords).position(0);
        }
    }
}
