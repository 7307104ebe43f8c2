/*
 * Tests the notifications tab. Other users like, rate and comment on an owner's items through the
 * API, and then the owner opens the tab. The first test checks each row's text and colour, that a
 * tap marks the row viewed on the server and opens the owner's deck at that card, and that a tap
 * after logout changes nothing. settle keeps the main looper running while it polls, and the
 * static helpers cover uploading, commenting and opening the tab. The second test destroys the
 * activity while the list is still loading.
 */
package com.torletor.nex.nex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The notifications tab against the backend: the texts per kind, and a tap to the own deck. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Inline data URL used as the file of every story, so uploads need no external file.
     */
    static final String PICTURE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGO4Y2ODFTEMLQkAXrdVAdmuFfUAAAAASUVORK5CYII=";

    /** Like Backend.waitFor, but lets the main looper's clock run too (layout, animations, taps). */
    static void settle(final BooleanSupplier condition) {
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Uploads an item of the given number of pictures as the user; returns its content id. */
    static String upload(String[] user, int pictures) throws Exception {
        return upload(user, pictures, "");
    }

    /** As above, with more form fields ("&name=value..."). */
    static String upload(String[] user, int pictures, String fields) throws Exception {
        // Builds a stories array with one entry per picture, at positions counting up from 0 and
        // with commas only between entries; 2 pictures give two objects at positions 0 and 1.
        StringBuilder stories = new StringBuilder("[");
        for (int i = 0; i < pictures; i++) {
            stories.append(i == 0 ? "" : ",").append("{\"position\":").append(i)
                    .append(",\"file\":\"").append(PICTURE).append("\",\"text\":\"\",\"text_format\":\"\"}");
        }
        String reply = Backend.call("POST", "/api/content/create/", user[0],
                "category=funny&caption=mine&stories=" + URLEncoder.encode(stories + "]", "UTF-8") + fields);
        // Keeps the digits between the last two slashes at the end of the returned url; a url that
        // does not end that way comes back unchanged.
        return new JSONObject(reply).getString("url").replaceAll(".*/(\\d+)/$", "$1");
    }

    static void comment(String[] user, String contentId, String text) throws Exception {
        // The body is built with JSONObject, so the comment text is escaped correctly.
        Backend.call("POST", "/api/comment/card/" + contentId + "/create", user[0],
                new JSONObject().put("comment", text).toString());
    }

    /** Starts the app signed in as the user and opens the notifications tab; returns the list. */
    static RecyclerView openNotifications(String[] user, int expected) {
        // The SDK's init provider is set up before the activity is built.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.torletor.nex.nex.FacebookInitProvider");
        Backend.addAccount(RuntimeEnvironment.getApplication(), user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.navigation_notifications).performClick();
        // Waits until the tab's list exists and shows exactly the expected number of rows.
        settle(() -> home.findViewById(R.id.notificationsRecVw) != null
                && ((RecyclerView) home.findViewById(R.id.notificationsRecVw)).getChildCount() == expected);
        RecyclerView list = home.findViewById(R.id.notificationsRecVw);
        // the adapter also loads the user's own items, which the tap needs to find the card
        final long until = System.currentTimeMillis() + 1500;
        settle(() -> System.currentTimeMillis() > until);
        return list;
    }

    /**
     * Finds a row by its exact text among the attached rows, or throws an AssertionError that
     * names the missing text.
     */
    static View itemWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (((TextView) item.findViewById(R.id.notificationTxtVw)).getText().toString().equals(text)) {
                return item;
            }
        }
        throw new AssertionError("no notification " + text);
    }

    static int cardColor(View item) {
        // A row's CardView background colour is what tells viewed and unviewed notifications
        // apart.
        return ((CardView) item.findViewById(R.id.notifycardview)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void textsNameOneActorOrCountThemAndATapOpensTheOwnDeckAtThatCard() throws Exception {
        String stamp = Long.toString(System.nanoTime(), 36);
        // Three fresh accounts: the owner of both items and two others who react to them.
        String[] owner = Backend.signUp("own" + stamp, "pw");
        String[] ann = Backend.signUp("ann" + stamp, "pw");
        String[] bob = Backend.signUp("bob" + stamp, "pw");
        String older = upload(owner, 1);
        String newer = upload(owner, 1);
        // Two reviews on the older item, with values 1 and 2, give one "likes" row and one
        // "awesome" row. The two comments on the newer item make a single counted row, so there
        // are three rows in all.
        Backend.call("POST", "/api/review/" + older + "/", ann[0], "review=1");
        Backend.call("POST", "/api/review/" + older + "/", bob[0], "review=2");
        comment(ann, newer, "first");
        comment(bob, newer, "second");

        RecyclerView list = openNotifications(owner, 3);
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            texts.add(((TextView) item.findViewById(R.id.notificationTxtVw)).getText().toString());
            // Every row starts in the unviewed colour.
            assertEquals(ContextCompat.getColor(list.getContext(), R.color.navigation_bar_color), cardColor(item));
        }
        Set<String> expected = new HashSet<>();
        expected.add(ann[2] + " likes your card");
        expected.add(bob[2] + " says your card is awesome!");
        expected.add("2 people commented on your card");
        assertEquals(expected, texts);

        View like = itemWithText(list, ann[2] + " likes your card");
        like.findViewById(R.id.notifycardview).performClick();
        // the server is told off the main thread: the card changes once its answer is in
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.navigation_bar_color), cardColor(like));
        settle(() -> cardColor(like) == ContextCompat.getColor(list.getContext(), R.color.app_backgrnd_color));
        JSONArray mine = new JSONArray(Backend.call("GET", "/api/notification/getNotifications", owner[0], null));
        for (int i = 0; i < mine.length(); i++) {
            JSONObject n = mine.getJSONObject(i);
            // On the server, viewed must be true exactly for notifications whose message_type is
            // "1", and false for all others.
            assertEquals(n.getString("message_type").equals("1"), n.getBoolean("viewed"));
        }

        // the deck starts at the liked (older) card: one like, one awesome, the owner's name
        View root = list.getRootView();
        // The deck opens in the same window, so its views are found from the list's root view.
        settle(() -> root.findViewById(R.id.likes) != null);
        assertEquals("1", ((TextView) root.findViewById(R.id.likes)).getText().toString());
        assertEquals("1", ((TextView) root.findViewById(R.id.up_likes)).getText().toString());
        assertEquals(owner[2], ((TextView) root.findViewById(R.id.username)).getText().toString());
        // Closing the deck removes it, and the list shows again.
        root.findViewById(R.id.floatingActionButtonBack).performClick();
        settle(() -> root.findViewById(R.id.swipeView) == null);
        assertTrue(list.isShown());

        // once the session has ended, a tap leaves the card unviewed and opens nothing
        Backend.call("GET", "/api/user/logout/", owner[0], null);
        View comments = itemWithText(list, "2 people commented on your card");
        comments.findViewById(R.id.notifycardview).performClick();
        // The test waits a fixed second with the looper running, which gives the tap time to act
        // before it checks that nothing changed.
        final long until = System.currentTimeMillis() + 1000;
        settle(() -> System.currentTimeMillis() > until);
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.navigation_bar_color), cardColor(comments));
        assertTrue(root.findViewById(R.id.swipeView) == null);
    }

    @Test
    public void closingTheAppWhileTheNotificationsLoadIsSafe() throws Exception {
        // Starts loading the notifications and then destroys the activity before the load can
        // finish.
        String stamp = Long.toString(System.nanoTime(), 36);
        String[] owner = Backend.signUp("away" + stamp, "pw");
        comment(Backend.signUp("by" + stamp, "pw"), upload(owner, 1), "hi");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.torletor.nex.nex.FacebookInitProvider");
        Backend.addAccount(RuntimeEnvironment.getApplication(), owner);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().findViewById(R.id.navigation_notifications).performClick();
        // Runs the fragment switch right away, so the load has started before the activity is torn
        // down.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        controller.pause().stop().destroy();
        // Expects a dialog to have been shown during the load, and waits for it to be closed once
        // the activity is gone.
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
