/*
 * Serializable content that carries a single text string.
 */
package com.torletor.nex.nex.model;

public class TextContentModel extends BaseContentModel {
    String mText;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }


}
