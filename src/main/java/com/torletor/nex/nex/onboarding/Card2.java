/*
 * Drives the second onboarding card. A binder fills its widget fields from the card layout and
 * calls onResolved. That method initialises the card through the parent class, loads the image for
 * the stored progress value, colours the progress dashes up to that value and attaches gesture
 * handling. The swipe-pointer animation hints at a rightward drag, onSwipeTouch shows the left,
 * right or top overlay from the drag vector, and a finished swipe in any non-rightward direction
 * may open a dialog. Cancelling and not moving both hide all overlays.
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
public class Card2 extends UserOnBoardingTemplateCard {


    public Card2(Activity mActivity, OnFinishUserOnboarding callBackAllSwipesDone, OnUndoSwipe callBackToUndoSwipe) {
        super(mActivity, callBackAllSwipesDone, callBackToUndoSwipe);
        setCardCount(2);
        mImagepathList= new ArrayList<>();
        mImagepathList.add("https://cdn.example/media-data-prod/useronboarding/C2.jpg");
    }

    /**
     * The widget fields are filled by each binder's bindViews and set back to null by the swipe
     * and plain binders' unbind, so they hold nothing outside a bound view.
     */
    FrameLayout contentFrameLayout;

    FrameLayout commentFrameLayout;

    CardView muserOnboardingCardView;

    LinearLayout commentLinearLayt;

    ImageView mSampleImageView;

    LinearLayout progressBarLineLayout;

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



    public void onResolved() {
        InitialiseCard2Views(pulsatorLayout,TappointerFinger,tappointerlayt,
                SwipepointerFinger,SwipeTxtVw,mSampleImageView,progressBarLineLayout);

        // The stored value both selects the image and sets how many dashes are coloured below.
        int mCardCountVal=getImageValFromPrefs(mCardCount);
        LoadImage(mCardCountVal);
        SetProgressBarDashes();

        // The bound is inclusive: a value of 1 colours children 0 and 1. The layout must therefore
        // hold at least value+1 children, or getChildAt returns null and the call throws.
        for(int count=0;count<=mCardCountVal;++count)
        {
            progressBarLineLayout.getChildAt(count).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        handleGestures(mSampleImageView,mCardCountVal);

    }

    @Override
    protected void HandleAnimations(int mCardCountVal) {
        taphereTxtVw.setVisibility(View.GONE);
        ShowRightSwipeAnimation();
    }


    protected void ShowRightSwipeAnimation() {
        SwipepointerFinger.setVisibility(View.VISIBLE);
        StartRightSwipeAnimation();
    }





    private void StartRightSwipeAnimation() {

        // Tilts the pointer 20 degrees counter-clockwise before it starts moving.
        SwipepointerFinger.setRotation(-20);

        int px = Utils.dpToPx(90);
        Point pTemp = Utils.getDisplaySize(mActivity.getWindowManager());
        // Only the width is used below; the 90dp height reduction has no effect on this animation.
        Point mDisplaySize = new Point(pTemp.x, pTemp.y-px);

        float x1 = 0.0f;
        float x2 = mDisplaySize.x;
        float y1 = 0.0f;
        float y2 = 0.0f;

        // Moves the pointer horizontally from its own position by the full screen width, with no
        // vertical change.
        TranslateAnimation animation = new TranslateAnimation(x1,x2,y1,y2);
        animation.setDuration(1500); // animation duration
        animation.setRepeatMode(Animation.RESTART); // restart from the left on each repeat
        // Repeats without end, so the pointer keeps sweeping until the view's animation is cleared
        // or replaced.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        SwipepointerFinger.startAnimation(animation);
    }

    @Override
    protected void CheckIfDialogToBeShown(SwipeDirection direction) {
        Log.i("CHECK1", "OBTAINED ->"+direction.name());

        // Any direction other than RIGHT, RIGHT_BOTTOM or RIGHT_TOP, for example LEFT or TOP,
        // opens the dialog while isDialogAlreadyShown is false. Rightward variants never do.
        if(direction.RIGHT!=direction && direction.RIGHT_BOTTOM!=direction && direction.RIGHT_TOP!=direction && !isDialogAlreadyShown)
        {
            ShowDialog(direction);
        }

    }


    public void onSwipeCancelState() {
        overlay_awesome.setAlpha(0);
        overlay_left.setAlpha(0);
        overlay_right.setAlpha(0);
    }

    /**
     * Swipe-in and swipe-out are handled the same way: both only run the dialog check.
     */
    public void onSwipeInDirectional(SwipeDirection direction) {
        Log.i("DEBUG", "onSwipeOutDirectional " + direction.name());
        CheckIfDialogToBeShown(direction);
    }

    public void onSwipeOutDirectional(SwipeDirection direction) {
        Log.i("DEBUG", "onSwipeOutDirectional " + direction.name());
        CheckIfDialogToBeShown(direction);
    }


    public void onSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {

        Point pTemp = Utils.getDisplaySize(mActivity.getWindowManager());
        int px = Utils.dpToPx(90);
        // The usable height is the screen height less 90dp. For a 1080x1600 area, the diagonal
        // below is about 1930.
        Point mDisplaySize = new Point(pTemp.x, pTemp.y-px);

        //Calculate the length of diagonal of layt
        float TotalLength = (float)Math.sqrt( Math.pow(mDisplaySize.x,2) + Math.pow( mDisplaySize.y,2));

        //Calculate distance travelled by finger ,when starts hover anywhere
        float changeInX = xCurrent - xStart;
        float changeInY = yCurrent - yStart;

        float distance = (float)Math.sqrt(Math.pow(changeInX, 2) + Math.pow( changeInY,2));

        // Alpha shrinks with drag length: 300 px on that 1930 diagonal gives about 0.84. It is
        // only logged, though, and the overlays below are set to 0 or 1.
        float alphaReq = 1.0f - (distance/TotalLength);


        Log.d("CHECK1" ,"onSwipeTouch " +
                " xStart : "+xStart + " yStart : "+yStart +
                " xCurrent : "+xCurrent + " yCurrent : "+yCurrent +

                " distance : "+distance +
                " TotalLength : "+TotalLength+
                " alpha : "+ alphaReq


        );


        {
            // The four blocks run in order and are not exclusive, so a later match overrides an
            // earlier one. Here dx > 0 and dx > -dy picks right: dx=30, dy=-10 shows the right
            // overlay.
            if(changeInX >  ( xStart - xCurrent ) && changeInX >   ( yStart -  yCurrent ) )
            {
                //Enter inside this block when touch is detected on right side of card

                overlay_right.setAlpha(1.0f);
                overlay_left.setAlpha(0);
                overlay_awesome.setAlpha(0);

                Log.i("CHECK", "overlay_right");
            }

        }

        {

            // Left needs a leftward move larger than both the rightward and upward ones: dx=-30,
            // dy=-10 gives 30 > -30 and 30 > 10.
            if(( xStart - xCurrent ) > changeInX && ( xStart - xCurrent ) > ( yStart -  yCurrent ) )
            {
                //Enter inside this block when touch is detected on left side of card

                overlay_left.setAlpha(1.0f);
                overlay_right.setAlpha(0);
                overlay_awesome.setAlpha(0);

                Log.i("CHECK", "overlay_left");

            }

        }

        {

            // Top needs the upward distance to beat both horizontal distances: dx=10, dy=-40 shows
            // the awesome overlay.
            if(( yStart - yCurrent ) > changeInX && ( yStart -  yCurrent )  > ( xStart - xCurrent ))
            {
                //Enter inside this block when touch is detected on top side of card

                overlay_awesome.setAlpha(1.0f);
                overlay_left.setAlpha(0);
                overlay_right.setAlpha(0);

                Log.i("CHECK", "overlay_top");
            }

        }

        {

            // Downward-dominant drags hide every overlay. Since this block runs last, it also
            // undoes the right overlay: dx=5, dy=10 passes the right test and then this one,
            // leaving nothing shown.
            if(changeInY > changeInX && changeInY > (xStart-xCurrent) )
            {
                //Enter inside this block when touch is detected on bottom side of card
                Log.i("CHECK", "Bot");
                overlay_left.setAlpha(0);
                overlay_right.setAlpha(0);
                overlay_awesome.setAlpha(0);
            }

        }

        // With no movement at all, no block above matches, so the overlays are cleared explicitly
        // here; the first two checks test the same thing.
        if((xStart-xCurrent) == 0  && changeInX ==0 && (yStart-yCurrent) ==0)
        {
            Log.i("CHECK", "NONE");
            overlay_awesome.setAlpha(0);
            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
        }


    }

}
