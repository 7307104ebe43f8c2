/*
 * Keeps one process-wide ServerAuthenticator, built by init from the base_server_url string
 * resource; mServerAuthenticator stays null until init runs.
 */
package com.torletor.nex.nex;

import android.content.Context;

/**
 * Holds the server authenticator that AccountAuthenticator signs in again with. The
 * authenticator service sets it up from the app's base_server_url.
 */
public class AccountUtils {
    public static IServerAuthenticator mServerAuthenticator;

    public static void init(Context context) {
        mServerAuthenticator = new ServerAuthenticator(context.getString(R.string.base_server_url));
    }
}
