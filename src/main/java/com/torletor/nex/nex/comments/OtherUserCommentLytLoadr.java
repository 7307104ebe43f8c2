/*
 * Swaps a content card for its comment view when another user's image is double-tapped, and wires
 * the controls on that view. It uses state inherited from CommentLayoutLoader: the two layouts,
 * the card data, the context and the bookmark image view. The bookmark state is first read with a
 * GET. The image view's tag, "on" or "off", then records that state, and a click sends a POST
 * asking for the opposite value; on success the icon and tag flip. Tapping the profile area opens
 * that user's profile in HomeActivity.
 */
package com.torletor.nex.nex.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torletor.nex.nex.HomeActivity;
import com.torletor.nex.nex.OtherUserContentCardData;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Token;
import com.torletor.nex.nex.UserContentCardData;
import com.torletor.nex.nex.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserCommentLytLoadr extends CommentLayoutLoader {

    public OtherUserCommentLytLoadr(LinearLayout commentLinearLaytWhole,
                                    ConstraintLayout contentContraintLayt,
                                    OtherUserContentCardData otherUserCommentData,
                                    UserContentCardData usercommentData,
                                    Context context) {
        super(commentLinearLaytWhole, contentContraintLayt, otherUserCommentData, usercommentData, context);
    }

    @Override
    public void LoadCommentLayoutOnImageDoubleTap() {

        // The content card is hidden before the comment layout is shown, so only one of the two is
        // visible.
        mContentContraintLayt.setVisibility(View.GONE);
        mCommentLinearLaytWhole.setVisibility(View.VISIBLE);

        setProfilePicAndName();
        setbookmarkListener();
        setProfilePicAndNameListener();
        setShareListener();
        HandleCommentRecyclerView();
    }


    private void setbookmarkListener(){

        // The current state is fetched once, when the listener is attached. Until that response
        // arrives the tag keeps whatever value it had before.
        get_bookmark_state(mContext, mContext.getString(R.string.base_server_url) + mOtherUserdata.review_url);
        mBookmarkimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_bookmark_state(mContext, mContext.getString(R.string.base_server_url) + mOtherUserdata.review_url);
            }
        });
    }

    private void setProfilePicAndNameListener() {

        // The cast assumes R.id.otheruserprofile is a LinearLayout inside the comment layout.
        LinearLayout userimage = (LinearLayout) mCommentLinearLaytWhole.findViewById(R.id.otheruserprofile);
        userimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("EVENT", "Goto other user");
                Bundle bundle = new Bundle();
                bundle.putString("USER_ID", mOtherUserdata.user_id);
                bundle.putString("OTHER_USER_PROFILE_FRAGMENT", "OTHER_USER_PROFILE_FRAGMENT");
                Intent intent = new Intent(mContext, HomeActivity.class).putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * Reads the bookmark flag for this review and sets both the icon and the "on"/"off" tag that
     * set_bookmark_state relies on.
     */
    private void get_bookmark_state(Context context, String url) {
        RequestQueue MyRequestQueue = Utils.getRequestQueue(context);
        StringRequest MyStringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // True only when the key is present, not null, parses as boolean true,
                            // and its text is not "false". getBoolean throws for other values, so
                            // the catch leaves the icon and tag unchanged.
                            boolean bookmark = !jsonObject.isNull("bookmark") && jsonObject.getBoolean("bookmark") && !jsonObject.getString("bookmark").equals("false");

                            if (bookmark) {
                                mBookmarkimageview.setImageResource(R.drawable.bookmark);
                                mBookmarkimageview.setTag("on");

                            } else {
                                mBookmarkimageview.setImageResource(R.drawable.bookmark_white);
                                mBookmarkimageview.setTag("off");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR BOOKMARK", "ERROR BOOKMARK");
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Token " + Token.getToken());
                return params;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Toggles the bookmark on the server. The icon, tag and toast change only after a successful
     * response; a failed request leaves the UI as it was.
     */
    private void set_bookmark_state(Context context, String url) {
        RequestQueue MyRequestQueue = Utils.getRequestQueue(context);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Review Post", response);

                        // The tag still holds the state from before the request. "off" therefore
                        // means the bookmark was just added.
                        if (mBookmarkimageview.getTag().equals("off")) {
                            Log.d("BOOKMARK ON", "BOOKMARK ON");
                            Toast.makeText(context, "Added to Bookmarks", Toast.LENGTH_SHORT).show();
                            mBookmarkimageview.setTag("on");
                            mBookmarkimageview.setImageResource(R.drawable.bookmark);
                        } else {
                            Toast.makeText(context, "Removed from Bookmarks", Toast.LENGTH_SHORT).show();
                            mBookmarkimageview.setTag("off");
                            mBookmarkimageview.setImageResource(R.drawable.bookmark_white);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //standard header info
                params.put("Authorization", "Token " + Token.getToken());
                return params;
            }

            // Built when Volley encodes the body, and sends the opposite of the current tag as the
            // form field "bookmark".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();

                if (mBookmarkimageview.getTag() == "on")
                    MyData.put("bookmark", "false");
                else
                    MyData.put("bookmark", "true");
                return MyData;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }

}
