/*
 * Drives the community tab end to end in one Robolectric test. It registers a fresh account so
 * HomeActivity starts signed in, opens the tab, then goes from the hall-of-fame screen into the
 * FAQ and back, and into the feedback form and back. Each click is followed by idling the main
 * looper, so the fragment switch has run before the test checks which fragment fills the
 * container. The feedback step reads the chooser the activity started and checks the type,
 * recipients, subject and body of the send intent inside it.
 */
package com.torletor.nex.nex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The community tab: today's date, the FAQ answers shown and hidden, the feedback mail. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Runs every task queued on the main looper, so work a click only posted, such as a fragment
     * transaction, has taken effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the fragment currently filling the R.id.fragment container; the test uses it to tell
     * which screen a click switched to.
     */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void communityTabShowsTheDateFaqAnswersAndSendsFeedbackByMail() throws Exception {
        // The SDK's init provider is set up before the activity is built, so it already exists
        // when HomeActivity is created.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.torletor.nex.nex.FacebookInitProvider");
        // The nanoTime suffix keeps the name distinct from accounts left by earlier runs on the
        // same backend. The account is stored on the device, so HomeActivity starts signed in
        // instead of opening sign-up.
        Backend.addAccount(RuntimeEnvironment.getApplication(), Backend.signUp("comm" + System.nanoTime(), "pw"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Clicking the navigation item only schedules the fragment switch; idle() lets it run.
        home.findViewById(R.id.navigation_community).performClick();
        idle();
        assertTrue(shown(home) instanceof HallOfFame);
        // Both sides format the current date during the same run, so they agree unless the day
        // changes between the two calls.
        assertEquals(HallOfFame.getCustomDateString(new Date()),
                ((TextView) home.findViewById(R.id.date)).getText().toString());

        // FAQ: a tap puts the answer right under its question, a second tap takes it away
        home.findViewById(R.id.faqbtn).performClick();
        idle();
        assertTrue(shown(home) instanceof FAQFragment);
        LinearLayout questions = home.findViewById(R.id.questionaireLinLayout);
        View q9 = home.findViewById(R.id.q9txtvw);
        // This is the child count before the tap. The answer is inserted as one extra child, so
        // the count must rise by exactly one and later return to this value.
        int count = questions.getChildCount();
        q9.performClick();
        assertEquals(count + 1, questions.getChildCount());
        // The answer is looked up at the index right after q9, which is where it has to sit to
        // show directly under its question.
        TextView answer = (TextView) questions.getChildAt(questions.indexOfChild(q9) + 1);
        assertTrue(answer.getText().toString().startsWith("You can comment on a card by double tapping on it."));
        q9.performClick();
        assertEquals(count, questions.getChildCount());
        // Together with the count check, this shows that the answer view was taken out of the
        // layout.
        assertNotSame(answer, questions.getChildAt(questions.indexOfChild(q9) + 1));

        home.findViewById(R.id.faqBack).performClick();
        idle();
        assertTrue(shown(home) instanceof HallOfFame);

        // Feedback: the typed text goes out as a mail through a chooser
        home.findViewById(R.id.feebackLinLayt).performClick();
        idle();
        assertTrue(shown(home) instanceof FeedbackFragment);
        ((EditText) home.findViewById(R.id.feedbackText)).setText("More categories please");
        home.findViewById(R.id.sendFeedbackBtn).performClick();
        // getNextStartedActivity returns the earliest started intent not yet read, which here is
        // the chooser opened by the send button.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT, and the checks below are made
        // on that inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The message/rfc822 type limits the chooser to apps that handle mail.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("[Feedback][Balloon]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // EXTRA_TEXT is read as a CharSequence and converted, so the check holds whatever
        // CharSequence type the extra was stored as.
        assertEquals("More categories please", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        // The feedback screen's back button must lead to the hall-of-fame screen, just as the FAQ
        // one does.
        home.findViewById(R.id.feedbackBack).performClick();
        idle();
        assertTrue(shown(home) instanceof HallOfFame);
    }
}
