/*
 * Static fields shared by the whole process, null until assigned and holding whatever was set
 * last; userthumb has no getter and is read directly.
 */
package com.torletor.nex.nex;

/**
 * The signed-in user's session, copied from the stored account when the app starts: the server
 * token, the user id, the user name and the profile thumbnail's address.
 */
public class Token {
    public static String token;
    public static String id;
    public static String username;
    public static String userthumb;

    public static String getToken() {
        return token;
    }

    public static String getId() {
        return id;
    }

    public static String getUsername() {
        return username;
    }
}
