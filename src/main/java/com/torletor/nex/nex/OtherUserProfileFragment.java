/*
 * Shows another user's profile with Profile's layout and lists. onCreateView reuses or inflates
 * the root view, takes the user id from the arguments and hides the controls that only fit one's
 * own account. It then starts two independent loads: load_profile fills the header from the user's
 * profile JSON, and prepareDataFavourites fills the three-column grid from FavouritesURL. Both
 * answers arrive later, so the view is returned before any data is shown.
 */
package com.torletor.nex.nex;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another user's profile, opened by HomeActivity with USER_ID: the header and that user's
 * uploads. There is no logout, edit or favourites here.
 */
public class OtherUserProfileFragment extends Profile {

    String userId;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the root when the fragment already has a view; otherwise it inflates without
        // attaching, since the framework adds the returned view to container.
        if (getView() != null) {
            mViewRoot = getView();
        }
        else {
            mViewRoot = inflater.inflate(R.layout.fragment_profile, container, false);
        }
        // Must run before load_profile and the URL below, which both build on userId; the fragment
        // needs arguments, because a missing bundle throws here.
        userId = getArguments().getString("USER_ID");

        mViewRoot.findViewById(R.id.logoutLinLayt).setVisibility(View.GONE);
        mViewRoot.findViewById(R.id.EditLinLayt).setVisibility(View.GONE);
        mViewRoot.findViewById(R.id.favouritesTV).setVisibility(View.GONE);

        // Calls the override below, which only queues the request and returns.
        load_profile();

        // The uploads come with their owner's name, thumbnail and id, like bookmarks, so they fill
        // the favourites lists, and that adapter's tap opens them in OtherUserContentFragment.
        FavouritesURL = getString(R.string.base_server_url) + "/api/user/" + userId + "/content/?limit=5";
        adapter2 = new ProfileAdapterFavourites(getContext(), content_url_favourites, content_url_favourites);
        recyclerView = (RecyclerView) mViewRoot.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter2);
        // Runs last, once FavouritesURL names this user's uploads and recyclerView holds the
        // adapter.
        prepareDataFavourites();

        return mViewRoot;
    }

    /**
     * Loads the header of the user in USER_ID. Unlike Profile's, it leaves Token alone.
     */
    @Override
    protected void load_profile() {
        RequestQueue queue = Utils.getRequestQueue(getContext());
        String url = getString(R.string.base_server_url) + "/api/user/" + userId + "/profile/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Volley delivers this on the main thread, so the views can be set
                            // directly.
                            JSONObject result = new JSONObject(response);
                            String username = result.getString("username");
                            // An empty username falls back to name, so {"username":"","name":"N"}
                            // shows N. A missing key throws, so the fields after it keep their
                            // layout text while those before keep their new text.
                            if ( username.length() == 0 ) {
                                username = result.getString("name");
                            }
                            ((TextView) mViewRoot.findViewById(R.id.username)).setText(username);
                            ((TextView) mViewRoot.findViewById(R.id.bio)).setText(result.getString("bio"));
                            ((TextView) mViewRoot.findViewById(R.id.likes)).setText(result.getString("likes"));
                            ((TextView) mViewRoot.findViewById(R.id.up_likes)).setText(result.getString("up_likes"));
                            ((TextView) mViewRoot.findViewById(R.id.views)).setText(result.getString("views"));
                            ((TextView) mViewRoot.findViewById(R.id.posts)).setText(result.getString("posts"));
                            ImageView imageView = (ImageView) mViewRoot.findViewById(R.id.userthumb);
                            Picasso.with(getContext()).load(result.getString("thumbnail")).transform(new CircleTransform()).into(imageView);
                        }
                        catch (JSONException e) {
                            // Also reached by an answer that isn't JSON; the header then keeps its
                            // layout text.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are only logged; nothing on screen changes.
                        Log.d("OtherUserP.Error", "error => " + error.toString());
                    }
                }
        );
        queue.add(stringRequest);
    }
}
