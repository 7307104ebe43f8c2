/*
 * Tests Profile and OtherUserProfileFragment hosted in HomeActivity, against the live backend.
 * setUp signs up a new user and registers the account on the device through Backend.addAccount
 * before any screen opens. open builds HomeActivity with an extra whose key and value are the same
 * name, and that name picks the fragment. Fixtures are made by direct backend calls: uploads,
 * bookmarks through the review endpoint, and profile PUTs. Backend.waitFor then waits until the
 * screen shows them. The static controller keeps the last built activity so a test can drive its
 * lifecycle afterwards.
 */
package com.torletor.nex.nex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;

/** The profile tab (header, grids, edit, logout) and another user's profile, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Context context;
    private String[] me;
    /**
     * Static and overwritten by every open call, so it always refers to the most recently built
     * HomeActivity.
     */
    private static ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Registers the imported init provider under the given authority before any activity is
        // built.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.torletor.nex.nex.FacebookInitProvider");
        context = RuntimeEnvironment.getApplication();
        // me[0] is used as the token, me[1] as the user id in paths, and me[2] as the username
        // shown in the header.
        me = Backend.signUp("prof" + System.nanoTime(), "pw");
        Backend.addAccount(context, me);
    }

    /** Uploads one picture as the user; returns its content id. */
    private static String upload(String[] user) throws Exception {
        // A single story at position 0 with an inline data-URI image and empty text fields.
        String stories = "[{\"position\":0,\"file\":\"data:image/jpeg;base64,AAAA\",\"text\":\"\",\"text_format\":\"\"}]";
        // The stories JSON is URL-encoded into the form body, so its quotes and brackets survive.
        String reply = Backend.call("POST", "/api/content/create/", user[0],
                "category=funny&caption=c&stories=" + URLEncoder.encode(stories, "UTF-8"));
        String url = new JSONObject(reply).getString("url");
        // Keeps only the trailing number of the returned url, e.g. ".../content/42/" becomes "42";
        // a url that does not end in "/digits/" is returned unchanged.
        return url.replaceAll(".*/(\\d+)/$", "$1");
    }

    private static HomeActivity open(String extra, String userId) {
        // The extra's key and value are the same; USER_ID is null when the user opens their own
        // profile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(extra, extra).putExtra("USER_ID", userId);
        controller = Robolectric.buildActivity(HomeActivity.class, intent);
        // setup takes the activity through create, start and resume, so the fragment exists when
        // this returns.
        return controller.setup().get();
    }

    private static Fragment shown(HomeActivity home) {
        // Whatever fragment currently sits in the fragment container; tests cast it to the class
        // they expect.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerAndBothGridsFillPageByPageAndAFavouriteOpensItsDeckThere() throws Exception {
        for (int i = 0; i < 6; i++) {
            upload(me);
        }
        // The form encodes the space as '+', so the bio reads "hello there" on screen.
        Backend.call("PUT", "/api/user/" + me[1] + "/profile/", me[0], "bio=hello+there");
        String[] first = Backend.signUp("fa" + System.nanoTime(), "pw");
        String[] second = Backend.signUp("fb" + System.nanoTime(), "pw");
        // Bookmarking another user's item is what fills the favourites grid, adapter2; the second
        // user's item is bookmarked last.
        Backend.call("POST", "/api/review/" + upload(first) + "/", me[0], "bookmark=true");
        Backend.call("POST", "/api/review/" + upload(second) + "/", me[0], "bookmark=true");

        HomeActivity home = open("PROFILE_FRAGMENT", null);
        final Profile profile = (Profile) shown(home);
        final View root = profile.getView();
        // Six uploads arrive in two pages of five.
        Backend.waitFor(() -> profile.adapter.getItemCount() == 6 && profile.adapter2.getItemCount() == 2
                && text(root, R.id.posts).equals("6"));
        assertEquals(me[2], text(root, R.id.username));
        assertEquals("hello there", text(root, R.id.bio));
        // No one has liked anything yet, so the count is 0.
        assertEquals("0", text(root, R.id.likes));
        RecyclerView grid = (RecyclerView) root.findViewById(R.id.recyclerView);
        assertEquals(profile.adapter, grid.getAdapter());

        root.findViewById(R.id.favouritesTV).performClick();
        // The favourites tab swaps the same RecyclerView over to adapter2 instead of showing a
        // second list.
        assertEquals(profile.adapter2, grid.getAdapter());
        // Waits for child views, not just items, so the view holder looked up below exists.
        Backend.waitFor(() -> grid.getChildCount() == 2);
        // Newest bookmark first: the second cell is the first user's; the deck starts at it.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img).performClick();
        // The deck opens as a new fragment in the same container.
        Backend.waitFor(() -> shown(home) instanceof OtherUserContentFragment);
        View deck = shown(home).getView().findViewById(R.id.swipeView);
        assertEquals(first[2], text(deck, R.id.username));
    }

    @Test
    public void aSavedEditReloadsTheHeader() throws Exception {
        HomeActivity home = open("PROFILE_FRAGMENT", null);
        final View root = shown(home).getView();
        // The header fills in from the server after the screen appears.
        Backend.waitFor(() -> text(root, R.id.username).equals(me[2]));

        root.findViewById(R.id.EditLinLayt).performClick();
        // Robolectric records the start but launches nothing, so the test builds EditProfile
        // itself from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EditProfile.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final EditProfile edit = Robolectric.buildActivity(EditProfile.class, started.intent).setup().get();
        final EditText name = (EditText) edit.findViewById(R.id.name);
        // Waits for the form's own load first, so the values typed next are not replaced by it.
        Backend.waitFor(() -> name.getText().toString().equals(me[2]));
        name.setText("New Name");
        ((EditText) edit.findViewById(R.id.bio)).setText("edited bio");
        edit.findViewById(R.id.submitBtn).performClick();
        // A successful save finishes the form.
        Backend.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The profile is read with no token, straight from the server.
        assertTrue(Backend.call("GET", "/api/user/" + me[1] + "/profile/", null, null).contains("\"New Name\""));

        // Hands the result to HomeActivity as the system would on return, which makes it reload
        // the header.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        Backend.waitFor(() -> text(root, R.id.bio).equals("edited bio"));

        // once the session has ended the server refuses the edit: the form stays open, unsaved
        Backend.call("GET", "/api/user/logout/", me[0], null);
        final EditProfile refused = Robolectric.buildActivity(EditProfile.class, started.intent).setup().get();
        final EditText bio = (EditText) refused.findViewById(R.id.bio);
        Backend.waitFor(() -> bio.getText().toString().equals("edited bio"));
        bio.setText("lost bio");
        refused.findViewById(R.id.submitBtn).performClick();
        // The spinner going away marks the end of the refused request.
        Backend.waitFor(() -> refused.findViewById(R.id.spinner).getVisibility() == View.GONE);
        assertFalse(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        // The server still holds the bio saved before logout, not "lost bio".
        assertTrue(Backend.call("GET", "/api/user/" + me[1] + "/profile/", null, null).contains("\"edited bio\""));
    }

    /** Lets the app run for the given time, answers from the server included. */
    private static void runFor(long ms) {
        // Based on wall-clock time, so waitFor keeps running the app's queue and any server
        // answers until the time has passed.
        final long until = System.currentTimeMillis() + ms;
        Backend.waitFor(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void showingTheProfileAgainLoadsEachItemOnceAndClosingItWhileItLoadsIsSafe() throws Exception {
        upload(me);
        HomeActivity home = open("PROFILE_FRAGMENT", null);
        final Profile profile = (Profile) shown(home);
        Backend.waitFor(() -> profile.adapter.getItemCount() == 1);
        FragmentManager fragments = home.getSupportFragmentManager();
        // its view made again, as when it comes back from the back stack, holds each item once
        fragments.beginTransaction().detach(profile).commitNow();
        fragments.beginTransaction().attach(profile).commitNow();
        Backend.waitFor(() -> profile.adapter.getItemCount() > 0);
        runFor(1000);
        // After a second of loading, one item means the rebuilt view did not add to the list
        // already held.
        assertEquals(1, profile.adapter.getItemCount());

        // made again and the app closed at once: the answers to its requests find it gone
        fragments.beginTransaction().detach(profile).commitNow();
        fragments.beginTransaction().attach(profile).commitNow();
        // The activity is destroyed while the reattached view's requests are still in flight; the
        // test passes if nothing throws during the following second.
        controller.pause().stop().destroy();
        runFor(1000);
    }

    @Test
    public void logoutRemovesTheAccountEndsTheSessionAndOpensSignUp() throws Exception {
        final HomeActivity home = open("PROFILE_FRAGMENT", null);
        shown(home).getView().findViewById(R.id.logoutLinLayt).performClick();
        // Confirms the logout dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Polls until SignUpActivity is started; any other started intents are taken off the queue
        // and skipped.
        Backend.waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(SignUpActivity.class.getName());
        });
        AccountManager am = AccountManager.get(context);
        // No account of the app's type remains on the device.
        assertEquals(0, am.getAccountsByType(context.getString(R.string.account_type)).length);
        // The old token is now refused with "Invalid token."
        assertTrue(Backend.call("GET", "/api/user/" + me[1] + "/content/", me[0], null).contains("Invalid token."));
    }

    @Test
    public void anotherUsersProfileShowsTheirHeaderAndUploadsOnly() throws Exception {
        String[] other = Backend.signUp("ou" + System.nanoTime(), "pw");
        upload(other);
        upload(other);
        Backend.call("PUT", "/api/user/" + other[1] + "/profile/", other[0], "bio=theirs");

        // USER_ID selects whose profile HomeActivity shows.
        HomeActivity home = open("OTHER_USER_PROFILE_FRAGMENT", other[1]);
        final OtherUserProfileFragment profile = (OtherUserProfileFragment) shown(home);
        final View root = profile.getView();
        // On another user's profile, adapter2 holds that user's uploads, here the two made above.
        Backend.waitFor(() -> profile.adapter2.getItemCount() == 2 && text(root, R.id.bio).equals("theirs"));
        assertEquals(other[2], text(root, R.id.username));
        assertEquals("2", text(root, R.id.posts));
        // Logout, edit and favourites are own-profile controls and are hidden here.
        assertEquals(View.GONE, root.findViewById(R.id.logoutLinLayt).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.EditLinLayt).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.favouritesTV).getVisibility());
    }
}
