/*
 * Fragment that fetches the user's notifications from the server and lists them. Creating the view
 * starts an AsyncTask. The task shows a spinner dialog, then downloads and parses a JSON array on
 * a background thread into the shared mNotificationsList field. Back on the main thread it either
 * binds that list to a RecyclerView through NotificationsListAdapter or shows an empty-state text.
 * The download reads the view field, so it depends on onCreateView having set it before the task
 * starts.
 */
package com.torletor.nex.nex.notifications;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Token;
import com.torletor.nex.nex.model.Notification_Type;
import com.torletor.nex.nex.model.NotificationsModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsFragment extends Fragment {
    View view;
    /**
     * Written by the background task and read afterwards in onPostExecute;
     * getNotificationListFromServer returns a non-null list even on IO or JSON errors.
     */
    List<NotificationsModel> mNotificationsList;
    NotificationsListAdapter mNotificationsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notifications, container, false);
        // view must be assigned first, because the task's background work reads view.getContext().
        new DownloadNotificationsTask().execute();
        return view;
    }

    private class DownloadNotificationsTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;

        /**
         * Built on the main thread inside onCreateView, where the fragment is attached and
         * getActivity() gives a window context for the dialog; the dialog is shown in
         * onPreExecute.
         */
        public DownloadNotificationsTask() {
            dialog = new ProgressDialog(getActivity());
            dialog.setCanceledOnTouchOutside(false);

            // Determines the type of progress indicator
            // Use ProgressDialog.STYLE_SPINNER for spinning wheel
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("Checking for notifications, please wait...");

            dialog.setMax(100);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread, so only the network call and parsing happen here; every
            // view change waits for onPostExecute.
            mNotificationsList = getNotificationListFromServer();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            final TextView nonotifyTv = view.findViewById(R.id.nonotifyTv);
            final RecyclerView recView = view.findViewById(R.id.notificationsRecVw);
            // The dialog is dismissed before the isAdded check, so it does not stay on screen
            // after the fragment has gone.
            if (dialog.isShowing())
                dialog.dismiss();
            // The user may have left this screen while the fetch ran.
            if (!isAdded()) {
                return;
            }
            // An empty list covers both no notifications and a failed request, so both cases show
            // the no-notifications text.
            if (!mNotificationsList.isEmpty()) {
                nonotifyTv.setVisibility(View.GONE);
                recView.setVisibility(View.VISIBLE);
                recView.setHasFixedSize(true);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                // Lays rows out from the bottom, so the last item in the list is the one shown
                // first.
                layoutManager.setStackFromEnd(true);
                recView.setLayoutManager(layoutManager);
                // Passes the application context, which outlives the activity, together with the
                // fragment itself.
                mNotificationsAdapter = new NotificationsListAdapter(mNotificationsList, getActivity().getApplicationContext(), NotificationsFragment.this);
                recView.setAdapter(mNotificationsAdapter);
            } else {
                recView.setVisibility(View.GONE);
                nonotifyTv.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

    }

    /**
     * Makes a blocking HTTP call, so it must run off the main thread, as DownloadNotificationsTask
     * does. It returns the notifications parsed so far: an empty list on an IO error, and on a
     * JSON error every entry before the bad one. For example, if the third element lacks "extras",
     * the first two are returned.
     */
    public List<NotificationsModel> getNotificationListFromServer() {

        final List<NotificationsModel> notifyList = new ArrayList<>();
        JSONArray jsonArray;
        OkHttpClient client = new OkHttpClient();
        // Sends the stored token, and the path is appended to base_server_url. The view's context
        // stays usable on this thread after the user has left the screen.
        Request request = new Request.Builder()
                .header("Authorization", "Token " + Token.getToken())
                .url(view.getContext().getString(R.string.base_server_url) + "/api/notification/getNotifications")
                .build();

        Response response;
        try {
            // Whatever the status code, the body is parsed as a JSON array; a body that is not one
            // raises JSONException and leaves the list empty.
            response = client.newCall(request).execute();
            String json = response.body().string();
            jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {

                // Each element is turned to text and parsed again into a JSONObject; an element
                // that is not an object raises JSONException and stops the loop.
                JSONObject obj = new JSONObject(String.valueOf(jsonArray.get(i)));
                // Every key read here is required, including total_actions: getString, getBoolean,
                // getInt and getJSONObject throw JSONException when one is missing, which ends
                // parsing at this entry.
                final Notification_Type type = getMessageType(obj.getString("message_type"));
                final boolean isviewed = obj.getBoolean("viewed");
                final JSONObject extras = obj.getJSONObject("extras");
                final int contentId = obj.getInt("content_id");
                final String contentTotalActions = extras.getString("total_actions");
                final JSONArray ActionByUser = extras.getJSONArray("action_by_user");

                final NotificationsModel notifyObj = new NotificationsModel();
                notifyObj.setNotificationType(type);
                notifyObj.setisViewed(isviewed);
                notifyObj.setmContentID(contentId);
                notifyObj.setmNotificationID(obj.getInt("id"));
                notifyObj.setContentThumb(obj.getString("content_thumb"));
                List<String> stringList = new ArrayList<>();
                // The list is set on the model inside the loop, so when action_by_user is an empty
                // array the model's name list stays null rather than empty.
                for (int j = 0; j < ActionByUser.length(); j++) {
                    stringList.add(((JSONObject) ActionByUser.get(j)).getString("full_name"));
                    notifyObj.setActionUserNameList(stringList);
                }

                notifyList.add(notifyObj);

            }
        } catch (IOException e) {
            // The IOException comes from the call or the body read, before any entry is parsed, so
            // the list returned here is empty.
            e.printStackTrace();
            return notifyList;
        } catch (JSONException e) {
            // Falls through to return whatever entries were added before the failure.
            e.printStackTrace();
        }
        return notifyList;
    }

    // Maps the server's message_type code to a notification type
    private Notification_Type getMessageType(String type) {
        // Exact string match: "10" gives COMMENT, "1" gives LIKE, and any other code, such as "2"
        // or "11", gives SUPERLIKE.
        if (type.equals("10")) {
            return Notification_Type.COMMENT;
        }
        if (type.equals("1"))
            return Notification_Type.LIKE;
        else return Notification_Type.SUPERLIKE;
    }
}
