/*
 * Overrides finish so that, when an AccountAuthenticatorResponse came with the intent, it is
 * answered before the activity closes: with mResult when that is set, otherwise with
 * ERROR_CODE_CANCELED.
 */
package com.torletor.nex.nex;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;

/**
 * The sign-in screen AccountAuthenticator opens: SignUpActivity's screen, which also answers the
 * AccountAuthenticatorResponse it is given, with the stored account or as cancelled.
 */
public class LoginActivity extends SignUpActivity {
    @Override
    public void finish() {
        AccountAuthenticatorResponse response = getIntent()
                .getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (response != null) {
            // Answered only once.
            getIntent().removeExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
            // A null mResult is reported as a cancel, not as a failure.
            if (mResult != null) {
                response.onResult(mResult);
            } else {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
        }
        super.finish();
    }
}
