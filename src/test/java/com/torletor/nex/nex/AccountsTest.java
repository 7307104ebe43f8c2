/*
 * Runs Robolectric tests of sign-up and token renewal against the running backend. Each test
 * registers users under names made unique with nanoTime, so tests and runs do not collide. The
 * tests check both the AccountManager entries and the server's view of a stored token, through a
 * profile request. The sign-up tests drive SignUpActivity by filling its fields and clicking; the
 * token tests call AccountAuthenticator.getAuthToken directly after creating AuthenticatorService.
 */
package com.torletor.nex.nex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private Context context;
    private AccountManager am;
    private String type;

    @Before
    public void setUp() {
        // Backend.start returns at once when the server is already running, so calling it before
        // every test is cheap after the first.
        Backend.start();
        context = RuntimeEnvironment.getApplication();
        am = AccountManager.get(context);
        // Accounts are looked up by the app's own type string, so entries of other types never
        // count.
        type = context.getString(R.string.account_type);
    }

    private static String uniqueName() {
        return "acc" + System.nanoTime();
    }

    private SignUpActivity submitSignUp(String name, String password) {
        // setup takes the activity through create, start and resume, so its views exist before the
        // fields are filled.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.signUpBtn).performClick();
        return activity;
    }

    @Test
    public void signingUpStoresTheAccountAndReturnsOk() throws Exception {
        String name = uniqueName();
        final SignUpActivity activity = submitSignUp(name, "pw1");
        // Sign-up runs asynchronously; the wait idles the main looper until the activity finishes,
        // or fails after 10 s.
        Backend.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Account[] accounts = am.getAccountsByType(type);
        assertEquals(1, accounts.length);
        Account account = accounts[0];
        assertEquals(name, account.name);
        assertEquals("pw1", am.getPassword(account));
        assertEquals(name, am.getUserData(account, "authAccount"));
        String token = am.getUserData(account, "authtoken");
        String id = am.getUserData(account, "userdata");
        assertNotNull(token);
        // The stored token and id are the server's: the profile of that id answers with that name.
        assertTrue(Backend.call("GET", "/api/user/" + id + "/profile/", token, null).contains(name));
    }

    @Test
    public void aTakenNameShowsTheServerMessageAndStoresNothing() throws Exception {
        String name = uniqueName();
        Backend.signUp(name, "first");
        final SignUpActivity activity = submitSignUp(name, "second");
        final TextView message = (TextView) activity.findViewById(R.id.message);
        // The wait ends when the button is enabled again, the signal used here that the rejected
        // request has come back.
        Backend.waitFor(() -> activity.findViewById(R.id.signUpBtn).isEnabled());

        // The text must equal the server's message exactly.
        assertEquals("A user with that username already exists.", message.getText().toString());
        assertEquals(0, am.getAccountsByType(type).length);
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void getAuthTokenSignsInAgainWithTheStoredPassword() throws Exception {
        String[] user = Backend.signUp(uniqueName(), "pw2");
        Account account = new Account(user[2], type);
        // Only the password is stored, with no token user data, so a token can come only from
        // signing in with it.
        am.addAccountExplicitly(account, "pw2", null);
        Robolectric.buildService(AuthenticatorService.class).create();

        Bundle result = new AccountAuthenticator(context).getAuthToken(null, account, "authtoken", null);

        String token = result.getString(AccountManager.KEY_AUTHTOKEN);
        assertNotNull(token);
        assertTrue(Backend.call("GET", "/api/user/" + user[1] + "/profile/", token, null).contains(user[2]));
    }

    @Test
    public void aWrongStoredPasswordGetsTheLoginIntent() throws Exception {
        String[] user = Backend.signUp(uniqueName(), "right");
        // The server knows the password "right" while the account holds the other one, so signing
        // in again must fail.
        Backend.addAccount(context, user); // stores the password "secret"
        Account account = new Account(user[2], type);
        Robolectric.buildService(AuthenticatorService.class).create();

        Bundle result = new AccountAuthenticator(context).getAuthToken(null, account, "authtoken", null);

        // With the wrong password, the result has no token and instead holds an intent for
        // LoginActivity with the account name filled in.
        assertNull(result.getString(AccountManager.KEY_AUTHTOKEN));
        Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(user[2], intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
    }
}
