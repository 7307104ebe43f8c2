/*
 * Runs the app's main screen: a bottom navigation bar swaps fragments into the R.id.fragment
 * container, logs each tap to Firebase Analytics, and records onboarding steps in the
 * "Preferences" shared preferences. On creation it copies the first device account of the app's
 * type into Token's static fields, or launches sign-up when there is none. It then builds the bar
 * and fetches the user's avatar for the profile tab. The order matters: isAccountExist fills
 * Token.id before setProfileIcon builds its URL from it, and navigation is assigned before any
 * request can reach the response code that reads it. Intent extras pick the first fragment, and
 * back presses return to discover before closing the task.
 */
package com.torletor.nex.nex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torletor.nex.nex.Uploader.ContentEditorActivity;
import com.torletor.nex.nex.Uploader.MultiContentUploadActivity;
import com.torletor.nex.nex.notifications.NotificationsFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {


    private TextView mTextMessage;
    private BottomNavigationView navigation;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int currentFragmentID = 0;
    /**
     * Each tap hides both pointer fingers and logs analytics first. While this callback runs,
     * getSelectedItemId still returns the previous tab, because the bar changes its selection only
     * after a true return. The guards therefore skip rebuilding a fragment when the tapped tab is
     * already showing.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            HidePointerFingers();
            sendAnalaticsData(item);
            switch (item.getItemId()) {
                case R.id.navigation_discover:
                    if(navigation.getSelectedItemId() != R.id.navigation_discover) {
                        Home home = new Home();
                        loadFragment(home);
                    }
                    return true;
                case R.id.navigation_notifications:
                    if (navigation.getSelectedItemId() != R.id.navigation_notifications) {
                        NotificationsFragment notificationsFragment = new NotificationsFragment();
                        loadFragment(notificationsFragment);
                    }
                    return true;
                // No check against the current tab here, so the upload screen opens on every
                // press. Returning false keeps the tab of the fragment still shown selected.
                case R.id.navigation_create:

                    ShowContentUploadActivity();
                    return false;
                case R.id.navigation_community:
                    if( navigation.getSelectedItemId() != R.id.navigation_community) {
                        SetFAQClicked();
                        HallOfFame hallOfFame = new HallOfFame();
                        loadFragment(hallOfFame);
                    }
                    return true;

                case R.id.navigation_profile:
                    if (navigation.getSelectedItemId() != R.id.navigation_profile) {

                        Profile profile = new Profile();
                        loadFragment(profile);
                    }
                    return true;

            }
            // Unknown item ids return false, so the selection stays where it was.
            return false;
        }
    };

    /**
     * Writes IsCreateClicked only while onboarding is still active (no DontshowUserOnBoarding key)
     * and progress sits exactly at card 6, sub-image 1. For example, card_count_progress 6 with
     * image_index_progress_card6 1 writes the flag, while 6 with 0 writes nothing. commit() writes
     * synchronously, so the flag is stored before the upload screen starts.
     */
    private void SetCreateClicked()
    {
        SharedPreferences shPreferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        if(!shPreferences.contains("DontshowUserOnBoarding"))
        {
            int currentPiece = shPreferences.getInt("card_count_progress", 0);
            int currentSubCard = shPreferences.getInt("image_index_progress_card6", 0);

            if(currentPiece == 6 && currentSubCard == 1) {
                SharedPreferences shPreferences1 = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shPreferences1.edit();
                editor.putBoolean("IsCreateClicked", true);
                editor.commit();
            }
        }


    }


    /**
     * Same pattern as SetCreateClicked, for card 7 at sub-image 0. Missing keys read as 0, so a
     * stored card_count_progress of 7 with no card-7 index yet is enough to set IsFAQClicked.
     */
    private void SetFAQClicked()
    {

        SharedPreferences shPreferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        if(!shPreferences.contains("DontshowUserOnBoarding")) {
            int currentPiece = shPreferences.getInt("card_count_progress", 0);
            int currentSubCard = shPreferences.getInt("image_index_progress_card7", 0);
            if (currentPiece == 7 && currentSubCard == 0) {
                SharedPreferences shPreferences1 = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shPreferences1.edit();
                editor.putBoolean("IsFAQClicked", true);
                editor.commit();
            }
        }
    }

    /**
     * Maps the tab id to a fixed name and logs it as a "HomePageButtons" event. mFirebaseAnalytics
     * must already be set, which onCreate does before registering the listener. Ids outside the
     * five tabs leave the name empty, and no event is sent.
     */
    private void sendAnalaticsData(MenuItem item)
    {
        Bundle bundle = new Bundle();
        String itemName = "";
        switch (item.getItemId()) {
            case R.id.navigation_discover:
                itemName = "discover";
                break;
            case R.id.navigation_notifications:
                itemName = "notifications";
                break;
            case R.id.navigation_create:
                itemName = "create";
                break;
            case R.id.navigation_community:
                itemName = "community";
                break;
            case R.id.navigation_profile:
                itemName = "profile";
                break;

        }

        if(itemName != "") {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            mFirebaseAnalytics.logEvent("HomePageButtons", bundle);
        }
    }

    /**
     * clearAnimation runs before hiding, so a running pointer animation stops instead of
     * continuing on a view that is gone.
     */
    private void HidePointerFingers()
    {
        ImageView pointerFinger = findViewById(R.id.CreatepointerFinger);
        pointerFinger.clearAnimation();
        pointerFinger.setVisibility(View.GONE);

        pointerFinger = findViewById(R.id.FAQpointerFinger);
        pointerFinger.clearAnimation();
        pointerFinger.setVisibility(View.GONE);

    }
    /**
     * Records the onboarding step before launching, so the flag is already written when the upload
     * activity opens.
     */
    private void ShowContentUploadActivity()
    {
        SetCreateClicked();
        startActivity(new Intent(this, MultiContentUploadActivity.class));
    }

    /**
     * Scans every account and stops at the first whose type matches. It copies that account's auth
     * token, id and name into Token and returns true. It returns false when the AccountManager is
     * unavailable or nothing matches, and Token is then left untouched.
     */
    private boolean isAccountExist(String accountType) {
        AccountManager accountManager = ContextCompat.getSystemService(getApplicationContext(), AccountManager.class);

        if (accountManager != null) {
            Account[] accounts;
            accounts = accountManager.getAccounts();

            for (Account acc : accounts) {
                if (acc.type.intern().equals(accountType)) {
                    String accessToken = accountManager.getUserData(acc, "authtoken");
                    String id = accountManager.getUserData(acc, "userdata");
                    String username = accountManager.getUserData(acc, "authAccount");
                    Token.token = accessToken;
                    Token.id = id;
                    Token.username = username;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Offers Image or Video upload only when storage read permission is granted. Each of the three
     * buttons reselects the given tab id, so the bar returns to the tab that was active before.
     */
    private void showAddContentDialog(final int currentFragmentID) {
        StoragePermission storagePermission = new StoragePermission();
        if (storagePermission.checkPermissionREAD_EXTERNAL_STORAGE(this)) {
            Log.d("Storage Permission", "Yes");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("What type of content do you want to upload?");

            builder.setPositiveButton("Image", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startActivity(new Intent(getApplicationContext(), ContentEditorActivity.class));
                    navigation.setSelectedItemId(currentFragmentID);
                }
            });

            builder.setNegativeButton("Video", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startActivity(new Intent(getApplicationContext(), MultiContentUploadActivity.class));
                    navigation.setSelectedItemId(currentFragmentID);
                }
            });

            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    navigation.setSelectedItemId(currentFragmentID);

                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Log.d("Storage Permission", "No");
        }

    }

    /**
     * Back never pops the fragment back stack here. From any other tab it switches to discover,
     * which goes through the listener and loads Home. From discover it closes the whole task,
     * falling back to finish plus process exit below Lollipop.
     */
    @Override
    public void onBackPressed()
    {
        if (navigation.getSelectedItemId() != R.id.navigation_discover) {
            navigation.setSelectedItemId(R.id.navigation_discover);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                finishAndRemoveTask();
            }
            else
            {
                finish();
                System.exit(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Init firebase analytics
        HidePointerFingers();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Showing sign up activity when no account exists
        if (!isAccountExist(getString(R.string.account_type))) {
            Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
            startActivityForResult(intent, 1312);
        }

        navigation = (BottomNavigationView) findViewById(R.id.navigation);


        // A null tint list keeps icons in their own colours, so the avatar bitmap is not
        // recoloured.
        navigation.setItemIconTintList(null);

        setProfileIcon();

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // PROFILE_FRAGMENT takes priority. Otherwise OTHER_USER_PROFILE_FRAGMENT shows that user's
        // profile, with USER_ID passed as a fragment argument, through a direct transaction that
        // skips loadFragment's avatar fetch. With neither extra, Home loads.
        if(getIntent().getStringExtra("PROFILE_FRAGMENT") == null) {
            if(getIntent().getStringExtra("OTHER_USER_PROFILE_FRAGMENT") != null)
            {
                String userId = getIntent().getStringExtra("USER_ID");
                Bundle data = new Bundle();
                Fragment fragment = new OtherUserProfileFragment();
                data.putString("USER_ID", userId);
                fragment.setArguments(data);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
            else {
                Home home = new Home();
                loadFragment(home);
            }
        }
        else
        {
            // Selecting the tab programmatically fires the listener, which loads Profile because
            // that tab is not yet the selected one.
            navigation.setSelectedItemId(R.id.navigation_profile);
        }

    }

    /**
     * setIntent makes later getIntent calls see the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Loads Home whatever extras the intent carries.
     */
    private void handleIntent(Intent intent) {
        Home home = new Home();
        loadFragment(home);
    }

    /**
     * Called on every loadFragment, so the avatar is fetched again on each tab change, each time
     * through the app's shared RequestQueue.
     */
    protected void setProfileIcon(){

        RequestQueue queue = Utils.getRequestQueue(this.getApplicationContext());
        // Built from Token.id, which isAccountExist fills before the first call in onCreate.
        final String url = getString(R.string.base_server_url) + "/api/user/" + Token.id + "/profile/";

        Log.d("UserP", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject obj = new JSONObject(response);
                            // Index 4 is the fifth menu item, so the avatar lands on whichever tab
                            // sits fifth in the menu.
                            final MenuItem item = navigation.getMenu().getItem(4);
                            // A missing thumbnail or username key throws before Token.username is
                            // updated, leaving both the icon and the name unchanged.
                            String thumbnail = obj.getString("thumbnail");
                            String username = obj.getString("username");
                            // An empty username falls back to the "name" field.
                            Token.username = (username.length() == 0)? obj.getString("name"): username;
                            // submit() loads without a view target, so the bitmap arrives only
                            // through onResourceReady. A failed load leaves the existing icon in
                            // place. Returning false from both callbacks lets Glide finish its
                            // normal handling.
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(thumbnail)
                                    .apply(RequestOptions.circleCropTransform())
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            item.setIcon(new BitmapDrawable(getResources(), resource));
                                            return false;
                                        }
                                    }).submit();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the tab keeps its current icon.
                Log.d("UserP.Error.Response", "error => " + error.toString());
            }
        }
        );

        queue.add(stringRequest);
    }
    /**
     * Each call replaces the container's fragment, adds a back stack entry, and refetches the
     * avatar first.
     */
    private void loadFragment(Fragment fragment) {

        setProfileIcon();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }
}
