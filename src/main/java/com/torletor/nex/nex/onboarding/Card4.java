/*
 * Fourth onboarding card. It sets a card count of 4 and a single image path. Once a binder has
 * filled its view fields, onResolved restores saved progress, loads the image and colours the
 * progress dashes up to the stored index. The swipe binders feed it events: touch deltas pick
 * which of three overlays is fully visible, a cancel hides all three, and in/out directions reach
 * CheckIfDialogToBeShown, which ignores upward swipes. HandleAnimations replaces the tap hint with
 * a looping upward swipe pointer.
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

/**
 * This is the same layout id every Card4 binder passes to its base class; the ids they look up
 * come from it.
 */
@Layout(R.layout.user_onboarding_template_card)
public class Card4 extends UserOnBoardingTemplateCard
{

    /**
     * These fields are package-private so the binders can assign them. They are null until
     * bindViews runs and after unbind clears them, and the methods below use them without checks.
     */
    FrameLayout commentFrameLayout, commenttappointerlayt;
    TextView commenttaphereTxtVw;
    ImageView commentTappointerFinger;
    FrameLayout contentFrameLayout;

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

    CardView muserOnboardingCardView;
    PulsatorLayout commentpulsator;
    RecyclerView commentRecyclerView;
    LinearLayout commentLinearLayt;
    ImageView addcommentBtn;
    EditText commentEdtTxt;

    LinearLayout progressBarLineLayout;


    public Card4(Activity activity, OnFinishUserOnboarding finishUserOnboardingDelegate, OnUndoSwipe undoSwipeDelegate) {
        super(activity, finishUserOnboardingDelegate, undoSwipeDelegate);
        setCardCount(4);
        mImagepathList = new ArrayList<>();
        mImagepathList.add("https://cdn.example/media-data-prod/useronboarding/C4.jpg");

    }


    @Override
    protected void HandleAnimations(int cardId) {
        taphereTxtVw.setVisibility(View.GONE);
        ShowTopSwipeAnimation();
    }


    private void ShowTopSwipeAnimation() {
        SwipepointerFinger.setVisibility(View.VISIBLE);
        // A negative rotation tilts the pointer 20 degrees counter-clockwise.
        SwipepointerFinger.setRotation(-20);
        Point size = Utils.getDisplaySize(mActivity.getWindowManager());
        int cardHeightInDp = 90;
        int cardHeightInPixels = Utils.dpToPx(cardHeightInDp);
        // The travel height is the display height minus 90dp. For example, if dpToPx gives 270 for
        // 90, a 1920-pixel-tall display yields a 1650-pixel upward move from the pointer's start.
        size = new Point(size.x, size.y-cardHeightInPixels);
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0, 0.0f, -size.y);
        animation.setDuration(1500);
        // The animation restarts from its start every 1500 ms with no end, and fillAfter keeps the
        // final transform applied.
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        SwipepointerFinger.startAnimation(animation);
    }

    @Override
    protected void CheckIfDialogToBeShown(SwipeDirection direction)
    {

        Log.i("CHECK1", "OBTAINED ->" + direction.name());
        // Upward swipes never trigger the dialog; any other direction triggers it only while
        // isDialogAlreadyShown is false.
        if(direction == SwipeDirection.TOP)
            return;

        if(!isDialogAlreadyShown)
        {
            ShowDialog(direction);
        }
    }


    public void onResolved() {

        InitialiseCard4Views(pulsatorLayout, TappointerFinger, tappointerlayt, SwipepointerFinger, SwipeTxtVw, mSampleImageView, progressBarLineLayout);

        int currentCardIndex = getImageValFromPrefs(mCardCount);
        LoadImage(currentCardIndex);

        SetProgressBarDashes();
        //Resume existing progress
        for(int i=0;i<=currentCardIndex;i++) {
            progressBarLineLayout.getChildAt(i)
                    .setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        handleGestures(mSampleImageView, currentCardIndex);
    }


    public void onSwipeCancelState() {
        overlay_awesome.setAlpha(0.0f);
        overlay_left.setAlpha(0.0f);
        overlay_right.setAlpha(0.0f);
    }

    public void onSwipeInDirectional(SwipeDirection direction) {
        Log.i("DEBUG", "onSwipeOutDirectional " + direction.name());
        CheckIfDialogToBeShown(direction);
    }

    public void onSwipeOutDirectional(SwipeDirection direction) {
        Log.i("DEBUG", "onSwipeOutDirectional " + direction.name());
        CheckIfDialogToBeShown(direction);
   }

    public void onSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {

        Point screenSize = Utils.getDisplaySize(mActivity.getWindowManager());
        int cardHeightInDp = 90;
        int cardHeightInPixels = Utils.dpToPx(cardHeightInDp);
        screenSize = new Point(screenSize.x, screenSize.y - cardHeightInPixels);
        float totalLength = (float) Math.sqrt(Math.pow(screenSize.x, 2) + Math.pow(screenSize.y, 2));
        // totalLength and distance feed only the log line below; the alpha it prints is not
        // applied to any overlay.
        float distance = (float) Math.sqrt(Math.pow(xCurrent - xStart, 2) + Math.pow(yCurrent - yStart, 2));
        Log.d("CHECK1", "onSwipeTouch " + " xStart : " + xStart + " yStart : " + yStart + " xCurrent : " + xCurrent + " yCurrent : " + yCurrent + " distance : " + distance + " TotalLength : " + totalLength + " alpha : " + (1 - (distance / totalLength)));


        // With dx = xCurrent - xStart and up = yStart - yCurrent, this test is dx > 0 and dx > up.
        // It does not compare against downward motion, so dx = 10 with a 50-pixel downward drag
        // passes here. The bottom check then clears it, which is why that check must stay after
        // this one.
        if(xCurrent - xStart > xStart-xCurrent && xCurrent - xStart > yStart-yCurrent)
        {
            overlay_right.setAlpha(1.0f);
            overlay_left.setAlpha(0.0f);
            overlay_awesome.setAlpha(0.0f);
            Log.i("CHECK", "overlay_right");
        }

        if(xStart-xCurrent > xCurrent - xStart && xStart-xCurrent > yStart-yCurrent)
        {
            overlay_left.setAlpha(1.0f);
            overlay_right.setAlpha(0.0f);
            overlay_awesome.setAlpha(0.0f);
            Log.i("CHECK", "overlay_left");
        }

        // Top wins when up exceeds |dx|. Exact ties such as dx = up = 20 match no branch, so the
        // overlays keep the alpha from the previous touch event.
        if(yStart-yCurrent > xCurrent - xStart && yStart-yCurrent > xStart-xCurrent)
        {
            overlay_awesome.setAlpha(1.0f);
            overlay_left.setAlpha(0.0f);
            overlay_right.setAlpha(0.0f);
            Log.i("CHECK", "overlay_top");
        }

        if(yCurrent - yStart > xCurrent - xStart && yCurrent - yStart > xStart-xCurrent ){

                Log.i("CHECK", "Bot");
                overlay_left.setAlpha(0.0f);
                overlay_right.setAlpha(0.0f);
                overlay_awesome.setAlpha(0.0f);
        }

        // Fires only when both deltas are zero; a purely downward move is handled by the check
        // above instead.
        if(yStart-yCurrent == 0 && xCurrent - xStart == 0 && xStart-xCurrent == 0)
        {
            Log.i("CHECK", "NONE");
            overlay_awesome.setAlpha(0.0f);
            overlay_left.setAlpha(0.0f);
            overlay_right.setAlpha(0.0f);
        }
    }

}
