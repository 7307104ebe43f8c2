/*
 * Loads, counts and posts comments for a card over Volley. The card key is the last path segment
 * of a store URL. The two instance methods send GET requests with the token header and report
 * results through the callbacks given to the constructor; the list fetch also returns a list
 * object that fills in when the response arrives. Static helpers build a short flip animation,
 * post a new comment, map colour keys to backgrounds, scale a tap range and supply fixed sample
 * comments.
 */
package com.torletor.nex.nex.comments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Token;
import com.torletor.nex.nex.model.CommentModel;
import com.torletor.nex.nex.model.ReplyModel;
import com.torletor.nex.nex.model.VOTE_STATE;
import com.torletor.nex.nex.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentLoaderHelper {


    /**
     * Listeners supplied at construction. The fetch and count responses call them, so they must be
     * set before either request completes.
     */
    private OnUpdateCommentList mOnUpdateCommentList;
    private OnUpdateCommentCount mOnUpdateCommentCount;

    public interface OnUpdateCommentList {
        void onUpdateCommentList(List<CommentModel> commentList);
    }

    public interface OnUpdateCommentCount {
        void onUpdateCommentCount(int comentCount);
    }
    public CommentLoaderHelper (OnUpdateCommentList onUpdateCommentList, OnUpdateCommentCount onUpdateCommentCount) {
        mOnUpdateCommentList = onUpdateCommentList;
        mOnUpdateCommentCount = onUpdateCommentCount;
    }


    /**
     * Rotation animator around the Y axis from side to side2.
     */
    public static ObjectAnimator getObjectAnimatorRotate(float side, float side2,  View view) {

        // Rotates from side to side2 over 100 ms at constant speed. The caller must start the
        // returned animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", side, side2);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Posts a new comment to con + "/api/comment/card/<key>/create". The success response is only
     * logged, and errors are only logged, so the caller gets no result.
     */
    public static void SendDataToServer(final CommentModel commentModel, final Context context, String googlePlayURL
            , String con) {
        // Each call goes through the app's shared RequestQueue.
        RequestQueue queue = Utils.getRequestQueue(context);

        Uri uri = Uri.parse(googlePlayURL);
        // Only the final path segment identifies the card. A URL ending in "/apps/xyz" gives
        // "xyz", and a URL with no path gives null.
        String gogleAppurl =  uri.getLastPathSegment();
        // The JSON body carries the comment text percent-encoded, as the list fetch decodes it.
        JSONObject obj = CreateJsonObject(commentModel);

        String url = con + "/api/comment/card/"+ gogleAppurl +"/create";

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url,obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("Response",response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR COMMENTS", "ERROR " + error.getMessage());
            }
        }
        ){
            // Every request carries "Token " plus the current token value. Content-Type is set to
            // JSON to match the body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Token " + Token.getToken());
                params.put("Content-Type", "application/json");

                return params;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("comment", Uri.encode(commentModel.getComment()));
                return params;
            }
        };
        // 5000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(objectRequest);
    }

    /**
     * If put throws, the exception is only printed and the returned object has no "comment" key.
     */
    private static JSONObject CreateJsonObject(CommentModel commentModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment", Uri.encode(commentModel.getComment()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns eight entries that alternate between two shared CommentModel instances, starting
     * with the upvoted one. Editing one entry changes every entry that shares its instance.
     */
    public static List<CommentModel> getDummyData() {

        List<CommentModel> mCommentslist = new ArrayList<>();

        CommentModel comment1 = new CommentModel();
        comment1.setComment("Nice work!!!. do upload similar images on the balloon app !!! ");
        comment1.setCommentatorName("Anuradha");
        comment1.setVoteState(VOTE_STATE.VOTE_STATE_UPVOTE);
        List<ReplyModel> replyList = new ArrayList<>();
        ReplyModel reply1 = new ReplyModel();
        reply1.setObjectID();
        reply1.setReplierName("ABC");
        reply1.setReply("Good One!!");
        replyList.add(reply1);


        CommentModel comment2 = new CommentModel();
        comment2.setComment("CAN improve !!!");
        comment2.setCommentatorName("Raksha");
        comment2.setVoteState(VOTE_STATE.VOTE_STATE_DOWNVOTE);
        List<ReplyModel> replyModels = new ArrayList<>();
        ReplyModel replyModel1 = new ReplyModel();
        replyModel1.setObjectID();
        replyModel1.setReplierName("DEF");
        replyModel1.setReply("True!!");
        replyModels.add(replyModel1);

        mCommentslist.add(comment1);

        mCommentslist.add(comment2);
        mCommentslist.add(comment1);

        mCommentslist.add(comment2);
        mCommentslist.add(comment1);


        mCommentslist.add(comment2);
        mCommentslist.add(comment1);


        mCommentslist.add(comment2);

        return mCommentslist;

    }

    public static double getDoubleTapRange(int range) {

        // Gives three quarters of range. For example, 200 yields 150.0.
        return range - 0.25 * range;

    }

    /**
     * Maps a colour resource ID to a drawable. The light blue key gives backgroundblue, the light
     * orange key gives backgroundorange, and any other value falls back to backgroundblue.
     */
    public static Drawable getDrawableBackground(int colorID, Context context) {

        if (colorID == R.color.colorLightBlueBackground) {
            return ContextCompat.getDrawable(context, R.drawable.backgroundblue);
        }
        else if (colorID == R.color.colorLightOrangeBackground) {
            return ContextCompat.getDrawable(context, R.drawable.backgroundorange);
        }
        return ContextCompat.getDrawable(context, R.drawable.backgroundblue);
    }

    /**
     * Sends a GET for the card's comments and returns at once. The list it returns is the same
     * object the response handler later fills and passes to onUpdateCommentList.
     */
    public List<CommentModel> getCommentDataListFromServer(Context cont, String GooglePlayURL, String mServerUrl) {

        RequestQueue queue = Utils.getRequestQueue(cont);
        final List<CommentModel> mCommentslist = new ArrayList<>();

        String url = mServerUrl +  "/api/comment/card/" + Uri.parse(GooglePlayURL).getLastPathSegment();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            for(int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is turned back into text and reparsed as its
                                // own JSONObject.
                                JSONObject res = new JSONObject(String.valueOf(jsonArray.get(i)));
                                String name = res.getString("username");
                                // An empty username falls back to the name field; a missing
                                // username key throws instead.
                                if(name.length()== 0)
                                    name = res.getString("name");
                                // getString throws JSONException for a missing key. That aborts
                                // the loop, skips the callback, and leaves only the comments
                                // parsed so far in the list.
                                String user_id = res.getString("user_id");
                                // Reverses the percent-encoding applied when a comment is sent.
                                String comment = Uri.decode(res.getString("comment"));
                                String created_at = res.getString("created_at");
                                String updated_at = res.getString("updated_at");

                                CommentModel commentModel = new CommentModel();
                                commentModel.setCommentatorName(name);
                                commentModel.setmCommentatorID(user_id);
                                commentModel.setComment(comment);
                                commentModel.setCreatedAt(created_at);
                                commentModel.setUpdatedAt(updated_at);
                                mCommentslist.add(commentModel);
                            }
                            // Called once, after every element has been parsed, with the full
                            // list.
                            mOnUpdateCommentList.onUpdateCommentList(mCommentslist);
                            Log.i("HELPER", Integer.toString(mCommentslist.size()));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR COMMENTS", "ERROR " + error.getMessage());
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError  {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Token " + Token.getToken());
                return headers;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

        // Empty at this point; it is filled only when the response arrives.
        return mCommentslist;
    }

    /**
     * Fetches the same comment array as the list call, but reports only its length through
     * onUpdateCommentCount.
     */
    public void getCommentCountFromSever(Context cont, String GooglePlayURL) {

        // A one-element array lets the anonymous listener write the count, since captured locals
        // must be effectively final.
        final int[] count = {0};
        RequestQueue queue = Utils.getRequestQueue(cont);
        Uri uri = Uri.parse(GooglePlayURL);
        String gogleAppurl =  uri.getLastPathSegment();

        // The server base comes from the base_server_url string resource, not from a parameter.
        String base_url = cont.getString(R.string.base_server_url);
        String url = base_url +"/api/comment/card/"+ gogleAppurl;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // The count is the number of array elements. For example, an empty
                            // array "[]" reports 0.
                            count[0] = jsonArray.length();
                            mOnUpdateCommentCount.onUpdateCommentCount(count[0]);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ERROR COMMENTS", "ERROR " + error.getMessage());
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError  {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Token " + Token.getToken());
                return headers;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
