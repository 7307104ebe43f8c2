/*
 * Both buttons go to submit, which checks the fields, disables the buttons and runs the blocking
 * ServerAuthenticator call on a new thread. The result comes back on the UI thread, where the
 * buttons are re-enabled. A null token shows the authenticator's error. A token goes to
 * onSignedIn, which stores or updates the account, records the token and finishes with RESULT_OK.
 */
package com.torletor.nex.nex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Creates an account or signs in with a name and a password. On success the account of type
 * account_type is stored with its password and the user data the app reads (authtoken,
 * userdata = the user id, authAccount = the username), and the screen returns RESULT_OK. On
 * failure the server's message is shown and nothing is stored.
 */
public class SignUpActivity extends AppCompatActivity {
    /** What the account manager returns to a caller once an account is stored, else null. */
    protected Bundle mResult;

    private EditText mName;
    private EditText mPassword;
    private Button mSignUpBtn;
    private Button mSignInBtn;
    private TextView mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        mName = (EditText) findViewById(R.id.name);
        mPassword = (EditText) findViewById(R.id.password);
        mSignUpBtn = (Button) findViewById(R.id.signUpBtn);
        mSignInBtn = (Button) findViewById(R.id.signInBtn);
        mMessage = (TextView) findViewById(R.id.message);

        // Opened again for a known account (AccountAuthenticator): its name is filled in.
        String accountName = getIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (accountName != null) {
            mName.setText(accountName);
        }

        mSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit(true);
            }
        });
        mSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit(false);
            }
        });
    }

    private void submit(final boolean signUp) {
        // The name is trimmed, so "  abc " becomes "abc"; the password is kept as typed, spaces
        // included.
        final String name = mName.getText().toString().trim();
        final String password = mPassword.getText().toString();
        // If either field is empty, submit stops here with a message and sends no request.
        if (name.isEmpty() || password.isEmpty()) {
            mMessage.setText(R.string.sign_up_empty);
            return;
        }
        mMessage.setText(signUp ? R.string.sign_up_progress : R.string.sign_in_progress);
        // Both stay disabled until the answer arrives, so a second tap can't start a parallel
        // request.
        mSignUpBtn.setEnabled(false);
        mSignInBtn.setEnabled(false);
        // A fresh authenticator per submit, so its getters report only this request.
        final ServerAuthenticator server = new ServerAuthenticator(getString(R.string.base_server_url));
        // The server calls block, so they run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // account_type is passed as authType, which the authenticator ignores.
                final String token = signUp
                        ? server.signUp(name, getString(R.string.account_type), password)
                        : server.signIn(name, password);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSignUpBtn.setEnabled(true);
                        mSignInBtn.setEnabled(true);
                        if (token == null) {
                            mMessage.setText(server.getError());
                        } else {
                            // The account is named after the username the server returned, which
                            // may differ from the typed name.
                            onSignedIn(server.getUsername(), password, token, server.getUserId());
                        }
                    }
                });
            }
        }).start();
    }

    private void onSignedIn(String username, String password, String token, String userId) {
        AccountManager am = AccountManager.get(this);
        Account account = new Account(username, getString(R.string.account_type));
        Bundle userData = new Bundle();
        userData.putString("authtoken", token);
        userData.putString("userdata", userId);
        userData.putString("authAccount", username);
        // addAccountExplicitly returns false when the account exists or can't be added; then the
        // same three keys are written one by one.
        if (!am.addAccountExplicitly(account, password, userData)) {
            // The account is already on the device: it gets the new password and user data.
            am.setPassword(account, password);
            for (String key : userData.keySet()) {
                am.setUserData(account, key, userData.getString(key));
            }
        }
        // The caller may name the token type; without it the token is stored as authtoken, the
        // same name as the user data key.
        String authTokenType = getIntent().getStringExtra("authTokenType");
        am.setAuthToken(account, authTokenType != null ? authTokenType : "authtoken", token);

        mResult = new Bundle();
        mResult.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        mResult.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        mResult.putString(AccountManager.KEY_AUTHTOKEN, token);
        // The result carries the account name, type and token; the password stays out of it.
        setResult(RESULT_OK, new Intent().putExtras(mResult));
        finish();
    }
}
