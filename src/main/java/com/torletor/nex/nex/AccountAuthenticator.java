/*
 * Connects the app to the Android account manager. Adding an account, and any token request that
 * cannot be met, both return an intent for LoginActivity that carries the authenticator response
 * and the requested types, so the login screen can report back to the caller. getAuthToken first
 * tries the cached token, then signs in again with the stored password through
 * AccountUtils.mServerAuthenticator. The remaining operations return null.
 */
package com.torletor.nex.nex;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Used to build intents toward LoginActivity and to obtain the AccountManager.
     */
    private final Context mContext;

    public AccountAuthenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures, Bundle options)
            throws NetworkErrorException {
        // No account is created here; the account manager launches the "intent" entry, and
        // isAddingNewAccount marks this as a new-account request for LoginActivity.
        Bundle result=new Bundle();
        Intent intent=new Intent(mContext, LoginActivity.class);
        intent.putExtra("accountAuthenticatorResponse", response);
        intent.putExtra("accountType", accountType);
        intent.putExtra("authTokenType", authTokenType);
        intent.putExtra("isAddingNewAccount", true);
        result.putParcelable("intent", intent);
        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                     Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) throws NetworkErrorException {
        AccountManager am=AccountManager.get(mContext);
        // peekAuthToken reads only the cached token and does not call back into this
        // authenticator.
        String authToken=am.peekAuthToken(account, authTokenType);
        // No cached token: try signing in again with the stored password
        if(authToken == null || authToken.isEmpty()) {
            String password=am.getPassword(account);
            if(password != null) {
                // The signIn result replaces the token; a null or empty result falls through to
                // the login intent below.
                authToken= AccountUtils.mServerAuthenticator.signIn(account.name, password);
            }
        }
        if(authToken != null && !authToken.isEmpty()) {
            // Name, type and token under the AccountManager keys form a finished token result.
            Bundle result=new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }
        // Reached when neither the cache nor the stored password produced a token, so the user
        // must sign in through LoginActivity.
        Intent intent=new Intent(mContext, LoginActivity.class);
        intent.putExtra("accountAuthenticatorResponse", response);
        intent.putExtra("accountType", account.type);
        intent.putExtra("authTokenType", authTokenType);
        if(account != null) {
            intent.putExtra("authAccount", account.name);
        }
        Bundle bundle=new Bundle();
        bundle.putParcelable("intent", intent);
        return bundle;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                              String[] features) throws NetworkErrorException {
        return null;
    }

    /**
     * A null result here means no credential update flow is offered.
     */
    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }
}
