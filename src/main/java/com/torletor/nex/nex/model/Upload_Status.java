/*
 * Outcomes an upload can end in: success or one of three kinds of error.
 */
package com.torletor.nex.nex.model;

public enum Upload_Status {
    SUCCESS, BAD_REQUEST, SERVER_ERROR, UNKNOWN_ERROR
}
