/*
 * Names the image filters that can be chosen, with NONE for no filter; the declaration order fixes
 * each constant's ordinal.
 */
package com.torletor.nex.nex.model;

public enum Filter_Type {
    NONE,
    AUTO_FIX,
    BLACK_WHITE,
    BRIGHTNESS,
    CONTRAST,
    CROSS_PROCESS,
    DOCUMENTARY,
    DUE_TONE,
    FILL_LIGHT,
    FISH_EYE,
    FLIP_VERTICAL,
    FLIP_HORIZONTAL,
    GRAIN,
    GRAY_SCALE,
    LOMISH,
    NEGATIVE,
    POSTERIZE,
    ROTATE,
    SATURATE,
    SEPIA,
    SHARPEN,
    TEMPERATURE,
    TINT,
    VIGNETTE
}
