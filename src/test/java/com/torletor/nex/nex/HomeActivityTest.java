/*
 * Exercises HomeActivity and its Discover feed against the test backend. Each test signs up fresh
 * users marked with a per-instance stamp, uploads content through the API, signs a viewer in and
 * drives the card deck with synthetic touch events. Effects on the server, such as likes, views,
 * comments and bookmarks, are confirmed by calling the API directly. UI changes that arrive
 * asynchronously are awaited with Backend.waitFor, and the main looper is advanced with idleFor.
 * Most tests start on an app link to their own item, because other runs may add newer items to the
 * shared server.
 */
package com.torletor.nex.nex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.torletor.nex.nex.Uploader.MultiContentUploadActivity;
import com.torletor.nex.nex.notifications.NotificationsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher and its Discover tab, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeActivityTest {
    /**
     * Base-36 nanoTime, unique to each test instance. It is appended to user names and captions,
     * so cards left by other runs on the same server are not mistaken for this run's.
     */
    private final String stamp = Long.toString(System.nanoTime(), 36);
    private Context app;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        // Backend is started before any sign-up, upload or API call the test makes.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- helpers --------------------------------------------------------------------------
    private String[] user(String name) throws Exception {
        // The tests use the returned array as follows: index 0 is the credential passed to
        // Backend.call, index 1 is the user id in profile paths and intents, and index 2 is the
        // display name shown on cards.
        return Backend.signUp(name + "_" + stamp, "password");
    }

    /** Uploads one picture with the caption; returns the content id. */
    private String upload(String[] owner, String category, String caption) throws Exception {
        return upload(owner, category, caption, "");
    }

    /** As above, with more form fields ("&name=value..."). */
    private String upload(String[] owner, String category, String caption, String fields) throws Exception {
        // A single story at position 0 carrying the shared test picture, with empty text and
        // format; the caption is sent as its own field.
        String stories = "[{\"position\":0,\"file\":\"" + AppLauncher.PICTURE + "\",\"text\":\"\",\"text_format\":\"\"}]";
        // The caption and the stories JSON are URL-encoded here, but the extra fields are appended
        // as given, so callers must encode their own values.
        String reply = Backend.call("POST", "/api/content/create/", owner[0], "category=" + category + "&type=Image&caption="
                + URLEncoder.encode(caption, "UTF-8") + "&stories=" + URLEncoder.encode(stories, "UTF-8") + fields);
        // The reply's url ends with the content id, so a url ending in /42/ yields 42;
        // getLastPathSegment skips the empty segment after the trailing slash.
        return Uri.parse(new JSONObject(reply).getString("url")).getLastPathSegment();
    }

    /**
     * These are the preferences the activity reads, so flags written here decide how it starts.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    /** Signs the viewer in, marks onboarding done, and starts the launcher with the intent. */
    private HomeActivity startFeed(String[] viewer, Intent intent) {
        Backend.addAccount(app, viewer);
        // commit() writes the flag synchronously, before the activity is built; without the flag
        // the onboarding deck would show instead of the feed.
        prefs().edit().putBoolean("DontshowUserOnBoarding", true).commit();
        // The controller is kept in a field so that a test can later drive lifecycle steps such as
        // pause, stop and resume.
        controller = Robolectric.buildActivity(HomeActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Starts on the app link of the item, which Home shows first: other runs sharing the server
     * may add newer items to the feed meanwhile.
     */
    private HomeActivity startOn(String[] viewer, String id) {
        // The link has the same form that ShareToActivity sends, the base server url plus
        // /api/review/<id>/, and HomeActivity opens it on that item.
        return startFeed(viewer, new Intent(Intent.ACTION_VIEW,
                Uri.parse(app.getString(R.string.base_server_url) + "/api/review/" + id + "/")));
    }

    /**
     * The deck stacks cards with the top one as its last child; the method returns null while the
     * deck is empty.
     */
    private static View topCard(Activity a) {
        SwipeDirectionalView deck = a.findViewById(R.id.swipeView);
        return deck.getChildCount() == 0 ? null : deck.getChildAt(deck.getChildCount() - 1);
    }

    private static void waitForCard(Activity a, String caption) {
        // Waits until a top card exists and some view inside it shows the caption text.
        Backend.waitFor(() -> topCard(a) != null && AppLauncher.findText(topCard(a), caption));
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Drags the top card by (dx, dy) and lets it go. */
    private static void swipe(Activity a, float dx, float dy) {
        View card = topCard(a);
        // All events share the down time t, so they form one gesture, and their event times
        // advance 10 ms per step.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // There are five evenly spaced moves. For dx = -200, x goes from the start at 100 to 60,
        // 20, -20, -60 and finally -100.
        for (int i = 1; i <= 5; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + dx * i / 5, 100 + dy * i / 5, 0));
        }
        // The finger lifts at the full offset, and the 50 ms idle then lets the deck's swipe
        // handling and any posted callbacks run.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        idleFor(50);
    }

    /**
     * Sends two down/up pairs at the same point, starting 150 ms apart, which is close enough
     * together to count as a double tap. The 500 ms idle afterwards lets the resulting UI change
     * settle.
     */
    private static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 50, 50, 0));
        idleFor(500);
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Returns null when no dialog exists or the latest one has been dismissed, so a caller
        // that polls keeps waiting instead of reading a stale message.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * Clicks OK on the most recent dialog, and assumes that one has been shown.
     */
    private static void pressDialogOk() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
    }

    /** Volley's dispatcher threads alive in this process. */
    private static long volleyThreads() {
        // Counts Volley dispatcher threads across the whole process; a higher count after
        // switching tabs would show that another request queue had been started.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    private static int iconRes(ImageView v) {
        // Reads back the resource id the drawable was created from, which tells the filled and
        // white bookmark icons apart.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    // ---- start ----------------------------------------------------------------------------
    @Test
    public void withoutAccountSignUpOpensAndReturningWithoutOneCloses() {
        // With no stored account, HomeActivity starts sign-up right away.
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent signUp = shadowOf(a).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        // A second start intent follows the first. Both are answered as cancelled, and only after
        // that must the activity be finishing.
        Intent signUpFromHome = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(signUp, Activity.RESULT_CANCELED, null);
        shadowOf(a).receiveResult(signUpFromHome, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void withAccountDiscoverShowsAndTabsSwitch() throws Exception {
        // An empty intent carries no app link, so Home shows the normal feed.
        HomeActivity a = startFeed(user("tabs"), new Intent());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof Home);
        BottomNavigationView nav = a.findViewById(R.id.navigation);
        Menu menu = nav.getMenu();
        // There are five bottom tabs, with the profile tab last at index 4.
        assertEquals(5, menu.size());
        assertEquals(R.id.navigation_profile, menu.getItem(4).getItemId());
        // the profile icon is the user's picture from the server
        Backend.waitFor(() -> menu.getItem(4).getIcon() instanceof BitmapDrawable);
        // The count is taken after the profile picture has loaded, so the app's request queue
        // already exists at this point.
        long threads = volleyThreads();

        nav.setSelectedItemId(R.id.navigation_create);
        // The create tab starts the upload activity instead of switching fragments.
        assertEquals(MultiContentUploadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        nav.setSelectedItemId(R.id.navigation_notifications);
        idleFor(50);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof NotificationsFragment);
        // Back from another tab returns to Home without finishing; only a back press while on Home
        // finishes the activity.
        a.onBackPressed();
        idleFor(50);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof Home);
        assertFalse(a.isFinishing());
        // every request, whatever the tab, goes through the one queue the app started
        assertEquals(threads, volleyThreads());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // ---- onboarding -----------------------------------------------------------------------
    @Test
    public void onboardingResumesAtSavedCardAndEndsWithBottomSwipeOnCard7() throws Exception {
        // No onboarding-done flag is written, so the activity starts with the onboarding deck.
        Backend.addAccount(app, user("onboard"));
        // card 7 reached and its last picture tapped in an earlier run
        prefs().edit().putInt("card_count_progress", 7).putInt("image_index_progress_card7", 1).commit();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SwipeDirectionalView deck = a.findViewById(R.id.swipeView);
        // Resuming at card 7 leaves a single card in the deck.
        assertEquals(1, deck.getChildCount());

        // A left swipe on card 7 gets a hint dialog instead of ending onboarding, and after OK the
        // card is put back.
        swipe(a, -200, 0);
        assertEquals("Swipe left if you dont like the card.", latestDialogMessage());
        pressDialogOk();
        assertEquals(1, deck.getChildCount()); // card 7 is back

        // A downward swipe ends onboarding: the done flag is saved and the category filter opens
        // with six entries.
        swipe(a, 0, 200);
        assertTrue(prefs().getBoolean("DontshowUserOnBoarding", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.FilterLinLayt).getVisibility());
        assertEquals(6, ((GridView) a.findViewById(R.id.contentFilterGridVw)).getAdapter().getCount());
    }

    // ---- feed -----------------------------------------------------------------------------
    @Test
    public void feedShowsPagesAndLoadsNextPageAfterLastCard() throws Exception {
        String[] maker = user("pager");
        // The captions are numbered 1 to 11 in upload order, so the newest-first feed should show
        // them from 11 down to 1.
        for (int i = 1; i <= 11; i++) {
            upload(maker, "funny", "page-" + stamp + "-" + i);
        }
        HomeActivity a = startFeed(user("reader"), new Intent());
        // Newest first, ten a page: all eleven show only if the next page is loaded after the
        // tenth card. (Cards of other runs sharing the server may come in between.)
        int expected = 11;
        // card starts as null, so the first wait accepts any top card.
        View card = null;
        // Up to 40 swipes leaves room for cards from other runs in between; the loop stops once
        // all eleven have been seen.
        for (int swipes = 0; expected > 0 && swipes < 40; swipes++) {
            // The previous card is copied into an effectively final local for the lambda, so the
            // wait is for a different card than the one just swiped away.
            View previous = card;
            Backend.waitFor(() -> topCard(a) != null && topCard(a) != previous);
            card = topCard(a);
            // A card counts only if it carries the next expected number. A card out of order
            // leaves expected unchanged, and the final assertion then fails.
            if (AppLauncher.findText(card, "page-" + stamp + "-" + expected)) {
                // Each of this run's cards must also show its maker's display name.
                assertTrue(AppLauncher.findText(card, maker[2]));
                expected--;
            }
            if (expected > 0) {
                swipe(a, -200, 0);
            }
        }
        assertEquals(0, expected);
    }

    @Test
    public void filterChoiceShowsThatCategoryAndIsMarked() throws Exception {
        String[] maker = user("poet");
        upload(maker, "poetry_thoughts_stories", "poem-" + stamp);
        // The activity starts linked to the joke, so the poem card is reached through the category
        // chosen below.
        HomeActivity a = startOn(user("chooser"), upload(maker, "funny", "joke-" + stamp));
        waitForCard(a, "joke-" + stamp);
        // the feed behind the linked card is in: a later reply would stack its cards on the filter's
        Home home = (Home) a.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // countOfContents is Home's own field; a positive value shows that the feed reply has
        // already been applied.
        Backend.waitFor(() -> home.countOfContents > 0);

        // A downward swipe opens the filter. Per the checks below, isSelectedImgVw is visible
        // before any category is chosen and gone after one is.
        swipe(a, 0, 200);
        GridView grid = a.findViewById(R.id.contentFilterGridVw);
        assertEquals(View.VISIBLE, a.findViewById(R.id.FilterLinLayt).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.isSelectedImgVw).getVisibility());
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("Poetry-Thoughts-Stories", ((android.widget.TextView) grid.getAdapter().getView(3, null, grid)
                .findViewById(R.id.filterNameTxtVw)).getText().toString());
        // performItemClick with position and id 3 goes through the grid's item listener, as a tap
        // would; the panel closes and the poetry card follows.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertEquals(View.GONE, a.findViewById(R.id.FilterLinLayt).getVisibility());
        waitForCard(a, "poem-" + stamp);

        // Reopening the filter shows the choice: the general marker is gone, item 3 is marked and
        // item 0 is not.
        swipe(a, 0, 200);
        assertEquals(View.GONE, a.findViewById(R.id.isSelectedImgVw).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.filterSelectedImgVw).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.filterSelectedImgVw).getVisibility());
    }

    @Test
    public void swipeRightReachesServerAsLike() throws Exception {
        String[] maker = user("liked");
        HomeActivity a = startOn(user("liker"), upload(maker, "art_design_photo", "likeme-" + stamp));
        waitForCard(a, "likeme-" + stamp);
        // A right swipe counts as a like, so the maker's profile must show one like and one view,
        // both from this viewer's single visit.
        swipe(a, 200, 0);
        Backend.waitFor(() -> {
            try {
                // The profile is read with no credential. Any failure is rethrown unchecked,
                // because the lambda cannot throw checked exceptions.
                JSONObject profile = new JSONObject(Backend.call("GET", "/api/user/" + maker[1] + "/profile/", null, null));
                return profile.getInt("likes") == 1 && profile.getInt("views") == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    // ---- the card -------------------------------------------------------------------------
    @Test
    public void doubleTapShowsCommentsAndPostsOne() throws Exception {
        String[] maker = user("talked");
        String id = upload(maker, "funny", "talk-" + stamp);
        // A comment from another user exists before the viewer opens the card, so the card shows
        // "1 Comment".
        Backend.call("POST", "/api/comment/card/" + id + "/create", user("talker")[0], "{\"comment\":\"first-" + stamp + "\"}");
        HomeActivity a = startOn(user("replier"), id);
        waitForCard(a, "talk-" + stamp);
        View card = topCard(a);
        Backend.waitFor(() -> AppLauncher.findText(card, "1 Comment"));

        // A double tap on the card's container turns the card to its comment side.
        doubleTap(card.findViewById(R.id.container));
        View comments = card.findViewById(R.id.commentLinearLayt);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertTrue(AppLauncher.findText(comments, maker[2]));
        RecyclerView list = comments.findViewById(R.id.commentRecyclerView);
        // The comments arrive asynchronously, and the adapter may still be null at first.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Tapping the maker's picture starts HomeActivity again with USER_ID set to the maker's
        // id.
        comments.findViewById(R.id.otheruserprofile).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(maker[1], profile.getStringExtra("USER_ID"));

        ((EditText) comments.findViewById(R.id.commentEdtTxt)).setText("second-" + stamp);
        // The new comment appears in the list at once, before the server answers; the server's
        // copy is checked separately below.
        comments.findViewById(R.id.addcommentBtn).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        Backend.waitFor(() -> {
            try {
                return Backend.call("GET", "/api/comment/card/" + id, maker[0], null).contains("second-" + stamp);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void bookmarkTogglesOnCardAndInComments() throws Exception {
        String id = upload(user("kept"), "funny", "keep-" + stamp);
        String[] viewer = user("keeper");
        // kept already, so the card's own fetch of the state is seen to land before the taps
        Backend.call("POST", "/api/review/" + id + "/", viewer[0], "bookmark=true");
        HomeActivity a = startOn(viewer, id);
        waitForCard(a, "keep-" + stamp);
        View card = topCard(a);
        ImageView bookmark = card.findViewById(R.id.bookmark);
        // Both the tag and the icon must show "on": the tag holds the state the view keeps, and
        // the icon is what the user sees.
        Backend.waitFor(() -> "on".equals(bookmark.getTag()) && iconRes(bookmark) == R.drawable.bookmark);

        // Each tap flips the state. The tag changes once the server has answered, and the server
        // is then asked directly to confirm what it stored.
        bookmark.performClick();
        Backend.waitFor(() -> "off".equals(bookmark.getTag()));
        assertEquals(R.drawable.bookmark_white, iconRes(bookmark));
        assertFalse(new JSONObject(Backend.call("GET", "/api/review/" + id + "/", viewer[0], null)).getBoolean("bookmark"));
        bookmark.performClick();
        Backend.waitFor(() -> "on".equals(bookmark.getTag()));
        assertEquals(R.drawable.bookmark, iconRes(bookmark));
        assertTrue(new JSONObject(Backend.call("GET", "/api/review/" + id + "/", viewer[0], null)).getBoolean("bookmark"));

        // the comment side shows the same state and takes it off again
        doubleTap(card.findViewById(R.id.container));
        // The comment side has its own bookmark view with the same id, found inside
        // commentLinearLayt.
        ImageView inComments = card.findViewById(R.id.commentLinearLayt).findViewById(R.id.bookmark);
        Backend.waitFor(() -> "on".equals(inComments.getTag()) && iconRes(inComments) == R.drawable.bookmark);
        inComments.performClick();
        Backend.waitFor(() -> "off".equals(inComments.getTag()));
        assertEquals(R.drawable.bookmark_white, iconRes(inComments));
        assertFalse(new JSONObject(Backend.call("GET", "/api/review/" + id + "/", viewer[0], null)).getBoolean("bookmark"));
    }

    @Test
    public void sharedPictureShowsAndSharedVideoPlaysOnTopUntilSwiped() throws Exception {
        String[] maker = user("sharing");
        String source = upload(maker, "funny", "source-" + stamp);
        // Reads back the file url the server stored for the uploaded picture, so the shared item
        // points at a picture the server actually serves.
        String picture = new JSONObject(Backend.call("GET", "/api/content/" + source + "/", maker[0], null))
                .getJSONArray("stories").getJSONObject(0).getString("file");
        // The caller encodes shared_content_url, because upload appends extra fields as given.
        String id = upload(maker, "funny", "picture-" + stamp, "&shared_data=picture&shared_content_url=" + URLEncoder.encode(picture, "UTF-8"));
        // The video item is uploaded after the picture, so it is the newest item in the feed.
        upload(maker, "funny", "video-" + stamp, "&shared_data=video&shared_content_url=" + URLEncoder.encode("https://youtu.be/clip" + stamp, "UTF-8"));
        HomeActivity a = startOn(user("watcher"), id);
        waitForCard(a, "picture-" + stamp);
        ImageView image = topCard(a).findViewById(R.id.image);
        // The picture loads asynchronously, so the test waits until the ImageView has a drawable.
        Backend.waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, topCard(a).findViewById(R.id.youtube).getVisibility());

        // the newest feed item comes next
        swipe(a, -200, 0);
        waitForCard(a, "video-" + stamp);
        YouTubePlayerView player = topCard(a).findViewById(R.id.youtube);
        assertEquals(View.VISIBLE, player.getVisibility());
        Home home = (Home) a.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // youtubeplayerHashMap maps each card's player view to its player, which reports the
        // loaded video id and the playback state.
        YouTubePlayer video = home.youtubeplayerHashMap.get(player);
        // The expected id is the final path segment of the youtu.be link.
        assertEquals("clip" + stamp, video.getVideoId());
        assertEquals(PlayerConstants.PlayerState.PLAYING, video.getState());
        // leaving the app pauses the video, and coming back plays it on
        controller.pause().stop();
        assertEquals(PlayerConstants.PlayerState.PAUSED, video.getState());
        controller.restart().start().resume();
        assertEquals(PlayerConstants.PlayerState.PLAYING, video.getState());
        assertFalse(video.isReleased());
        swipe(a, -200, 0);
        // Swiping the video card away releases its player, which happens asynchronously.
        Backend.waitFor(video::isReleased);
    }

    @Test
    public void eachCaptionShowsWithItsStyleOrTheDefaults() throws Exception {
        // Two captions are sent together as a JSON array in the caption field.
        String captions = new JSONArray().put("top-" + stamp).put("low-" + stamp).toString();
        // There is only one style entry, which goes to the first caption; the second caption has
        // none.
        String styles = "[{\"text_size\":\"18.5\",\"left_margin\":\"10\",\"top_margin\":\"20\",\"text_color\":\"#000000\"}]";
        String id = upload(user("captioned"), "funny", captions, "&text_format=" + URLEncoder.encode(styles, "UTF-8"));
        HomeActivity a = startOn(user("reader"), id);
        waitForCard(a, "top-" + stamp);
        ViewGroup overlay = topCard(a).findViewById(R.id.container);
        // The caption views are the last two children of the container, in caption order.
        TextView top = (TextView) overlay.getChildAt(overlay.getChildCount() - 2);
        TextView low = (TextView) overlay.getChildAt(overlay.getChildCount() - 1);
        assertEquals("top-" + stamp, top.getText().toString());
        assertEquals("0", top.getTag());   // black on white, as its style says
        assertEquals("low-" + stamp, low.getText().toString());
        assertEquals("1", low.getTag());   // no style of its own: the default colours
    }

    @Test
    public void shareSendsLinkThatOpensTheApp() throws Exception {
        String id = upload(user("shared"), "funny", "share-" + stamp);
        HomeActivity a = startOn(user("sharer"), id);
        waitForCard(a, "share-" + stamp);
        // Share passes only the path, and the full link is built in ShareToActivity from the base
        // server url.
        topCard(a).findViewById(R.id.share).performClick();
        Intent toShare = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareToActivity.class.getName(), toShare.getComponent().getClassName());
        assertEquals("/api/review/" + id + "/", toShare.getStringExtra("review_url"));

        // The same intent then starts ShareToActivity, which must open a chooser and finish
        // itself.
        ShareToActivity share = Robolectric.buildActivity(ShareToActivity.class, toShare).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(app.getString(R.string.base_server_url) + "/api/review/" + id + "/", link);
        assertTrue(share.isFinishing());

        // Resolving the link through the package manager shows that an intent filter routes it to
        // HomeActivity.
        ResolveInfo opener = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0);
        assertNotNull(opener);
        assertEquals(HomeActivity.class.getName(), opener.activityInfo.name);
    }

    @Test
    public void appLinkShowsThatCardFirstOrSaysItIsUnavailable() throws Exception {
        String[] maker = user("linked");
        String id = upload(maker, "funny", "older-" + stamp);
        // The newer item shows that the linked card comes first because of the link, not because
        // it is the newest.
        upload(maker, "funny", "newer-" + stamp);
        HomeActivity a = startOn(user("follower"), id);
        waitForCard(a, "older-" + stamp);

        // No item has this id. The activity reports it as unavailable, and after OK the regular
        // feed still fills the deck.
        HomeActivity missing = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.base_server_url) + "/api/review/999999999/"))).setup().get();
        Backend.waitFor(() -> "The content you are looking for is unavailable".equals(latestDialogMessage()));
        pressDialogOk();
        Backend.waitFor(() -> topCard(missing) != null);
    }
}
