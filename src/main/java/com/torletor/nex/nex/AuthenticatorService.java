/*
 * Bound service that hands the system the binder of an AccountAuthenticator, which is created once
 * in onCreate.
 */
package com.torletor.nex.nex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Registers AccountAuthenticator with the system for this app's account type
 * (res/xml/authenticator.xml).
 */
public class AuthenticatorService extends Service {
    private AccountAuthenticator mAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs first so the shared server authenticator exists before any authenticator call
        // can reach it.
        AccountUtils.init(this);
        mAuthenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
}
