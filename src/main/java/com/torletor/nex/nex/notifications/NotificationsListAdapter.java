/*
 * Shows notifications as cards and, from construction on, pages the user's content from the server
 * into parallel string lists. Each card's text depends on the notification type and on how many
 * users acted, and its color depends on whether it was viewed. Tapping an unviewed card first
 * sends a viewed mark to the server and opens the content only after a success. Tapping a viewed
 * card opens the content at once. Opening looks up the notification's content ID among the fetched
 * IDs and passes that index, with all the lists, to a new fragment placed on the back stack.
 */
package com.torletor.nex.nex.notifications;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torletor.nex.nex.CircleTransform;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Token;
import com.torletor.nex.nex.UserContentFragment;
import com.torletor.nex.nex.model.Notification_Type;
import com.torletor.nex.nex.model.NotificationsModel;
import com.torletor.nex.nex.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.ViewHolder> {
    private Context mContext;
    private List<NotificationsModel> mNotificationList;
    /**
     * These lists are filled in step by prepareData. Entry i of each one, and of contentIDList,
     * describes the same content item, so one index picks out a whole item in the opened fragment.
     */
    ArrayList<String> content_data = new ArrayList<String>();
    ArrayList<String> baseUrl = new ArrayList<String>();
    ArrayList<String> update_url = new ArrayList<String>();
    ArrayList<String> delete_url = new ArrayList<String>();
    ArrayList<String> review_url = new ArrayList<String>();
    ArrayList<String> likes = new ArrayList<String>();
    ArrayList<String> up_likes = new ArrayList<String>();
    ArrayList<String> views = new ArrayList<String>();
    ArrayList<String> username = new ArrayList<String>();
    ArrayList<String> userthumb = new ArrayList<String>();
    ArrayList<String> caption = new ArrayList<String>();
    ArrayList<String> text_format = new ArrayList<String>();
    ArrayList<String> stories = new ArrayList<String>();
    ArrayList<String> title = new ArrayList<String>();
    ArrayList<String> content_url = new ArrayList<String>();
    ArrayList<String> shared_content_url = new ArrayList<String>();
    ArrayList<String> shared_content_data = new ArrayList<String>();
    ArrayList<String> content_url_thumb = new ArrayList<String>();
    /**
     * Holds content IDs taken from the last path segment of each item's url. getImageIndex
     * searches this list to find where a notification's content sits in the parallel lists.
     */
    private List<String> contentIDList = new ArrayList<String>();
    /**
     * Host fragment whose fragment manager is used to show the content fragment.
     */
    Fragment mFragment;

    public NotificationsListAdapter(List<NotificationsModel> notificationList, Context context, Fragment myfrag) {
        mNotificationList = notificationList;
        mContext = context;
        mFragment = myfrag;

        // Fetching starts at once, five items per page, and later pages follow the next links. The
        // lists therefore grow in the background after construction and may still be incomplete
        // when a card is first tapped.
        prepareData(mContext.getString(R.string.base_server_url) + "/api/user/" + Token.id + "/content/?limit=5");
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindDataWithViewHolder(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return mNotificationList.get(position).getObjectID();
    }

    @Override
    public int getItemCount() {
        // Only notifications are counted; the fetched content lists do not affect the item count.
        return mNotificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView notifycardview;
        public ImageView contentThumbImgVw;
        public TextView notificationTxtVw;
        NotificationsModel mNotificationItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            notificationTxtVw = (TextView) itemView.findViewById(R.id.notificationTxtVw);
            notifycardview = (CardView) itemView.findViewById(R.id.notifycardview);
            contentThumbImgVw = (ImageView) itemView.findViewById(R.id.contentThumbImgVw);

        }

        public void bindDataWithViewHolder(int position) {
            UpdateNotificationItemUI(position);
        }

        private void UpdateNotificationItemUI(int position) {
            // The bound item is kept in a field. The click listener and the server callback read
            // that field when they run, not when the listener was set.
            mNotificationItem = mNotificationList.get(position);
            notificationTxtVw.setText(getNotificationText());
            // Set card view color according to viewed or not viewed
            if (mNotificationItem.isViewed() == true) {
                notifycardview.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.app_backgrnd_color));
            } else {
                notifycardview.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.navigation_bar_color));
            }

            // Converts 50dp to pixels for this screen, e.g. 100px at a density of 2.0, and uses
            // that value for both sides of the thumbnail.
            float dpHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, mContext.getResources().getDisplayMetrics());

            // Loads a square thumbnail cropped to a circle. onlyScaleDown leaves images smaller
            // than the target at their own size, and the empty callback means load results are
            // ignored.
            Picasso.with(mContext)
                    .load(mNotificationItem.getContentThumb())
                    .resize((int) dpHeight, (int) dpHeight)
                    .transform(new CircleTransform())
                    .centerInside()
                    .noFade()
                    .onlyScaleDown()
                    .into(contentThumbImgVw, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });

            notifycardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mNotificationItem.isViewed() == false) {
                        sendNotificationViewedInfotoServer();
                    } else {
                        // A viewed card opens directly, at the item's position in the fetched
                        // content.
                        String imageIndex = getImageIndex(Integer.toString(mNotificationItem.getmContentID()));
                        ShowContentforNotification(imageIndex);
                    }
                }
            });
        }

        /**
         * Marks the notification as viewed with an empty PUT, off the main thread, then recolors the
         * card, marks the item viewed and opens the content. A non-success status or an exception
         * leaves the card unviewed, so it only reaches the content after a successful response.
         */
        private void sendNotificationViewedInfotoServer() {

            try {
                // put() takes a body, so an empty one is sent; the notification ID travels in the
                // path instead.
                RequestBody body = RequestBody.create(null, new byte[0]);
                Request request = new Request.Builder()
                        .header("Authorization", "Token " + Token.getToken())
                        .url(mContext.getString(R.string.base_server_url) + "/api/notification/" +
                                "notificationViewed/" +
                                mNotificationItem.getmNotificationID())
                        .header("Content-Length", "0")
                        .put(body)
                        .build();

                // In OkHttp a timeout of 0 means no timeout, so this call can wait for as long as
                // the connection stays open.
                OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(0, TimeUnit.SECONDS).writeTimeout(0, TimeUnit.SECONDS).readTimeout(0, TimeUnit.SECONDS).build();


                // enqueue() runs the call on OkHttp's own thread; the answer is handed back to the
                // main thread, which owns the views.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        // A failed call is only logged and the item stays unviewed, so the next
                        // tap sends the mark again.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, final okhttp3.Response response) {
                        // Closing first releases the connection. Only the status code is used
                        // afterwards, and it can still be read from the closed response.
                        response.close();
                        notifycardview.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!response.isSuccessful()) {
                                    Log.d("Notification", "Not marked as viewed: " + response.code());

                                } else {
                                    // Updating the model as well keeps the viewed color after a
                                    // rebind, and it makes the next tap open the content without
                                    // another server call.
                                    mNotificationItem.setisViewed(true);
                                    notifycardview.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.app_backgrnd_color));

                                    String imageIndex = getImageIndex(Integer.toString(mNotificationItem.getmContentID()));

                                    ShowContentforNotification(imageIndex);

                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        private String getNotificationText() {
            String notificationText = "";

            // Exactly one acting user gives a message with that user's name. Zero or several users
            // give a count, so an empty list yields e.g. "0 people like your card".
            if(mNotificationItem.getActionUserNameList().size() == 1) {
                notificationText = DisplayIndividualNotification();

            }
            else {
                notificationText = DisplayCollectiveNotification();
            }

            return notificationText;
        }

        private String DisplayCollectiveNotification() {
            String notificationText = "";
            // Types other than comment, like and superlike leave the text empty. For example,
            // three users liking gives "3 people like your card".
            if (mNotificationItem.getNotificationType() == Notification_Type.COMMENT ) {

                notificationText = mNotificationItem.getActionUserNameList().size() + " people commented on your card";

            } else if (mNotificationItem.getNotificationType() == Notification_Type.LIKE) {
                notificationText = mNotificationItem.getActionUserNameList().size() + " people like your card";
            }
            else if (mNotificationItem.getNotificationType() == Notification_Type.SUPERLIKE) {
                notificationText = mNotificationItem.getActionUserNameList().size() + " people say your card is awesome";
            }

            return notificationText;

        }

        private String DisplayIndividualNotification() {
            String notificationText = "";


            if (mNotificationItem.getNotificationType() == Notification_Type.COMMENT ) {

                // Uses the only name in the list, followed by the action text.
                notificationText = mNotificationItem.getActionUserNameList().get(0) + " commented on your card";

            } else if (mNotificationItem.getNotificationType() == Notification_Type.LIKE) {

                notificationText = mNotificationItem.getActionUserNameList().get(0) + " likes your card";

            }
            else if (mNotificationItem.getNotificationType() == Notification_Type.SUPERLIKE) {

                notificationText = mNotificationItem.getActionUserNameList().get(0) + " says your card is awesome!";

            }

            return notificationText;
        }
    }

    private String getImageIndex(String notificationContentID) {
        // indexOf returns -1 when the ID was never fetched, e.g. content not yet paged in.
        // Appending "" turns the int into the string stored under image_index, so IDs ["12","7"]
        // and content ID 7 give "1".
        return contentIDList.indexOf(notificationContentID) + "";
    }

    private void ShowContentforNotification(String imageIndex) {

        // Each parallel list goes into the arguments under its own key, with the index under
        // image_index. content_url_thumb and contentIDList are not passed.
        Bundle args = new Bundle();
        args.putStringArrayList("content", content_url);
        args.putStringArrayList("baseurl", baseUrl);
        args.putStringArrayList("shared_content_url", shared_content_url);
        args.putStringArrayList("shared_content_data", shared_content_data);
        args.putStringArrayList("content_data", content_data);
        args.putStringArrayList("title", title);
        args.putStringArrayList("likes", likes);
        args.putStringArrayList("up_likes", up_likes);
        args.putStringArrayList("views", views);
        args.putStringArrayList("update_url", update_url);
        args.putStringArrayList("delete_url", delete_url);
        args.putStringArrayList("review_url", review_url);
        args.putStringArrayList("caption", caption);
        args.putStringArrayList("text_format", text_format);
        args.putStringArrayList("stories", stories);
        args.putString("image_index", imageIndex);


        // A new content fragment is created on every tap.
        Fragment newFragment = new UserContentFragment();
        newFragment.setArguments(args);

        FragmentTransaction transaction = mFragment.getFragmentManager().beginTransaction();

        // Add this fragment on top of the container and put the transaction
        // on the back stack so the user can navigate back
        transaction.add(R.id.fragment, newFragment);
        transaction.addToBackStack("UserContentFragment");
        // Commit the transaction
        transaction.commit();




    }

    public void prepareData(String url) {
        // Every call, including each follow-up page, goes through the app's shared request queue.
        RequestQueue requestQueue = Utils.getRequestQueue(mContext);

        Log.d("User URL", url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("UserP.Success.Response", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The results field is read as a string and parsed again as an array.
                            // Each element becomes one entry appended to every parallel list.
                            JSONArray contentInfoArray = new JSONArray(obj.getString("results"));

                            for (int i = 0; i < contentInfoArray.length(); i++) {
                                JSONObject jsonobject = contentInfoArray.getJSONObject(i);

                                String imageID = jsonobject.getString("url");

                                // The last path segment of the url serves as the content ID, e.g.
                                // "/api/content/42" gives "42". Notification content IDs are
                                // matched against this value.
                                imageID = Uri.parse(imageID).getLastPathSegment();

                                contentIDList.add(imageID);

                                // content_data holds the absolute address (server base plus the
                                // relative url), while baseUrl keeps the url as received.
                                content_data.add(mContext.getString(R.string.base_server_url)+jsonobject.getString("url"));
                                title.add(jsonobject.getString("title"));
                                baseUrl.add(jsonobject.getString("url"));
                                content_url.add(jsonobject.getString("file"));
                                // "-1" fills the shared slots of items that share nothing, so
                                // every list keeps exactly one entry per item and the indexes stay
                                // aligned.
                                String shared_url = "-1";
                                String shared_data = "-1";
                                if (!jsonobject.getString("shared_content_url").equals("")) {
                                    shared_url = jsonobject.getString("shared_content_url");
                                    shared_data = jsonobject.getString("shared_data");
                                }
                                shared_content_url.add(shared_url);
                                shared_content_data.add(shared_data);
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


                            // A non-null next link requests the following page through this same
                            // method, so pages load one after another until next is null. isNull
                            // is also true when the key is absent.
                            if (!obj.isNull("next")) {
                                prepareData(obj.getString("next"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors are only logged. The lists keep what earlier
                        // pages delivered, and no retry is made.
                        Log.d("UserP.Error.Response", "error => " + error.toString());
                    }
                }


        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for these headers when it sends the request, so each page request
                // carries the token Authorization header.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Token " + Token.token);
                return headers;
            }
        };

        requestQueue.add(stringRequest);
    }



}
