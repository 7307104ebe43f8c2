/*
 * Drives the third onboarding card. On resolve it sets up its views, loads the image for the
 * stored progress index, colours the progress dashes up to that index and wires gestures;
 * HandleAnimations then plays an endless leftward finger slide. While the card is dragged,
 * onSwipeTouch picks one of three overlays from the drag direction, and a cancelled swipe hides
 * them all. A completed swipe in any non-left direction shows a dialog if none has been shown yet.
 * The view fields are filled and cleared by the Card3 binder classes.
 */
package com.torletor.nex.nex.onboarding;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.annotations.Layout;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Utils;

import java.util.ArrayList;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@Layout(R.layout.user_onboarding_template_card)
public class Card3 extends UserOnBoardingTemplateCard {

    /**
     * Package-private so the binders in this package can assign and null them; they start null,
     * and every method below assumes they are bound.
     */
    FrameLayout contentFrameLayout,commentFrameLayout;
    CardView muserOnboardingCardView;
    LinearLayout progressBarLineLayout,commentLinearLayt;
    ImageView mSampleImageView;
    ImageView overlay_left;
    ImageView overlay_right;
    ImageView overlay_awesome;

    ImageView TappointerFinger;
    ImageView SwipepointerFinger;
    TextView taphereTxtVw;
    TextView SwipeTxtVw;
    PulsatorLayout pulsatorLayout;
    FrameLayout tappointerlayt;

    PulsatorLayout commentpulsator;
    ImageView commentTappointerFinger;
    TextView commenttaphereTxtVw;
    FrameLayout commenttappointerlayt;

    RecyclerView commentRecyclerView;
    ImageView addcommentBtn;
    EditText commentEdtTxt;

    public Card3(Activity activity, OnFinishUserOnboarding inOnFinishUserOnboarding, OnUndoSwipe inOnUndoSwipe) {
        super(activity, inOnFinishUserOnboarding, inOnUndoSwipe);
        setCardCount(3);
        mImagepathList = new ArrayList<>();
        mImagepathList.add("https://assets.example/media-data-prod/useronboarding/C3.jpg");
    }

    @Override
    protected void HandleAnimations(int cardcount) {
        taphereTxtVw.setVisibility(View.GONE);
        ShowLeftSwipeAnimation();
    }

    private void ShowLeftSwipeAnimation() {
        SwipepointerFinger.setVisibility(View.VISIBLE);
        SwipepointerFinger.setRotation(20F);
        int mImageHeight = Utils.dpToPx(90);
        Point mScreenSize = Utils.getDisplaySize(mActivity.getWindowManager());
        Point point = new Point(mScreenSize.x, mScreenSize.y - mImageHeight);

        // Moves the finger from its place one full display width to the left (for example 1080 px
        // on a 1080-wide screen) over 1.5 s, then restarts endlessly; fillAfter holds the end
        // offset if the animation stops.
        Animation leftSwipAnimation = new TranslateAnimation(0f, -point.x, 0f, 0f);
        leftSwipAnimation.setDuration(1500);
        leftSwipAnimation.setRepeatMode(Animation.RESTART);
        leftSwipAnimation.setRepeatCount(Animation.INFINITE);
        leftSwipAnimation.setFillAfter(true);
        SwipepointerFinger.startAnimation(leftSwipAnimation);

    }


    @Override
    protected void CheckIfDialogToBeShown(SwipeDirection inSwipeDirection) {
        Log.i("CHECK1","OBTAINED ->"+inSwipeDirection.name());
        // LEFT, LEFT_BOTTOM and LEFT_TOP never reach the dialog; for example, RIGHT or TOP with
        // isDialogAlreadyShown false calls ShowDialog.
        if (inSwipeDirection != SwipeDirection.LEFT && inSwipeDirection != SwipeDirection.LEFT_BOTTOM && inSwipeDirection != SwipeDirection.LEFT_TOP)
        {
            if(isDialogAlreadyShown == false) {
                ShowDialog(inSwipeDirection);
            }
        }
    }

    public void onResolved() {
        // Needs the binders to have filled these fields first, since each is passed in as is.
        InitialiseCard3Views(pulsatorLayout, TappointerFinger, tappointerlayt,SwipepointerFinger,SwipeTxtVw,mSampleImageView,progressBarLineLayout);
        int currentCardVisited = getImageValFromPrefs(mCardCount);

        //Set Image
        LoadImage(currentCardVisited);
        SetProgressBarDashes();

        // Inclusive bound: with currentCardVisited 2, children 0, 1 and 2 get colorPrimary.
        // progressBarLineLayout must hold at least currentCardVisited + 1 children, because
        // getChildAt returns null past the end and the call on it would throw.
        for (int mCt = 0;mCt <= currentCardVisited;mCt++) {
            progressBarLineLayout.getChildAt(mCt).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        handleGestures(mSampleImageView, currentCardVisited);
    }

    public void onSwipeCancelState() {
        // Hides every overlay, undoing whatever onSwipeTouch last showed.
        overlay_awesome.setAlpha(0);
        overlay_left.setAlpha(0);
        overlay_right.setAlpha(0);
    }

    public void onSwipeInDirectional(SwipeDirection direction) {
        Log.i("DEBUG", "onSwipeOutDirectional " + direction.name());
        CheckIfDialogToBeShown(direction);
    }

    public void onSwipeOutDirectional(SwipeDirection direction) {
        Log.i("DEBUG", "onSwipeOutDirectional " + direction.name());
        CheckIfDialogToBeShown(direction);
    }

    // Handles multi-directional swipe
    public void onSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
        // TotalLength is the diagonal of the display with 90 dp removed from its height. If 90 dp
        // is 270 px on a 1080×1920 screen, it is about 1972, and a 316 px drag gives alpha ≈ 0.84.
        Point mScreenSize = Utils.getDisplaySize(mActivity.getWindowManager());
        int mImageHeight    = Utils.dpToPx(90);
        Point point = new Point(mScreenSize.x, mScreenSize.y-mImageHeight);

        float TotalLength = (float) Math.sqrt(Math.pow(point.x,2) + Math.pow(point.y,2));
        float distance = (float) Math.sqrt(Math.pow((xCurrent - xStart), 2) + Math.pow((yCurrent - yStart), 2));

        float alpha = 1-distance/TotalLength;

        // Four signed offsets where left = −right and bottom = −top; only one of the first three
        // branches can match, but later branches override earlier ones.
        float rightSwipe = xCurrent - xStart;
        float topSwipe = yStart - yCurrent;
        float leftSwipe = xStart - xCurrent;
        float bottomSwipe = yCurrent - yStart;

        Log.d("CHECK1", "onSwipeTouch " + " xStart : " + xStart + " yStart : " + yStart + " xCurrent : " + xCurrent + " yCurrent : " + yCurrent + " distance : " + distance + " TotalLength : " + TotalLength +" alpha : " + alpha);
        //overlay_right
        if (rightSwipe > leftSwipe && rightSwipe > topSwipe) {
            overlay_right.setAlpha(1);
            overlay_left.setAlpha(0);
            overlay_awesome.setAlpha(0);
            Log.i("CHECK","overlay_right");
        }
        //overlay_left
        if (leftSwipe > rightSwipe && leftSwipe > topSwipe) {
            this.overlay_left.setAlpha(1);
            this.overlay_right.setAlpha(0);
            this.overlay_awesome.setAlpha(0);
            Log.i("CHECK","overlay_left");
        }

        //top swipe
        if (topSwipe>rightSwipe && topSwipe>leftSwipe)
        {
            overlay_awesome.setAlpha(1);
            this.overlay_left.setAlpha(0);
            this.overlay_right.setAlpha(0);
            Log.i("CHECK","overlay_top");
        }
        // Can fire after the right or left branch: a drag of 100 right and 200 down gives right
        // 100 and bottom 200, so the right overlay is set and then cleared here.
        if (bottomSwipe>rightSwipe)
        {
            if (bottomSwipe>leftSwipe)
            {
                Log.i("CHECK","Bot");
                overlay_left.setAlpha(0);
                overlay_right.setAlpha(0);
                overlay_awesome.setAlpha(0);
            }
        }

        // A drag with no movement matches none of the strict comparisons above, so the overlays
        // are reset here; exact ties such as equal right and up offsets still match nothing and
        // leave the overlays as they were.
        if (topSwipe == 0 && rightSwipe == 0 && bottomSwipe == 0)
        {
            Log.i("CHECK","NONE");
            overlay_awesome.setAlpha(0);
            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
        }
    }

}
