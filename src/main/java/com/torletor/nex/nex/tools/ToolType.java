/*
 * Declares six enum constants naming tool kinds, with no fields or methods.
 */
package com.torletor.nex.nex.tools;

public enum ToolType {

    BRUSH,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER,


}
