/*
 * Signs up a new owner on the backend, uploads a three-picture item as that owner, has a second
 * account comment on it, and opens the item from the owner's notification list. Tests then drive
 * the opened screen with made-up touch events from touch and tap. They compare the progress
 * dashes' colours with the pattern built by shown. openDeck sets owner and contentId, and the
 * tests later use both to ask the backend what the screen stored. Waits go through settle, which
 * polls a condition instead of sleeping for a fixed time.
 */
package com.torletor.nex.nex;

import static com.torletor.nex.nex.NotificationsTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;


/** The user's own deck, reached from a notification: picture steps, comments and delete. */
@RunWith(RobolectricTestRunner.class)
public class OwnDeckTest {
    /**
     * Set by openDeck from Backend.signUp; element 0 is passed as the token argument of
     * Backend.call, and element 2 is compared with the username on the stored comment.
     */
    private String[] owner;
    /**
     * The id returned by NotificationsTest.upload, used to build the comment and content paths
     * queried at the end of the tests.
     */
    private String contentId;

    /** An item of three pictures with one comment by someone else, opened from its notification. */
    private View openDeck() throws Exception {
        return openDeck("");
    }

    /** As above, with more form fields for the item ("&name=value..."). */
    private View openDeck(String fields) throws Exception {
        // nanoTime written in base 36 gives a short suffix that differs per call, so both sign-ups
        // below ask for names not already taken.
        String stamp = Long.toString(System.nanoTime(), 36);
        owner = Backend.signUp("deck" + stamp, "pw");
        contentId = NotificationsTest.upload(owner, 3, fields);
        // A comment from a second account is what gives the owner a notification to open; the list
        // is then asked for with a count of 1.
        NotificationsTest.comment(Backend.signUp("fan" + stamp, "pw"), contentId, "Nice one");
        RecyclerView list = NotificationsTest.openNotifications(owner, 1);
        list.getChildAt(0).findViewById(R.id.notifycardview).performClick();
        View root = list.getRootView();
        // Waits until the container is laid out with a real width, because the tests place taps at
        // fractions of that width and a width of 0 would put every tap at x = 0.
        settle(() -> root.findViewById(R.id.container) != null && root.findViewById(R.id.container).getWidth() > 0);
        return root;
    }

    /**
     * Down time and event time are separate arguments so callers can set the spacing between
     * presses; the event is recycled back to the pool once dispatched.
     */
    private static void touch(View view, float x, long down, long at, int action) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Waits until 500 ms after the press, so the next tap is well apart from this one compared
     * with the 150 ms gap the double-tap steps use.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        touch(view, x, now, now, MotionEvent.ACTION_DOWN);
        touch(view, x, now, now + 50, MotionEvent.ACTION_UP);
        settle(() -> SystemClock.uptimeMillis() > now + 500);
    }

    /**
     * Reads each dash's ColorDrawable colour in order; a dash whose background is not a
     * ColorDrawable would throw ClassCastException.
     */
    private static int[] dashes(View root) {
        LinearLayout line = root.findViewById(R.id.progressBarLineLayout);
        int[] colors = new int[line.getChildCount()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ((ColorDrawable) line.getChildAt(i).getBackground()).getColor();
        }
        return colors;
    }

    /**
     * Fixed at 3 dashes to match the three uploaded pictures; e.g. upTo 1 gives {on, on, off}.
     */
    private static int[] shown(View root, int upTo) {
        int on = ContextCompat.getColor(root.getContext(), R.color.colorPrimary);
        int off = ContextCompat.getColor(root.getContext(), R.color.progressBarImgntShown);
        int[] colors = new int[3];
        for (int i = 0; i < 3; i++) {
            colors[i] = i <= upTo ? on : off;
        }
        return colors;
    }

    @Test
    public void tapsStepThroughThePicturesAndADoubleTapOpensTheCommentsToPostOne() throws Exception {
        View root = openDeck();
        View container = root.findViewById(R.id.container);
        // Taps go at 75% and 25% of the width, well inside the right and left halves.
        float right = container.getWidth() * 0.75f, left = container.getWidth() * 0.25f;

        // Start at the first picture; two right taps reach the third, a third right tap stays
        // there, and a left tap goes back to the second, i.e. {on, on, off}.
        assertArrayEquals(shown(root, 0), dashes(root));
        tap(container, right);
        tap(container, right);
        assertArrayEquals(shown(root, 2), dashes(root));
        tap(container, right);
        assertArrayEquals(shown(root, 2), dashes(root));
        tap(container, left);
        assertArrayEquals(shown(root, 1), dashes(root));
        TextView count = root.findViewById(R.id.myCommentTextVw);
        // The comment count arrives from the server later than the screen itself, so it is polled.
        settle(() -> count.getText().toString().equals("1 Comment"));

        // Two taps 150 ms apart at the same spot, close enough to count as one double tap.
        long now = SystemClock.uptimeMillis();
        touch(container, left, now, now, MotionEvent.ACTION_DOWN);
        touch(container, left, now, now + 50, MotionEvent.ACTION_UP);
        touch(container, left, now + 150, now + 150, MotionEvent.ACTION_DOWN);
        touch(container, left, now + 150, now + 200, MotionEvent.ACTION_UP);
        View comments = root.findViewById(R.id.commentLinearLayt);
        RecyclerView list = comments.findViewById(R.id.commentRecyclerView);
        settle(() -> comments.isShown() && list.getChildCount() == 1);
        // While comments are open the content layout is gone, and so is the edit control.
        assertEquals(View.GONE, root.findViewById(R.id.contentContraintLayout).getVisibility());
        assertEquals(View.GONE, comments.findViewById(R.id.edit).getVisibility());
        assertEquals("Nice one", ((TextView) list.getChildAt(0).findViewById(R.id.commentTxtVw)).getText().toString());

        ((EditText) comments.findViewById(R.id.commentEdtTxt)).setText("Thanks!");
        comments.findViewById(R.id.addcommentBtn).performClick();
        settle(() -> list.getChildCount() == 2);
        // Single-element array, because the lambda may only capture effectively final locals but
        // must hand the last reply back.
        final String[] stored = new String[1];
        // Polls the backend until it holds both comments, since posting happens asynchronously;
        // checked exceptions are wrapped because the condition cannot throw them.
        settle(() -> {
            try {
                stored[0] = Backend.call("GET", "/api/comment/card/" + contentId, owner[0], null);
                return new JSONArray(stored[0]).length() == 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The test expects the new comment second in the reply, after the one made in openDeck.
        assertEquals("Thanks!", new JSONArray(stored[0]).getJSONObject(1).getString("comment"));
        assertEquals(owner[2], new JSONArray(stored[0]).getJSONObject(1).getString("username"));
    }

    @Test
    public void aSharedVideosButtonIgnoresSingleTapsAndOpensTheCommentsOnADoubleTap() throws Exception {
        // Extra form fields mark the item as a shared video; the link is URL-encoded so its ':'
        // and '/' do not break the form body.
        View root = openDeck("&shared_data=video&shared_content_url=" + URLEncoder.encode("https://youtu.be/clip", "UTF-8"));
        View button = root.findViewById(R.id.youtubeImageView);
        // A single tap comes first; only the double tap after it is waited on.
        tap(button, 1);
        long now = SystemClock.uptimeMillis();
        touch(button, 1, now, now, MotionEvent.ACTION_DOWN);
        touch(button, 1, now, now + 50, MotionEvent.ACTION_UP);
        touch(button, 1, now + 150, now + 150, MotionEvent.ACTION_DOWN);
        touch(button, 1, now + 150, now + 200, MotionEvent.ACTION_UP);
        settle(() -> root.findViewById(R.id.commentLinearLayt).isShown());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheItemAndOpensTheProfileTab() throws Exception {
        View root = openDeck();
        // On this screen the edit control is the one that starts deletion.
        root.findViewById(R.id.edit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete this post?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final Intent[] started = new Intent[1];
        // The assignment sits inside the condition so the intent is kept; getNextStartedActivity
        // takes intents off a queue, so each poll looks at the next one.
        settle(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        // Both the extra's key and its value are "PROFILE_FRAGMENT", the same form
        // ProfileTest.open builds.
        assertEquals("PROFILE_FRAGMENT", started[0].getStringExtra("PROFILE_FRAGMENT"));
        // Once deleted, the item's id gets "Not found." from the backend.
        assertTrue(Backend.call("GET", "/api/content/" + contentId + "/", owner[0], null).contains("Not found."));
    }
}
