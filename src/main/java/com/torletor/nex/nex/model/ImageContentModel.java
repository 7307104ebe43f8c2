/*
 * Serializable image content that keeps its location as a string and hands it out either raw or
 * parsed as a Uri.
 */
package com.torletor.nex.nex.model;

import android.net.Uri;

public class ImageContentModel extends BaseContentModel {
    private String mImagepath = "";

    public String getImagepathString() {
        return mImagepath;
    }

    public void setImagepathString(String path) {
        this.mImagepath = path;
    }

    /**
     * Parses the stored string again on each call; nothing is cached.
     */
    public Uri getImagepathUri() {
        return Uri.parse(mImagepath);
    }

    /**
     * Identity hash of this object, since neither this class nor BaseContentModel overrides
     * hashCode.
     */
    public int getId() {
        return this.hashCode();
    }
}
