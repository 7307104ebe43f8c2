/*
 * The three kinds of notification, chosen from the server's message_type code.
 */
package com.torletor.nex.nex.model;

public enum Notification_Type {
    COMMENT, LIKE, SUPERLIKE
}
