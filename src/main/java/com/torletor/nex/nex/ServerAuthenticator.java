/*
 * Both calls share post, which resets the result fields, sends the name and password as a form
 * with OkHttp's blocking execute, and reads the JSON answer. The fields therefore describe only
 * the latest call, so one instance serves one call at a time.
 */
package com.torletor.nex.nex;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs up and signs in against the app's server with blocking calls, so callers run it off the
 * main thread. Each call returns the token, or null on failure; after a call, getUserId and
 * getUsername hold what the server answered, and getError the server's detail message.
 */
public class ServerAuthenticator implements IServerAuthenticator {
    private final String mBaseUrl;
    private final OkHttpClient mClient = new OkHttpClient();
    private String mUserId;
    private String mUsername;
    private String mError;

    public ServerAuthenticator(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /** data is the user name; authType is not used by the server. */
    @Override
    public String signUp(String data, String authType, String password) {
        return post("/api/user/signup/", data, password);
    }

    @Override
    public String signIn(String username, String password) {
        return post("/api/user/signin/", username, password);
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getError() {
        return mError;
    }

    private String post(String path, String username, String password) {
        // Cleared first so that a failed request never shows values from an earlier call.
        mUserId = null;
        mUsername = null;
        mError = null;
        Request request = new Request.Builder()
                .url(mBaseUrl + path)
                .post(new FormBody.Builder()
                        .add("username", username)
                        .add("password", password)
                        .build())
                .build();
        try (Response response = mClient.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            // An empty body becomes an empty object so the error branch can still fall back; a
            // body that isn't JSON throws and ends in the catch.
            JSONObject json = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            if (!response.isSuccessful()) {
                // A 400 with {"detail":"Name taken"} gives "Name taken"; without detail, the
                // status message is used.
                mError = json.optString("detail", response.message());
                return null;
            }
            // A success must carry all three keys; if username is missing, mUserId is already set
            // while null is returned.
            mUserId = json.getString("user_id");
            mUsername = json.getString("username");
            return json.getString("token");
        } catch (IOException | JSONException e) {
            mError = e.getMessage();
            return null;
        }
    }
}
