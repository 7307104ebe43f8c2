package com.torletor.nex.nex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropSquareTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends BaseCardFragment {

    ProfileAdapter adapter;
    ProfileAdapterFavourites adapter2;
    View mViewRoot;
    RecyclerView recyclerView;
    private FirebaseAnalytics mFirebaseAnalytics;

    String ProfileURL = new String();
    String FavouritesURL = new String();

    /**
     * The upload lists below are parallel: index i in every list describes the same item, so each
     * page in prepareData appends exactly one entry to each list per item, and any new field must
     * be appended the same way.
     */
    ArrayList<String> url = new ArrayList<>();
    ArrayList<String> content_url = new ArrayList<>();
    ArrayList<String> shared_content_url = new ArrayList<>();
    ArrayList<String> shared_content_data = new ArrayList<>();
    ArrayList<String> content_url_thumb = new ArrayList<>();
    ArrayList<String> title = new ArrayList<>();
    ArrayList<String> content_data = new ArrayList<>();
    ArrayList<String> baseUrl = new ArrayList<>();
    ArrayList<String> update_url = new ArrayList<>();
    ArrayList<String> delete_url = new ArrayList<>();
    ArrayList<String> review_url = new ArrayList<>();
    ArrayList<String> likes = new ArrayList<>();
    ArrayList<String> up_likes = new ArrayList<>();
    ArrayList<String> views = new ArrayList<>();
    ArrayList<String> username = new ArrayList<>();
    ArrayList<String> userthumb = new ArrayList<>();
    ArrayList<String> caption = new ArrayList<>();
    ArrayList<String> text_format = new ArrayList<>();
    ArrayList<String> stories = new ArrayList<>();


    /**
     * Parallel lists for bookmarked items, filled the same way by prepareDataFavourites; index i
     * in each list refers to the same bookmark.
     */
    ArrayList<String> userid_favourites = new ArrayList<>();
    ArrayList<String> username_favourites = new ArrayList<>();
    ArrayList<String> userthumb_favourites = new ArrayList<>();
    ArrayList<String> content_url_favourites = new ArrayList<>();
    ArrayList<String> shared_content_url_favourites = new ArrayList<>();
    ArrayList<String> shared_content_data_favourites = new ArrayList<>();
    ArrayList<String> content_url_favourites_thumb = new ArrayList<>();
    ArrayList<String> review_url_favourites = new ArrayList<>();
    ArrayList<String> caption_favourites = new ArrayList<>();
    ArrayList<String> text_format_favourites = new ArrayList<>();
    ArrayList<String> baseUrl_favourites = new ArrayList<>();
    ArrayList<String> stories_favourites = new ArrayList<>();

    Intent intent = null;
    Bundle bundle = new Bundle();

    /**
     * Request code 1312 is matched in onActivityResult to reload the profile after editing.
     */
    public void edit(View view) {
        Intent intent = new Intent(getContext(),
                EditProfile.class);
        startActivityForResult(intent, 1312);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must pick Yes or No; No
     * does nothing.
     */
    public void logout(View view) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Do you want to logout of Balloon?");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PerformLogOut();
                    }
                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The local account logout and the Facebook and Google sign-outs run before the server
     * request. They are not undone if the server call fails.
     */
    private void PerformLogOut() {
        logout(getString(R.string.account_type));
        HandleFBLogout();
        HandleGoogleLogout();
        String url = getString(R.string.base_server_url) + "/api/user/logout/";

        RequestQueue queue = Utils.getRequestQueue
                (FacebookSdk.getApplicationContext());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(FacebookSdk.getApplicationContext(),
                        "Logged out successfully ", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(FacebookSdk.getApplicationContext(), SignUpActivity.class);
                // Clears the existing activity stack so Back cannot return to the signed-in
                // screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity().getApplicationContext(),
                        "Unable to logout. Please try again ! ", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Requests authenticate with the "Token <token>" Authorization scheme, using the
                // current Token.token.
                HashMap<String, String> headers = new HashMap<String, String>();
                String auth = "Token " + Token.token;
                headers.put("Authorization", auth);
                return headers;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Builds a client with default sign-in options plus email and signs it out. The client is kept
     * in mGoogleSignInClient.
     */
    private void HandleGoogleLogout() {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
            mGoogleSignInClient.signOut();
    }

    private void HandleFBLogout() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Highlights the Favourites tab, resets the Uploads tab, and shows the bookmarks adapter in
     * the same RecyclerView.
     */
    public void favourites(View view) {
        ((TextView) view).setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
        ((TextView) view).setTypeface(null, Typeface.BOLD);
        TextView uploadsTV = ((TextView) mViewRoot.findViewById(R.id.uploadsTV));
        uploadsTV.setTextColor(Color.BLACK);
        uploadsTV.setTypeface(null, Typeface.NORMAL);
        recyclerView.setAdapter(adapter2);
    }

    /**
     * Highlights the Uploads tab, resets the Favourites tab, and shows the uploads adapter in the
     * same RecyclerView.
     */
    public void uploads(View view) {
        ((TextView)view).setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
        ((TextView)view).setTypeface(null, Typeface.BOLD);
        TextView favouritesTV = ((TextView) mViewRoot.findViewById(R.id.favouritesTV));
        favouritesTV.setTextColor(Color.BLACK);
        favouritesTV.setTypeface(null, Typeface.NORMAL);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Grid adapter for the user's own uploads. A tap opens UserContentFragment with every upload
     * list and the tapped index.
     */
    public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {

        private ArrayList<String> url;
        private ArrayList<String> content_url;
        private Context context;

        public ProfileAdapter(Context context, ArrayList<String> url, ArrayList<String> content_url) {
            this.url = url;
            this.content_url = content_url;
            this.context = context;
            // Sets the fragment's analytics instance before sendAnalaticsData uses it. Building
            // this adapter is what logs the "ProfileViewed"/"Own" event.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            sendAnalaticsData("ProfileViewed", "Own");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

            viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Target size is 400dp converted to pixels for this screen; for example, at density
            // 2.0 this gives 800 px. The square crop is resized to this size on both sides.
            final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, context.getResources().getDisplayMetrics());

            // The tag holds url.get(position), and the click handler later passes it as "image".
            viewHolder.img.setTag(url.get(position));
            final String thumbUrl = content_url_thumb.get(position);
            // Two-stage load. The first pass only scales down and skips the fade. On success the
            // same thumbnail is loaded again, with the current image as placeholder so the cell
            // does not flash empty.
            Picasso.with(context).load(content_url_thumb.get(position)).resize((int)px, (int)px).transform(new CropSquareTransformation()).centerInside().noFade().onlyScaleDown().into(viewHolder.img, new Callback() {
                @Override
                public void onSuccess() {
                    Picasso.with(context).load(thumbUrl).resize((int)px, (int)px).transform(new CropSquareTransformation()).centerInside().placeholder(viewHolder.img.getDrawable()).into(viewHolder.img);
                }

                @Override
                public void onError() {
                    Picasso.with(context).load(R.drawable.ic_eye_background).resize((int)px, (int)px).transform(new CropSquareTransformation()).centerInside().placeholder(R.drawable.ic_eye_background).into(viewHolder.img);
                }
            });

            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // This bundle is a fragment field shared by every click. Each click overwrites
                    // the same keys before the bundle is handed to the new fragment.
                    bundle.putStringArrayList("content", content_url);
                    bundle.putStringArrayList("baseurl", baseUrl);
                    bundle.putStringArrayList("shared_content_url", shared_content_url);
                    bundle.putStringArrayList("shared_content_data", shared_content_data);
                    bundle.putStringArrayList("content_data", content_data);
                    bundle.putStringArrayList("title", title);
                    bundle.putStringArrayList("likes", likes);
                    bundle.putStringArrayList("up_likes", up_likes);
                    bundle.putStringArrayList("views", views);
                    bundle.putStringArrayList("update_url", update_url);
                    bundle.putStringArrayList("delete_url", delete_url);
                    bundle.putStringArrayList("review_url", review_url);
                    bundle.putStringArrayList("caption", caption);
                    bundle.putStringArrayList("text_format", text_format);
                    bundle.putStringArrayList("stories", stories);
                    bundle.putString("image", (String) view.getTag());
                    bundle.putString("image_index", String.valueOf(position));
                    bundle.putString("image_title", (String) viewHolder.title.getText());


                    Fragment fragment = new UserContentFragment();
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Adds the detail fragment on top of the profile instead of replacing it, and
                    // puts it on the back stack so Back returns to this grid.
                    fragmentTransaction.add(R.id.fragment, fragment);
                    fragmentTransaction.addToBackStack("UserContentFragment");
                    fragmentTransaction.commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count comes from url, so content_url_thumb and the other parallel lists must be
            // at least as long.
            return url.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder  {
            public TextView title;
            public ImageView img;

            public ViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.title);
                img = (ImageView) view.findViewById(R.id.img);
            }
        }
    }

    /**
     * Grid adapter for bookmarked items. A tap opens OtherUserContentFragment with the bookmark
     * lists, "bookmark" set to "yes", and the tapped index.
     */
    public class ProfileAdapterFavourites extends RecyclerView.Adapter<ProfileAdapterFavourites.ViewHolder> {
        private ArrayList<String> url;
        private ArrayList<String> content_url;
        private Context context;

        public ProfileAdapterFavourites(Context context, ArrayList<String> url, ArrayList<String> content_url) {
            this.url = url;
            this.content_url = content_url;
            // Uses the fragment's context rather than the constructor argument.
            this.context = getContext();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, context.getResources().getDisplayMetrics());
            Log.d("Adapter", content_url.get(position));

            final float finalPx = px;
            final ViewHolder viewHolderFinal = viewHolder;
            // The thumbnail list must line up with content_url_favourites, which sets the row
            // count.
            final String thumbUrl = content_url_favourites_thumb.get(position);
            Picasso.with(context).load(content_url_favourites_thumb.get(position)).resize((int)px, (int)px).transform(new CropSquareTransformation()).centerInside().noFade().onlyScaleDown().into(viewHolder.img, new Callback() {
                @Override
                public void onSuccess() {
                    Picasso.with(context).load(thumbUrl).resize((int)finalPx, (int)finalPx).transform(new CropSquareTransformation()).centerInside().placeholder(viewHolderFinal.img.getDrawable()).into(viewHolderFinal.img);
                }

                @Override
                public void onError() {
                    Picasso.with(context).load(R.drawable.ic_eye_background).resize((int)finalPx, (int)finalPx).transform(new CropSquareTransformation()).centerInside().placeholder(R.drawable.ic_eye_background).into(viewHolderFinal.img);
                }
            });

            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the uploads adapter, this adapter builds a new bundle on every click,
                    // so no values carry over from an earlier click.
                    Bundle bundleImage = new Bundle();
                    bundleImage.putString( "bookmark", "yes");
                    bundleImage.putStringArrayList("content_url", content_url_favourites);
                    bundleImage.putStringArrayList("base_url", baseUrl_favourites );
                    bundleImage.putStringArrayList("shared_content_url", shared_content_url_favourites);
                    bundleImage.putStringArrayList("shared_content_data", shared_content_data_favourites);
                    bundleImage.putStringArrayList("review_url", review_url_favourites );
                    // The position is passed as a String, not an int.
                    bundleImage.putString( "index", String.valueOf(position));
                    bundleImage.putStringArrayList("user_thumb", userthumb_favourites);
                    bundleImage.putStringArrayList("user_id", userid_favourites);
                    bundleImage.putStringArrayList("user_name", username_favourites);
                    bundleImage.putStringArrayList("caption", caption_favourites);
                    bundleImage.putStringArrayList("text_format", text_format_favourites);
                    bundleImage.putStringArrayList("stories", stories_favourites);
                    Fragment fragment = new OtherUserContentFragment();
                    fragment.setArguments(bundleImage);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.fragment, fragment);
                    fragmentTransaction.addToBackStack("OtherUserContentFragment");
                    fragmentTransaction.commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count comes from content_url_favourites, passed in here as content_url.
            return content_url.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder  {
            public TextView title;
            public ImageView img;
            public ViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.title);
                img = (ImageView) view.findViewById(R.id.img);
            }
        }
    }

    /**
     * Fetches the user's uploads one page at a time, starting from ProfileURL. Each page's
     * response starts the request for the next page, so pages arrive in order and only one request
     * is in flight at a time.
     */
    public void prepareData()
    {
        RequestQueue queue = Utils.getRequestQueue(getContext());
        Log.d("User URL", ProfileURL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ProfileURL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("UserP.Success.Response", response);
                        // A page that arrives after the user has left the profile is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject result = new JSONObject(response);
                            JSONArray jsonarray = new JSONArray(result.getString("results"));
                            for (int i = 0; i < jsonarray.length(); ++i) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                // content_data stores the item URL with the server base prepended,
                                // while baseUrl keeps the raw value.
                                content_data.add(getString(R.string.base_server_url) + jsonobject.getString("url"));
                                Log.d("Fragment", jsonobject.toString());
                                title.add(jsonobject.getString("title"));
                                baseUrl.add(jsonobject.getString("url"));
                                // Stores the URL of the page that returned this item, not an item
                                // URL. ProfileAdapter counts its rows from this list and uses the
                                // entry as the cell tag.
                                url.add(ProfileURL);
                                content_url.add(jsonobject.getString("file"));
                                Log.d("Content URL", jsonobject.getString("file"));

                                // An empty shared_content_url is stored as "-1" in both shared
                                // lists. This keeps them the same length as the others and marks
                                // the item as not shared.
                                if (!jsonobject.getString("shared_content_url").equals("")) {
                                    shared_content_url.add(jsonobject.getString("shared_content_url"));
                                    shared_content_data.add(jsonobject.getString("shared_data"));
                                } else {
                                    shared_content_url.add("-1");
                                    shared_content_data.add("-1");
                                }
                                content_url_thumb.add(jsonobject.getString("content_thumb"));
                                likes.add(jsonobject.getString("likes"));
                                views.add(jsonobject.getString("views"));
                                up_likes.add(jsonobject.getString("up_likes"));
                                delete_url.add(jsonobject.getString("delete_url"));
                                update_url.add(jsonobject.getString("update_url"));
                                review_url.add(jsonobject.getString("review_url"));
                                caption.add(jsonobject.getString("caption"));
                                text_format.add(jsonobject.getString("text_format"));
                                stories.add(jsonobject.getString("stories"));
                            }
                            // A null "next" marks the last page, and ProfileURL is then set to
                            // "-1". Otherwise ProfileURL moves to the next page and the fetch
                            // repeats, notifying the adapter after every page so rows appear as
                            // they arrive.
                            if (result.isNull("next")) {
                                adapter.notifyDataSetChanged();
                                ProfileURL = "-1";
                            } else {
                                adapter.notifyDataSetChanged();
                                ProfileURL = result.getString("next");
                                prepareData();
                            }
                        }
                        catch (JSONException e) {
                            // A missing key in any item throws out of the loop. No further pages
                            // are requested and the adapter is not notified for that page.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the paging chain stops, and ProfileURL keeps
                        // the URL of the page that failed.
                        Log.d("UserP.Error.Response", "error => " + error.toString());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String auth = "Token " + Token.token;
                headers.put("Authorization", auth);
                return headers;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Same paging scheme as prepareData, for bookmarks. The chain ends with FavouritesURL set to
     * "-1".
     */
    public void prepareDataFavourites()
    {
        RequestQueue queue = Utils.getRequestQueue(getContext());
        Log.d("User Favourite URL", FavouritesURL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, FavouritesURL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("UserF.Success.Response", response);
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject result = new JSONObject(response);
                            JSONArray jsonarray = new JSONArray( result.getString("results"));
                            for(int i = 0; i < jsonarray.length(); ++i){
                                JSONObject jsonobject= jsonarray.getJSONObject(i);
                                String username = jsonobject.getString("username");
                                // An empty username falls back to the "name" field; the same rule
                                // is used in load_profile.
                                if ( username.length() == 0 ) {
                                    username = jsonobject.getString("name");
                                }
                                username_favourites.add( username );
                                userthumb_favourites.add(jsonobject.getString("profile_thumb"));
                                userid_favourites.add(jsonobject.getString("user_id"));
                                content_url_favourites_thumb.add(jsonobject.getString("content_thumb"));
                                baseUrl_favourites.add(jsonobject.getString("url"));
                                if ( !jsonobject.getString("shared_content_url").equals("") ) {
                                    shared_content_url_favourites.add(jsonobject.getString("shared_content_url"));
                                    shared_content_data_favourites.add(jsonobject.getString("shared_data"));
                                } else {
                                    shared_content_url_favourites.add( "-1" );
                                    shared_content_data_favourites.add( "-1" );
                                }
                                content_url_favourites.add(jsonobject.getString("file"));
                                review_url_favourites.add(jsonobject.getString( "review_url"));
                                caption_favourites.add( jsonobject.getString("caption" ));
                                text_format_favourites.add( jsonobject.getString("text_format"));
                                stories_favourites.add( jsonobject.getString("stories"));
                            }
                            if ( result.isNull("next") ) {
                                adapter2.notifyDataSetChanged();
                                FavouritesURL = "-1";
                            } else {
                                adapter2.notifyDataSetChanged();
                                FavouritesURL = result.getString("next");
                                prepareDataFavourites();
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("UserF.Error.Response", "error => " + error.toString());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String auth = "Token " + Token.token;
                headers.put("Authorization", auth);
                return headers;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Only a successful return from EditProfile (code 1312) reloads the header fields. The upload
     * and bookmark lists are not refetched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 1312) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                load_profile();
                }
            }
        super.onActivityResult(requestCode, resultCode, data);
        }

    /**
     * Loads the profile header: name, bio, counters and avatar. This request carries no
     * Authorization header, unlike the content and bookmark requests.
     */
    protected void load_profile( ) {
        RequestQueue queue = Utils.getRequestQueue(getContext());
        String url = getString(R.string.base_server_url) + "/api/user/" + Token.id + "/profile/";
        Log.d("UserP", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject result = new JSONObject(response);
                            Log.d("User.Profile.Response", response);
                            final TextView usernameTF = (TextView) mViewRoot.findViewById(R.id.username);
                            final TextView bioTV = (TextView) mViewRoot.findViewById(R.id.bio);
                            final ImageView imageView = (ImageView) mViewRoot.findViewById(R.id.userthumb);
                            final String thumbnail = result.getString("thumbnail");
                            final String likes = result.getString("likes");
                            final String up_likes = result.getString("up_likes");
                            final String views = result.getString("views");
                            final String count = result.getString("posts");
                            String username = result.getString("username");
                            if ( username.length() == 0 ) {
                                username = result.getString("name");
                            }
                            // Stores the resolved display name and thumbnail in Token for use
                            // outside this fragment.
                            Token.username = username;
                            Token.userthumb = thumbnail;
                            bioTV.setText(result.getString("bio"));
                            TextView likesTV = (TextView) mViewRoot.findViewById(R.id.likes);
                            TextView up_likesTV = (TextView) mViewRoot.findViewById(R.id.up_likes);
                            TextView viewsTV = (TextView) mViewRoot.findViewById(R.id.views);
                            TextView postsTV = (TextView) mViewRoot.findViewById(R.id.posts);
                            likesTV.setText(likes);
                            up_likesTV.setText(up_likes);
                            viewsTV.setText(views);
                            postsTV.setText(count);

                            usernameTF.setText(username);
                            // Two-stage avatar load in a circle crop. On error the image view is
                            // left as it is.
                            Picasso.with(getContext()).load(thumbnail).transform(new CircleTransform()).into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    Picasso.with(getContext()).load(thumbnail).placeholder(imageView.getDrawable()).transform(new CircleTransform()).into(imageView);
                                }

                                @Override
                                public void onError() {
                                }
                            });
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("UserP.Error.Response", "error => " + error.toString());
                    }
                }
        );
        queue.add(stringRequest);
    }

    private GoogleSignInClient mGoogleSignInClient;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the existing view if the fragment already has one, so the same view tree is
        // returned instead of inflating a new layout.
        if (getView() != null) {
            mViewRoot = getView();
        }
        else {
            mViewRoot = inflater.inflate(R.layout.fragment_profile, container, false);
        }

        load_profile();

        // A view created again fetches every list from the start instead of appending to it.
        for (ArrayList<String> list : Arrays.asList(url, content_url, shared_content_url, shared_content_data,
                content_url_thumb, title, content_data, baseUrl, update_url, delete_url, review_url, likes,
                up_likes, views, username, userthumb, caption, text_format, stories, userid_favourites,
                username_favourites, userthumb_favourites, content_url_favourites, shared_content_url_favourites,
                shared_content_data_favourites, content_url_favourites_thumb, review_url_favourites,
                caption_favourites, text_format_favourites, baseUrl_favourites, stories_favourites)) {
            list.clear();
        }

        // Page size is 5 items per request. Both URLs must be set before the fetches below start,
        // since those read the fields.
        ProfileURL = getString(R.string.base_server_url) + "/api/user/" + Token.id + "/content/?limit=5";
        FavouritesURL = getString(R.string.base_server_url) + "/api/user/" + Token.id + "/bookmarks/?limit=5";

        // Both adapters must exist before prepareData and prepareDataFavourites run, because their
        // responses call notifyDataSetChanged on them. The favourites adapter gets the same list
        // twice and counts its rows from it.
        adapter2 = new ProfileAdapterFavourites(getContext(), content_url_favourites, content_url_favourites);
        adapter = new ProfileAdapter(getContext(), url, content_url);
        recyclerView = (RecyclerView) mViewRoot.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Three-column grid, so each row holds three square thumbnails.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Uploads is the tab shown first.
        recyclerView.setAdapter(adapter);
        prepareData();
        prepareDataFavourites();

        Log.d("Content URL", ProfileURL);
        LinearLayout logoutIV = (LinearLayout) mViewRoot.findViewById(R.id.logoutLinLayt);
        logoutIV.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View view){
                logout(view);
            }
        });

        LinearLayout editIV = (LinearLayout) mViewRoot.findViewById(R.id.EditLinLayt);
        editIV.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View view){
                edit(view);
            }
        });

        TextView uploadsTV = ((TextView)mViewRoot.findViewById(R.id.uploadsTV));
        uploadsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploads(view);
            }
        });

        TextView favouritesTV = ((TextView)mViewRoot.findViewById(R.id.favouritesTV));
        favouritesTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favourites(view);
            }
        });

        return mViewRoot;
    }

    private void sendAnalaticsData(String eventName, String typeOfData){
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, typeOfData);
        mFirebaseAnalytics.logEvent(eventName, analyticsBundle);
    }
}
