/*
 * Uploads the device's current Firebase messaging token to the signed-in user's profile on the
 * server. The constructor keeps the context, which update needs both for the URL resource and for
 * the request queue, so it must come first. update builds the profile URL from the static
 * Token.id, reads the latest instance token and sends it in a PUT with the Token.token auth
 * header.
 */
package com.torletor.nex.nex;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

public class FirebaseTokenRefresh{
    Context context;

    /**
     * Only logs the profile URL built from the current Token.id; the request itself is built
     * later, in update.
     */
    public FirebaseTokenRefresh(Context context){

        String url = context.getString(R.string.base_server_url)+"/api/user/"+Token.id+"/profile/";
        Log.d("FIREBASE", "FIREBASE " + url);

        this.context = context;


    }
    public void update() {

        String url = context.getString(R.string.base_server_url)+"/api/user/"+Token.id+"/profile/";
        String recent_token = FirebaseInstanceId.getInstance().getToken();

        Log.d("Firebase Token", "Firebase Token " + recent_token);
        // No token has been generated yet, so there is nothing to upload.
        if (recent_token == null) {
            return;
        }

        Log.d("FIREBASE URL", "FIREBASE URL " + url);



        // The token goes in the body as form field firebase_token via getParams; both listeners
        // are empty, so success and failure leave no trace in the app.
        StringRequest strReq = new StringRequest(Request.Method.PUT,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }}){
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Authorization", "Token " + Token.token);
                return params;
            }
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("firebase_token", recent_token);
                return params;
            }};
        // Every call goes through the app's shared request queue.
        Utils.getRequestQueue(context).add(strReq);
    }

}
