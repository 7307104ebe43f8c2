/*
 * Wraps the GLES20 calls that turn shader source into a linked program and configure a bound
 * texture. createProgram compiles both shaders through loadShader, then attaches and links them,
 * with checkGlError after each attach. Compile and link failures surface as RuntimeExceptions
 * carrying the GL info log, while a zero handle from glCreateShader or glCreateProgram passes
 * through as the return value.
 */
package com.torletor.nex.nex.Uploader;

import android.opengl.GLES20;

/**
 * Small OpenGL ES 2.0 helpers for the filter preview: compiling and linking shaders, checking for
 * GL errors and setting the texture parameters. Every method must run on the GL thread.
 */
public class GLToolBox {

    /** Compiles one shader; throws with the compiler's log when it does not compile. */
    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        // glCreateShader returns 0 when it cannot make a shader; that 0 is returned unchanged, and
        // createProgram treats it as failure.
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                String info = GLES20.glGetShaderInfoLog(shader);
                // The info log is read before the shader is deleted, since the log belongs to the
                // shader object; the caller only ever sees the exception.
                GLES20.glDeleteShader(shader);
                throw new RuntimeException("Could not compile shader " + shaderType + ":" + info);
            }
        }
        return shader;
    }

    /** Links a program from the two shader sources; returns 0 when a shader could not be made. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (pixelShader == 0) {
            return 0;
        }

        // A 0 from glCreateProgram skips attaching and linking and is returned as is, so 0 means
        // failure whether it comes from here or from a shader.
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);
            checkGlError("glAttachShader");
            GLES20.glAttachShader(program, pixelShader);
            checkGlError("glAttachShader");
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // Only GL_TRUE counts as linked; the log is read before the program is deleted.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                String info = GLES20.glGetProgramInfoLog(program);
                GLES20.glDeleteProgram(program);
                throw new RuntimeException("Could not link program: " + info);
            }
        }
        return program;
    }

    /** Throws when the last GL call left an error, naming the operation. */
    public static void checkGlError(String op) {
        int error;
        // The first pending error throws, so at most one GL error code is reported per call, with
        // the operation name in front.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    /**
     * Linear filtering and clamping to the edge for the bound 2D texture, so an image whose sides
     * are not powers of two can be drawn.
     */
    public static void initTexParams() {
        // These settings apply to whatever texture is bound to GL_TEXTURE_2D at call time, so the
        // target texture must be bound first.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
