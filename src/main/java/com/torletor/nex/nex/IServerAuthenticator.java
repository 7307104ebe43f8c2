/*
 * Declares the sign-up and sign-in calls a server authenticator provides.
 */
package com.torletor.nex.nex;

public interface IServerAuthenticator {
    String signUp(String data, String authType, String password);
    String signIn(String username, String password);
}
