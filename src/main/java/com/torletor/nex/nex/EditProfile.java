/*
 * Lets the signed-in user view and change their profile (name, phone, bio and picture) through the
 * server's /api/user/<id>/profile/ endpoint. On create it checks the external-storage write
 * permission. Only once that permission is granted does ShowInfoUpdateLayout reveal the form, bind
 * the EditText and ImageView fields, and fill them with a Volley GET. Picking a picture stores its
 * path in file_url, which stays "-1" until then, and shows it as a local preview. submit runs
 * PostMultipart on an AsyncTask, which PUTs a multipart form built from those same fields via
 * OkHttp, and the activity finishes with RESULT_OK only when the server answers with a 2xx.
 */
package com.torletor.nex.nex;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity {

    /**
     * Bound only in ShowInfoUpdateLayout, so they stay null until the write permission is granted;
     * PostMultipart reads them when submitting.
     */
    EditText name, bio, phone;
    ImageView profile_image;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * RequestPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 20001;
    /**
     * Mirrors the last known state of the write permission; it is set by CheckPermissions and by
     * onRequestPermissionsResult.
     */
    private boolean isWriteRequestGranted = false;
    LinearLayout infoUpdateLinLayout;
    /**
     * Path of the picked picture, or "-1" when none has been picked; PostMultipart compares
     * against "-1" to decide whether to add an image part.
     */
    String file_url = "-1";
    String back = new String("false");

    public void back(View view) {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller gets RESULT_CANCELED rather than the
        // RESULT_OK a successful submit sets.
        finish();
    }

    public void skip(View view) {
    }

    public void edit_profile_image(View view) {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // 1312 is the request code onActivityResult checks to recognise the picture pick.
        startActivityForResult(intent, 1312);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks fall straight through to super, leaving file_url
        // and the shown picture as they were.
        if (requestCode == 1312 && resultCode == RESULT_OK) {
            Uri selected_image = data.getData();
            // The picked content Uri is turned into a path here so that the upload can later send
            // it as a File.
            file_url = PathUtils.getAbsPath(getApplicationContext(), selected_image);

            // Converts 200 dp to pixels for the current screen; for example, at density 2.0 this
            // gives 400.0, which the cast below makes 400.
            float pixels_200 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    200, getApplicationContext()
                            .getResources().getDisplayMetrics());

            File file = new File(file_url);
            // Shows only a local preview, scaled to fit within the 200 dp square and passed
            // through CircleTransform; nothing is uploaded until submit.
            Picasso.with(getApplicationContext())
                    .load(file).resize((int)pixels_200, (int) pixels_200)
                    .transform(new CircleTransform())
                    .centerInside()
                    .noFade()
                    .into(profile_image);
        }
        super.onActivityResult(requestCode, resultCode,data);
    }

    /**
     * Inner class so it can read the activity's form fields, file_url and resources directly;
     * submit creates one instance per tap.
     */
    class PostMultipart {

        private final OkHttpClient client = new OkHttpClient();
        /**
         * Built when the instance is created, so it uses the value Token.id has at that moment.
         */
        String url = getString(R.string.base_server_url) + "/api/user/" + Token.id + "/profile/";

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void run() throws Exception {

            try {
                RequestBody requestBody;

                if (file_url.equals("-1")) {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("name", String.valueOf(name.getText()))
                            .addFormDataPart("phone_number", String.valueOf(phone.getText()))
                            .addFormDataPart("bio", String.valueOf(bio.getText()))
                            .build();
                }
                else {
                    File profile_image = new File(file_url);
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("name", String.valueOf(name.getText()))
                            .addFormDataPart("phone_number", String.valueOf(phone.getText()))
                            .addFormDataPart("bio", String.valueOf(bio.getText()))
                            .addFormDataPart("profile_image", profile_image.getName(),
                                    RequestBody.create(MediaType.parse("*/*"), profile_image))
                            .build();
                }

                // PUT carrying the token in the Authorization header; execute() below blocks, so
                // run must not be called on the main thread.
                Request request = new Request.Builder()
                        .header("Authorization", "Token " + Token.token)
                        .url(url)
                        .put(requestBody)
                        .build();

                // try-with-resources closes the response. A failure, or a reply that is not 2xx,
                // is logged and thrown, so the caller knows the profile was not saved.
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    // Reads the whole body into the log, which consumes it; the try block closes
                    // the response either way.
                    Log.d("PostMultipart", response.body().string());
                    if (!response.isSuccessful()) {
                        throw new IOException("Profile not saved: " + response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }

            }
            catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * Shows the spinner, uploads in an AsyncTask, then finishes with RESULT_OK once the profile is
     * saved. A failed upload keeps the form open and says so.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void submit(View view) {
        // onPostExecute hides the spinner again on both outcomes.
        showProgress(true);
        final PostMultipart multipart = new PostMultipart();

        // doInBackground runs off the main thread, and onPostExecute runs back on it, where the
        // views and finish can be touched.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // Any exception from run, including the IOException for a non-2xx reply, turns
                    // into false here.
                    multipart.run();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                showProgress(false);
                if (!saved) {
                    Toast.makeText(getApplicationContext(), "Unable to update profile. Please try again !", Toast.LENGTH_LONG).show();
                    return;
                }
                // The Intent is empty; the caller learns that the profile was saved only from
                // RESULT_OK.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
                }.execute();

    }


    /**
     * Looks the spinner up on every call; GONE, rather than INVISIBLE, makes it take no layout
     * space while hidden.
     */
    public void showProgress(Boolean show) {
        ProgressBar spinner = (ProgressBar) findViewById(R.id.spinner);
        if (show) {
            spinner.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Decides on every create whether the form or the permission notice is shown.
        HandlePermissions();
    }

    private void HandlePermissions () {
        // CheckPermissions must run first because it sets isWriteRequestGranted, which the branch
        // then reads.
        CheckPermissions();
        if (isWriteRequestGranted) {
            ShowInfoUpdateLayout();
        }
        else {
            showRequestPermissionNotice();
        }
    }

    private void showRequestPermissionNotice () {
        TextView textView = (TextView) findViewById(R.id.nopermitTv);
        textView.setVisibility(View.VISIBLE);
        // Tapping the notice asks for the permission again; the answer arrives in
        // onRequestPermissionsResult.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestPermissions();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, leaves the screen as it
            // is.
            if (grantResults.length > 0) {
                // Only index 0 is read because RequestPermissions asks for exactly one permission.
                boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (writeAccepted) {
                    TextView requestPermitTv = (TextView) findViewById(R.id.nopermitTv);
                    if (requestPermitTv.getVisibility() == View.VISIBLE)
                        requestPermitTv.setVisibility(View.GONE);
                    // Reveals the form and loads the profile, just as a create does when the
                    // permission is already held.
                    ShowInfoUpdateLayout();
                    isWriteRequestGranted = true;
                }
                else if (!writeAccepted) {
                    // Hides the form if it was showing, then shows the notice again so the user
                    // can retry.
                    infoUpdateLinLayout = (LinearLayout) findViewById(R.id.infoUpdateLinLayout);
                    if (infoUpdateLinLayout.getVisibility() == View.VISIBLE)
                        infoUpdateLinLayout.setVisibility(View.GONE);
                    showRequestPermissionNotice();
                    isWriteRequestGranted = false;
                }
            }
        }
    }

    private void ShowInfoUpdateLayout() {
        infoUpdateLinLayout = (LinearLayout) findViewById(R.id.infoUpdateLinLayout);
        infoUpdateLinLayout.setVisibility(View.VISIBLE);

        // Fields are bound before the request is queued, so the response listener can fill them.
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        profile_image = (ImageView) findViewById(R.id.profile_image);
        bio = (EditText) findViewById(R.id.bio);

        showProgress(true);
        // The same endpoint that PostMultipart later writes to with PUT; here it is read with GET.
        String url = getString(R.string.base_server_url) + "/api/user/" + Token.id + "/profile/";
        RequestQueue queue = Utils.getRequestQueue(getApplicationContext());

        final StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Login.Success.Response", response);
                        showProgress(false);
                        try {
                            // Keys are read in the order profile_image, name, phone_number, bio.
                            // getString throws JSONException on a missing key, so one missing key
                            // leaves that field and all later ones unset.
                            JSONObject jsonObject = new JSONObject(response);
                            float pixels_200 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    200, getApplicationContext()
                                            .getResources().getDisplayMetrics());
                            // Loads the server picture into the 200 dp square; onlyScaleDown keeps
                            // a smaller picture from being enlarged.
                            Picasso.with(getApplicationContext()).load(jsonObject.getString("profile_image"))
                                    .resize((int) pixels_200, (int) pixels_200).transform(new CircleTransform())
                                    .centerInside()
                                    .noFade()
                                    .onlyScaleDown()
                                    .into(profile_image, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError() {
                                            Toast.makeText(getApplicationContext(), "Unable to load profile pic.", Toast.LENGTH_LONG).show();
                                        }
                                    });
                            name.setText(jsonObject.getString("name"));
                            phone.setText(jsonObject.getString("phone_number"));
                            bio.setText(jsonObject.getString("bio"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the spinner and logs the error; the form stays empty in this case.
                showProgress(false);
                Log.d("Login.Error.Response", error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Sends the same token header that PostMultipart uses for the upload.
                headers.put("Authorization", "Token " + Token.token);
                headers.put("Content-Type", "application/json");

                return headers;
            }
        };
        queue.add(stringRequest);

    }
    private void CheckPermissions() {
        // Only reads the current grant state of WRITE_EXTERNAL_STORAGE into isWriteRequestGranted;
        // no prompt is shown here.
        boolean writePermitted = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        if (!writePermitted) {
            isWriteRequestGranted = false;
        }
        else if (writePermitted) {
            isWriteRequestGranted = true;
        }
    }

    private void RequestPermissions() {
        // Shows the system prompt; the result comes back asynchronously tagged with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , PERMISSION_REQUEST_CODE);
    }
}
