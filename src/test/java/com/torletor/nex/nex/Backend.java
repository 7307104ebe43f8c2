/*
 * Gives the tests access to the backend replacement through start, signUp, addAccount, call and
 * waitFor. Every network helper calls start first, so each can be used on its own. signUp goes
 * through call, and the array it returns, token, id and username, is the layout that addAccount
 * and the tests index into.
 */
package com.torletor.nex.nex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import nexserver.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend replacement on base_server_url's port, users and accounts on it. */
public final class Backend {
    public static final String URL = "http://localhost:8765";
    /**
     * Stays null when the port was already taken; start then tries again on its next call.
     */
    private static BackendServer server;

    /** Starts the server once per JVM; when the port is already taken, that server is used. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            // Any exception counts as the port being in use and is swallowed, leaving server null.
            server = BackendServer.start(8765);
        } catch (Exception portTaken) {
            // another run's server answers on the same address
        }
    }

    /** Signs a new user up over HTTP: {token, id, username}. */
    public static String[] signUp(String username, String password) throws Exception {
        start();
        String body = "username=" + URLEncoder.encode(username, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8");
        JSONObject reply = new JSONObject(call("POST", "/api/user/signup/", null, body));
        return new String[]{reply.getString("token"), reply.getString("user_id"), reply.getString("username")};
    }

    /** Stores the account as SignUpActivity does, so the app starts signed in. */
    public static void addAccount(Context context, String[] user) {
        AccountManager am = AccountManager.get(context);
        Account account = new Account(user[2], context.getString(R.string.account_type));
        // The stored password is always "secret", not the user's own, so anything that signs in
        // again with it fails.
        am.addAccountExplicitly(account, "secret", null);
        am.setUserData(account, "authtoken", user[0]);
        am.setUserData(account, "userdata", user[1]);
        am.setUserData(account, "authAccount", user[2]);
    }

    /** Idles the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs posted main-thread work before each check, so the condition is tested at
            // least once even when no time is left.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A raw request; a form body unless it starts with '{'. Returns the reply's body. */
    public static String call(String method, String path, String token, String body) throws Exception {
        start();
        // A path that already starts with http is used as the full URL; otherwise it is appended
        // to URL.
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : URL + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Token " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            // JSON is recognised only by a leading '{'; any other body, including one with leading
            // whitespace, is sent as a form.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json"
                    : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        // Statuses of 400 and above read the error stream, so failed requests return their body
        // instead of throwing.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getErrorStream can be null, which gives an empty string.
        if (in != null) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream; the > 0 test also stops on 0.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toString("UTF-8");
    }
}
