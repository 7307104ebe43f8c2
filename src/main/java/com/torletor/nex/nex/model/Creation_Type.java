/*
 * Tells making a new item apart from modifying an existing one.
 */
package com.torletor.nex.nex.model;

public enum Creation_Type {
    CREATE_NEW, MODIFY
}
