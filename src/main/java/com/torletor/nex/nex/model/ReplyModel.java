/*
 * Mutable holder for a reply: the replier's name, the reply text and an object id.
 */
package com.torletor.nex.nex.model;

public class ReplyModel {
    private String mReplierName;
    private String mReply;
    private long mObjectID;

    public String getReplierName() {
        return mReplierName;
    }

    public void setReplierName(String replierName) {
        mReplierName = replierName;
    }

    public String getReply() {
        return mReply;
    }

    public void setReply(String reply) {
        mReply = reply;
    }

    public long getObjectID() {
        return mObjectID;
    }

    /**
     * Sets the id from this instance's identity hash, widened to long; before this call
     * getObjectID returns 0.
     */
    public void setObjectID() {
        this.mObjectID = this.hashCode();
    }
}
