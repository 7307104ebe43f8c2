package com.torletor.nex.nex.Uploader;

/**
 * Sizes for text and emoji added to content. The three text sizes run from small to large.
 */
public class Constants {


    /** small font size when adding a text. */
    public static final int TEXT_SIZE_SMALL = 14;

    /** default font size when adding a text. */
    public static final int TEXT_SIZE_MEDIUM_DEFAULT = 20;

    /** large font size when adding a text. */
    public static final int TEXT_SIZE_LARGE = 30;

    /** default size when adding an emoji. */
    public static final int EMOJI_SIZE_DEFAULT = 50;

}
