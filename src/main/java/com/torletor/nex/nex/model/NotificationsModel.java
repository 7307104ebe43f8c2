/*
 * Mutable holder for one notification as parsed from the server: its id, the related content id
 * and thumbnail, a viewed flag, its kind, and the full names of the users who acted on the
 * content.
 */
package com.torletor.nex.nex.model;

import java.util.List;

public class NotificationsModel {
    private int mNotificationID;
    private int mContentID;
    private boolean isViewed;
    private String contentThumb;
    private Notification_Type mNotificationType;
    /**
     * Null unless setActionUserNameList is called; the setter stores the caller's list itself, so
     * later changes to that list show through here.
     */
    private List<String> mActionUserNamelist;
    private long mObjectID;

    public String getContentThumb() {
        return contentThumb;
    }

    public void setContentThumb(String contentThumb) {
        this.contentThumb = contentThumb;
    }

    public int getmNotificationID() {
        return mNotificationID;
    }

    public void setmNotificationID(int mNotificationID) {
        this.mNotificationID = mNotificationID;
    }

    public int getmContentID() {
        return mContentID;
    }

    public void setmContentID(int mContentID) {
        this.mContentID = mContentID;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setisViewed(boolean viewed) {
        isViewed = viewed;
    }

    public Notification_Type getNotificationType() {
        return mNotificationType;
    }

    public void setNotificationType(Notification_Type mNotificationType) {
        this.mNotificationType = mNotificationType;
    }


    public List<String> getActionUserNameList() {
        return mActionUserNamelist;
    }

    public void setActionUserNameList(List<String> mActionUserNamelist) {
        this.mActionUserNamelist = mActionUserNamelist;
    }
    /**
     * Returns this object's identity hash on each call, because hashCode is not overridden; it
     * does not read mObjectID.
     */
    public long getObjectID() {
        return this.hashCode();
    }

    /**
     * Stores that same identity hash, widened to long, into mObjectID.
     */
    public void setObjectID() {
        this.mObjectID = this.hashCode();
    }

}
