/*
 * Builds a small demo setup on the backend and dumps the resulting home screen as indented text.
 * launch signs up two users with a time-based suffix, posts one image story as the second user,
 * and stores the first as the device account. It optionally marks onboarding as seen, then starts
 * HomeActivity and idles until the feed deck fills before printing the view tree. findText and
 * print both walk the hierarchy recursively and consider only shown views.
 */
package com.torletor.nex.nex;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/**
 * Starts the app's launcher activity (HomeActivity) in Robolectric against the backend replacement
 * and prints what its first screen holds, one view a line. Not a test of its own (the normal run
 * skips it); run it with
 *   mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * A demo user is signed up and signed in, and a second user uploads one picture, so the Discover
 * feed has a card. Add -Donboarding=true to see the first-run onboarding card instead of the feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {
    /**
     * A base64 PNG data URI, sent inline as the story's file so no image file is needed.
     */
    static final String PICTURE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGO4Y2ODFTEMLQkAXrdVAdmuFfUAAAAASUVORK5CYII=";

    @Test
    public void launch() throws Exception {
        // Base-36 milliseconds keep the usernames short and different on every run.
        String stamp = Long.toString(System.currentTimeMillis(), 36);
        String[] demo = Backend.signUp("demo_" + stamp, "demo-password");
        String[] maker = Backend.signUp("maker_" + stamp, "maker-password");
        // A JSON array with one story at position 0; it is URL-encoded into the form body together
        // with the caption.
        String stories = "[{\"position\":0,\"file\":\"" + PICTURE + "\",\"text\":\"\",\"text_format\":\"\"}]";
        Backend.call("POST", "/api/content/create/", maker[0], "category=funny&type=Image&caption="
                + URLEncoder.encode("Hello from " + maker[2], "UTF-8") + "&stories=" + URLEncoder.encode(stories, "UTF-8"));

        Context app = RuntimeEnvironment.getApplication();
        Backend.addAccount(app, demo);
        if (!Boolean.getBoolean("onboarding")) {
            // commit, not apply, writes the flag synchronously, so HomeActivity can already read
            // it when it starts.
            app.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("DontshowUserOnBoarding", true).commit();
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        if (!Boolean.getBoolean("onboarding")) {
            final ViewGroup deck = activity.findViewById(R.id.swipeView);
            // Waits until the swipe deck holds at least one card, which shows the feed reply was
            // handled.
            Backend.waitFor(() -> deck.getChildCount() > 0);
        }
        // Keeps idling the looper for 1.5 s in 50 ms steps so late work can settle before
        // printing; waitFor with an always-true condition idles just once.
        long until = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < until) {
            Backend.waitFor(() -> true);
            Thread.sleep(50);
        }
        System.out.println("==== HomeActivity, signed in as " + demo[2] + " (server " + Backend.URL + ") ====");
        print(root, 0);
        System.out.println("==== end of screen ====");
    }

    static boolean findText(View v, String text) {
        // contentEquals compares the CharSequence as text, so styled text in the TextView still
        // matches.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One line per shown view that has an id, a text or a picture, indented by depth. */
    static void print(View v, int depth) {
        // A hidden view ends its whole subtree here, since isShown is also false for children of
        // hidden parents.
        if (!v.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (v.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that are not resources; the line then just
            // leaves out the name.
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                // a generated id
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            line.append(" [picture]");
        }
        if (v.getContentDescription() != null) {
            line.append(" (").append(v.getContentDescription()).append(')');
        }
        // Views with nothing to show are not printed but are still walked, and their children
        // print one level deeper.
        if (line.length() > 0) {
            StringBuilder indent = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                indent.append("  ");
            }
            System.out.println(indent + v.getClass().getSimpleName() + line);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }
}
