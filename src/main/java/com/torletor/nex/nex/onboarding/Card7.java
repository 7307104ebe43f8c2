/*
 * Runs the seventh onboarding card. The binders fill its view fields; onResolved then restores the
 * saved image index, colours one progress dash per image reached, and attaches gesture handling.
 * HandleAnimations shows a hint for each image: for index 0, a tap hint or a pulsing pointer on
 * the FAQ icon, depending on a saved flag; for index 1, it marks the last image as tapped and
 * starts a downward swipe hint. Swipes go to CheckIfDialogToBeShown: before the last image is
 * tapped they open a dialog, and afterwards a bottom swipe ends onboarding while other directions
 * show a dialog once. onSwipeTouch shows one of three overlays, chosen by the direction the drag
 * mostly points.
 */
package com.torletor.nex.nex.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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
public class Card7  extends UserOnBoardingTemplateCard {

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

   public Card7(Activity activity, OnFinishUserOnboarding onFinishUserOnboarding, OnUndoSwipe swipe)
   {
       super(activity,onFinishUserOnboarding,swipe);
       // The count is passed to getImageValFromPrefs in onResolved, so this card's saved image
       // index is stored under this number.
       setCardCount(7);
       // Two image paths, so HandleAnimations only has hints for indexes 0 and 1.
       mImagepathList = new ArrayList<String>();
       mImagepathList.add("https://cdn.example/media-data-prod/useronboarding/C6_S1.jpg");
       mImagepathList.add("https://cdn.example/media-data-prod/useronboarding/C6_S2.jpg");
   }

    @Override
    protected void HandleAnimations(int index) {

        FrameLayout.LayoutParams pointerFingerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Read on each call, so a change to the saved flag takes effect the next time a hint is
        // shown.
        boolean isFAQClicked = isFaqIconClicked();

        if(index == 0) {
            if (isFAQClicked) {
                taphereTxtVw.setText("Tap here");
                tappointerlayt.setVisibility(View.VISIBLE);
                // Places the tap hint at the vertical centre of the end edge, moved 40dp down by
                // the top margin.
                pointerFingerParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                pointerFingerParams.topMargin = Utils.dpToPx(40);
                pointerFingerParams.bottomMargin = Utils.dpToPx(0);
                pointerFingerParams.leftMargin = Utils.dpToPx(0);
                tappointerlayt.setLayoutParams(pointerFingerParams);
                ShowTapAnimation();
            }else
            {
                SwipeTxtVw.setVisibility(View.VISIBLE);
                // The swipe text is placed at the bottom-start corner with 10dp margins; the same
                // LayoutParams object is reused, so every margin is set explicitly.
                pointerFingerParams.gravity = Gravity.BOTTOM | Gravity.START;
                pointerFingerParams.topMargin = Utils.dpToPx(0);
                pointerFingerParams.leftMargin = Utils.dpToPx(10);
                pointerFingerParams.bottomMargin = Utils.dpToPx(10);
                SwipeTxtVw.setLayoutParams(pointerFingerParams);
                SwipeTxtVw.setText("Tap here");
                ShowPointerOnFAQIcon();
            }
        }
        else if(index == 1)
        {

            // This flag is what lets CheckIfDialogToBeShown finish onboarding; it is only set once
            // the second image's hint runs.
            isLastCardTapped = true;
            SwipeTxtVw.setVisibility(View.GONE);
            ShowBottomSwipeAnimation();
        }
    }

    /**
     * Reads IsFAQClicked from the private Preferences store, and gives false when the key has
     * never been written.
     */
    private boolean isFaqIconClicked(){
        SharedPreferences prefs = mActivity.getSharedPreferences("Preferences",Context.MODE_PRIVATE);
        boolean isFAQClicked =  prefs.getBoolean("IsFAQClicked",false);
        return isFAQClicked;
    }

    private void ShowBottomSwipeAnimation()
    {
        SwipepointerFinger.setVisibility(View.VISIBLE);
        SwipepointerFinger.setRotation(20);
        Point displaySize = Utils.getDisplaySize(mActivity.getWindowManager());
        int paddingBetweenLeftAndRightSwipeBorder = Utils.dpToPx(90);
        // Measures the travel distance as the display height minus 90dp. For example, if the
        // height is 1920px and dpToPx(90) gives 270, the pointer slides down 1650px.
        Point swipeBorderPoint = new Point(displaySize.x, displaySize.y-paddingBetweenLeftAndRightSwipeBorder);

        Animation anim = new TranslateAnimation(0, 0, 0, swipeBorderPoint.y);
        anim.setDuration(1500);
        // Restarting from the top on each repeat makes the finger keep sliding downward forever,
        // with no bounce back up.
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);
        SwipepointerFinger.startAnimation(anim);
    }

    private void ShowPointerOnFAQIcon()
    {
        // The pointer is looked up in the Activity's layout, not in the card. If that id is
        // absent, imageView is null and the next calls throw.
        ImageView imageView = (ImageView) mActivity.findViewById(R.id.FAQpointerFinger);

        // Grows from half to one and a half times its size around its own centre. Reverse mode
        // makes each cycle shrink back, giving a pulse every 1.2 seconds.
        Animation scaleAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        imageView.setAnimation(scaleAnimation);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void CheckIfDialogToBeShown(SwipeDirection direction)
    {
        // Before the last image has been tapped, any swipe direction opens the tap-through dialog
        // instead.
        if (isLastCardTapped) {
            Log.i("CHECK1", "OBTAINED ->" + direction.name());
            if (direction != SwipeDirection.BOTTOM) {
                // isDialogAlreadyShown limits the dialog to one appearance; later non-bottom
                // swipes do nothing.
                if (!isDialogAlreadyShown)
                    ShowDialog(direction);
            } else
                {
                    ResetImageProgressState();
                    SharedPreferences prefs = mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("DontshowUserOnBoarding", true);
                    // commit() writes synchronously, so the flag is saved before the finish
                    // callback runs.
                    editor.commit();
                    mOnFinishUserOnboarding.OnFinishUserOnboarding(direction);
                }
        } else {
                ShowTapThroughAllCardsDialog();
        }
    }

    public void onResolved() {
        InitialiseCard7Views(pulsatorLayout,TappointerFinger,tappointerlayt, SwipepointerFinger,SwipeTxtVw, mSampleImageView, progressBarLineLayout);

        // The saved index decides both which image loads and how many dashes are coloured.
        int index = getImageValFromPrefs(mCardCount);
        LoadImage(index);
        SetProgressBarDashes();
        // The loop runs up to and including index; for index 1, dashes 0 and 1 are coloured.
        // progressBarLineLayout must therefore have at least index + 1 children, or getChildAt
        // returns null.
        for (int i = 0; i <= index; i++) {
            progressBarLineLayout.getChildAt(i).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        handleGestures(mSampleImageView,index);

    }

    /**
     * Makes all three overlays fully transparent, so an abandoned drag shows none of them.
     */
    public void onSwipeCancelState() {
        overlay_awesome.setAlpha(0);
        overlay_left.setAlpha(0);
        overlay_right.setAlpha(0);
    }


    /**
     * Swipe-in and swipe-out are handled the same way; both defer to CheckIfDialogToBeShown.
     */
    public void onSwipeInDirectional(SwipeDirection direction) {
        Log.i("DEBUG", "onSwipeOutDirectional "+direction.name());
        CheckIfDialogToBeShown(direction);
    }

    public void onSwipeOutDirectional(SwipeDirection direction) {
        Log.i("DEBUG", "onSwipeOutDirectional "+direction.name());
        CheckIfDialogToBeShown(direction);
    }

    public void onSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {


        // Scales the drag: TotalLength is the diagonal of a box as wide as the display and 90dp
        // shorter than it.
        Point displaySize = Utils.getDisplaySize(mActivity.getWindowManager());
        int paddingBetweenLeftAndRightSwipeBorder = Utils.dpToPx(90);
        Point swipeBorderPoint = new Point(displaySize.x, displaySize.y-paddingBetweenLeftAndRightSwipeBorder);
        float TotalLength = (float)Math.sqrt(Math.pow(swipeBorderPoint.x,2) + Math.pow(swipeBorderPoint.y,2));

        float xDiff = (xCurrent - xStart);
        float yDiff = yCurrent - yStart;
        float distance = (float)Math.sqrt(Math.pow(xDiff,2) + Math.pow(yDiff,2));


        // alpha falls from 1 toward 0 as the drag nears TotalLength, but it is only logged and
        // does not change any overlay.
        float alpha =1- (distance/TotalLength);

        Log.d("CHECK1","onSwipeTouch "+" xStart : "+xStart+" yStart : "+yStart+" xCurrent : "+xCurrent+" yCurrent : "+yCurrent+" distance : "+distance+" TotalLength : "+TotalLength+" alpha : "+alpha);
        // Show the overlay of the dominant swipe direction
       if (xDiff > (xStart - xCurrent) && xDiff > (yStart - yCurrent)) {

            // Right wins when the rightward movement beats both the leftward and the upward
            // movement. For example, start (100,500) and current (160,480) give right 60, left -60
            // and up 20, so overlay_right shows.
            overlay_right.setAlpha(1);
            overlay_left.setAlpha(0);
            overlay_awesome.setAlpha(0);

            Log.i("CHECK", "overlay_right");
        }
        if ((xStart - xCurrent) > xDiff && (xStart - xCurrent) > (yStart - yCurrent)) {

            // Left needs the leftward movement to beat both the rightward and the upward movement;
            // for a drag to the left, leftward equals -xDiff and is positive.
            overlay_left.setAlpha(1);
            overlay_right.setAlpha(0);
            overlay_awesome.setAlpha(0);
            Log.i("CHECK", "overlay_left");
        }
        if ((yStart - yCurrent) > xDiff && (yStart - yCurrent) > (xStart - xCurrent)) {
            // Top applies only when the upward movement beats the horizontal movement in both
            // directions, so yCurrent must be above yStart.
            overlay_awesome.setAlpha(1);
            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
            Log.i("CHECK", "overlay_top");
        }
        // This check comes after the others, so it overrides them. A drag of +10 in x and +20 in y
        // first passes the right check, then clears every overlay here because its downward
        // movement is larger.
        if (yDiff > xDiff && yDiff > (xStart - xCurrent)) {
            Log.i("CHECK", "Bot");
            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
            overlay_awesome.setAlpha(0);
        }
        // Without movement in x or upward, every overlay is hidden. On exact ties no branch
        // matches and the previous alphas stay.
        if ((xStart - xCurrent) == 0 && xDiff == 0 && (yStart - yCurrent) == 0) {
            Log.i("CHECK", "NONE");
            overlay_awesome.setAlpha(0);
            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
        }
    }

}
