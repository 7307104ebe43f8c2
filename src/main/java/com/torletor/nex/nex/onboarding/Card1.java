/*
 * Runs the first onboarding card: a slideshow of five images with a dashed progress bar, a tap
 * hint on every image except the last, and a swipe-right hint on the last. After the binders fill
 * its view fields they call onResolved, which gets an image index from getImageValFromPrefs,
 * passes it to LoadImage, draws one dash per image and colors the dashes up to that index.
 * HandleAnimations picks the tap or swipe hint, and on the last image it sets isLastCardTapped,
 * which changes what CheckIfDialogToBeShown does. onSwipeTouch picks a left, right or top overlay
 * from the drag, and onSwipeCancelState hides all three.
 */
package com.torletor.nex.nex.onboarding;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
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
public class Card1 extends UserOnBoardingTemplateCard{

    /**
     * The binders' bindViews fills these view fields from the card layout; unbind may null them
     * again. onResolved and the touch handlers assume they are set.
     */
    FrameLayout contentFrameLayout;
    FrameLayout commentFrameLayout;
    CardView muserOnboardingCardView;
    ImageView addcommentBtn;
    EditText commentEdtTxt;
    LinearLayout commentLinearLayt;
    RecyclerView commentRecyclerView;
    ImageView mSampleImageView;
    LinearLayout progressBarLineLayout;
    ImageView overlay_left;
    ImageView overlay_right;
    ImageView overlay_awesome;

    /**
     * Tap and swipe hint views for the image area.
     */
    PulsatorLayout pulsatorLayout;
    ImageView TappointerFinger;
    ImageView SwipepointerFinger;
    TextView taphereTxtVw;
    TextView SwipeTxtVw;
    FrameLayout tappointerlayt;

    /**
     * Matching tap hint views for the comment area.
     */
    PulsatorLayout commentpulsator;
    ImageView commentTappointerFinger;
    TextView commenttaphereTxtVw;
    FrameLayout commenttappointerlayt;

    /**
     * The size of this list, five, fixes the number of progress dashes and makes index 4 the last
     * slide in HandleAnimations.
     */
    public Card1(Activity activity, OnFinishUserOnboarding onFinishUserOnboarding, OnUndoSwipe onUndoSwipe) {
        super(activity, onFinishUserOnboarding, onUndoSwipe);
        setCardCount(1);
        mImagepathList=new ArrayList<String>();
        mImagepathList.add("https://media.onboarding.example/useronboarding/C1_S1.jpg");
        mImagepathList.add("https://media.onboarding.example/useronboarding/C1_S2.jpg");
        mImagepathList.add("https://media.onboarding.example/useronboarding/C1_S3.jpg");
        mImagepathList.add("https://media.onboarding.example/useronboarding/C1_S4.jpg");
        mImagepathList.add("https://media.onboarding.example/useronboarding/C1_S5.jpg");
    }

    /**
     * Requires every view field to be bound. The dashes are added before the loop so getChildAt
     * can reach them: with imgIndex 2, dashes 0, 1 and 2 get colorPrimary while 3 and 4 keep the
     * not-shown color.
     */
    public void onResolved() {
        InitialiseCard1Views(pulsatorLayout, TappointerFinger, tappointerlayt, SwipepointerFinger, SwipeTxtVw, mSampleImageView, progressBarLineLayout);
        int imgIndex= getImageValFromPrefs(mCardCount);
        LoadImage(imgIndex);
        SetProgressBarDashes();
        // The bound is inclusive, so the current image's dash is colored too. imgIndex must be
        // below the dash count, since getChildAt returns null past the last child.
        for(int i=0;i<=imgIndex;i++){
            progressBarLineLayout.getChildAt(i).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        handleGestures(mSampleImageView, imgIndex);
    }


    @Override
    protected void HandleAnimations(int imgIndex) {
        // A fresh params object is built on each call and given to whichever view is shown, so
        // each branch sets all three margins itself.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if(imgIndex==mImagepathList.size()-1) {
            // Once this is set, CheckIfDialogToBeShown stops showing the tap-through dialog and
            // checks the swipe direction instead.
            isLastCardTapped = true;
            SwipeTxtVw.setVisibility(View.VISIBLE);
            params.gravity = Gravity.CENTER;

            params.topMargin = Utils.dpToPx(100);
            params.bottomMargin = Utils.dpToPx(0);
            params.leftMargin = Utils.dpToPx(50);

            SwipeTxtVw.setLayoutParams(params);
            SwipeTxtVw.setText("Swipe right");
            ShowRightSwipeAnimation();
        }
        else{
            taphereTxtVw.setText("Tap here");
            tappointerlayt.setVisibility(View.VISIBLE);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;

            params.topMargin = Utils.dpToPx(0);
            params.bottomMargin = Utils.dpToPx(30);
            params.leftMargin = Utils.dpToPx(0);
            tappointerlayt.setLayoutParams(params);
            ShowTapAnimation();
        }
    }

    protected void ShowRightSwipeAnimation() {
        SwipepointerFinger.setVisibility(View.VISIBLE);
        StartRightSwipeAnimation();
    }

    /**
     * Tilts the finger by -20 degrees and slides it right by the full screen width over 1500 ms,
     * so on a 1080-pixel-wide screen it moves 1080 px. Only the end x feeds the animation; the y
     * delta is zero.
     */
    private void StartRightSwipeAnimation() {
        int rotationInDegrees=-20;
        float translationDirection=1.0f;
        int bottomMarginDp=90;
        SwipepointerFinger.setRotation(rotationInDegrees * translationDirection);
        int bottomMarginPx=Utils.dpToPx(bottomMarginDp);
        Point screenSize=Utils.getDisplaySize(mActivity.getWindowManager());
        Point TranslationEndPoint=new Point(screenSize.x,screenSize.y-bottomMarginPx);
        Animation animation = new TranslateAnimation(
                0, TranslationEndPoint.x,
                0, 0);
        animation.setDuration(1500);

        // Repeats without end, with each cycle jumping back to the start position.
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);

        SwipepointerFinger.startAnimation(animation);
    }

    @Override
    protected void CheckIfDialogToBeShown(SwipeDirection direction) {
        if(isLastCardTapped) {
            Log.i("CHECK1", "OBTAINED ->" + direction.name());
            if (direction == SwipeDirection.RIGHT ||direction== SwipeDirection.RIGHT_BOTTOM ||direction==SwipeDirection.RIGHT_TOP||isDialogAlreadyShown)
                return;
            ShowDialog(direction);
        }
        else{
            ShowTapThroughAllCardsDialog();
        }
    }

    @Override
    protected void SetProgressBarDashes() {
        for(int i=0;i<mImagepathList.size();i++){
            View v=new View(mContext);
            LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(
                    Utils.dpToPx(0),  /* width */
                    Utils.dpToPx(2)  /* height */,
                    1
            );
            params.setMargins(Utils.dpToPx(2),Utils.dpToPx(0),Utils.dpToPx(2),Utils.dpToPx(0));
            v.setLayoutParams(params);
            v.setBackgroundColor(mContext.getResources().getColor(R.color.progressBarImgntShown));
            progressBarLineLayout.addView(v);
        }
    }

    /**
     * Alpha 0 hides the overlays without changing their visibility, so onSwipeTouch can show them
     * again just by raising alpha.
     */
    public void onSwipeCancelState() {
        overlay_awesome.setAlpha(0);
        overlay_left.setAlpha(0);
        overlay_right.setAlpha(0);
    }

    /**
     * Swipes in and out share the same check, so either kind in a given direction triggers the
     * same dialog rule.
     */
    public void onSwipeInDirectional(SwipeDirection direction) {
        Log.i("DEBUG", "onSwipeOutDirectional " + direction.name());
        CheckIfDialogToBeShown(direction);
    }

    public void onSwipeOutDirectional(SwipeDirection direction) {
        Log.i("DEBUG", "onSwipeOutDirectional " + direction.name());
        CheckIfDialogToBeShown(direction);
    }

    /**
     * Screen y grows downward, so up_circle_diff is positive on an upward drag and down_circle_diff
     * on a downward one. The blocks run in order, and a later match overrides an earlier one. On a
     * tie, such as right equal to up, no block matches and the previous alphas stay. Example:
     * start (100,500), current (300,450) gives right 200, left -200, up 50, so the right overlay
     * shows.
     */
    public void onSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
        // TotalLength is the diagonal to the screen width and to the height minus 90 dp. Together
        // with distance it only feeds the logged alpha, not which overlay is shown.
        Point screenSize=Utils.getDisplaySize(mActivity.getWindowManager());
        int bottomMarginPx=Utils.dpToPx(90);
        Point TranslationEndPoint=new Point(screenSize.x,screenSize.y-bottomMarginPx);
        float TotalLength = (float) Math.sqrt(Math.pow(TranslationEndPoint.x,2) + Math.pow(TranslationEndPoint.y,2));

        float distance = (float) Math.sqrt(Math.pow(xCurrent-xStart,2) + Math.pow(yCurrent-yStart,2));

        Log.d("CHECK1", "onSwipeTouch "
                + " xStart : " + xStart
                + " yStart : " + yStart
                + " xCurrent : " + xCurrent
                + " yCurrent : " + yCurrent
                + " distance : " + distance
                + " TotalLength : " + TotalLength
                + " alpha : " + (1f-(distance/TotalLength))
        );
        // Show the overlay matching the dominant drag direction
        float left_circle_diff= (xStart-xCurrent);
        float up_circle_diff= (yStart-yCurrent);
        float down_circle_diff= (yCurrent-yStart);
        float right_circle_diff= (xCurrent-xStart);


        if(right_circle_diff > left_circle_diff && right_circle_diff> up_circle_diff ){
            overlay_right.setAlpha(1f);
            overlay_left.setAlpha(0);
            overlay_awesome.setAlpha(0);
            Log.i("CHECK","overlay_right");
        }

        if(left_circle_diff > right_circle_diff && left_circle_diff> up_circle_diff ){
            overlay_left.setAlpha(1f);
            overlay_right.setAlpha(0);
            overlay_awesome.setAlpha(0);
            Log.i("CHECK","overlay_left");
        }

        if(up_circle_diff > right_circle_diff && up_circle_diff> left_circle_diff ){
            overlay_awesome.setAlpha(1f);
            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
            Log.i("CHECK","overlay_top");
        }
        // This block can override the first one: start (100,500) and current (110,700) give right
        // 10, left -10, up -200 and down 200, so the right block matches first and this one then
        // hides all three overlays.
        if(down_circle_diff > right_circle_diff && down_circle_diff> left_circle_diff ){
            Log.i("CHECK","Bot");
            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
            overlay_awesome.setAlpha(0);
        }

        // All diffs are zero only when the pointer is exactly back at its start. No block above
        // matches then, because they compare strictly, so this resets the overlays.
        if(up_circle_diff == 0 && left_circle_diff == 0 && right_circle_diff == 0 ){
            Log.i("CHECK","NONE");
            overlay_awesome.setAlpha(0);
            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
        }
    }
}
