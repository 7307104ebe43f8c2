/*
 * Mutable holder for one comment: the commentator's id and name, the comment text, created and
 * updated times kept as strings, a vote state and an object id.
 */
package com.torletor.nex.nex.model;

public class CommentModel {
    private String mCommentatorID;
    private String mCommentatorName;
    private String mComment;
    private String mCreatedAt;
    private String mUpdatedAt;
    private VOTE_STATE mVoteState;
    /**
     * Filled only by setObjectID, from this instance's hash code; it stays 0 until that call.
     */
    private long mObjectID;

    public String getmCommentatorID() {
        return mCommentatorID;
    }

    public void setmCommentatorID(String mCommentatorID) {
        this.mCommentatorID = mCommentatorID;
    }

    public String getCommentatorName() {
        return mCommentatorName;
    }

    public void setCommentatorName(String mCommentatorName) {
        this.mCommentatorName = mCommentatorName;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String mComment) {
        this.mComment = mComment;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

    public VOTE_STATE getVoteState() {
        return mVoteState;
    }

    public long getObjectID() {
        return mObjectID;
    }

    /**
     * Takes no argument and stores Object's identity hash of this instance, widened from int to
     * long, because CommentModel does not override hashCode; two comments with equal fields still
     * get different ids.
     */
    public void setObjectID() {
        this.mObjectID = this.hashCode();
    }

    public void setVoteState(VOTE_STATE mVoteState) {
        this.mVoteState = mVoteState;
    }
}
