/*
 * Drives one onboarding card that steps through three sample images while guiding the user's taps
 * and swipes. A binder fills its view fields and then calls onResolved, which restores the saved
 * image index, loads that image, colours the progress dashes up to it and wires gestures.
 * HandleAnimations places the tap or swipe hint for each image step, and onSwipeTouch picks the
 * overlay to show while dragging. The directional swipe callbacks go through
 * CheckIfDialogToBeShown, which calls ShowDialog only after image index 1 has been reached and the
 * swipe goes to the bottom.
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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
public class Card6 extends UserOnBoardingTemplateCard {

    /**
     * Package-private so the Card6 binders in this package can assign and clear them. All of them
     * are null until a binder's bindViews runs.
     */
    ImageView TappointerFinger;
    ImageView mSampleImageView, SwipepointerFinger, overlay_left, overlay_right, overlay_awesome, addcommentBtn, commentTappointerFinger;
    TextView SwipeTxtVw, taphereTxtVw, commenttaphereTxtVw;
    FrameLayout contentFrameLayout, tappointerlayt, commentFrameLayout, commenttappointerlayt;
    LinearLayout progressBarLineLayout, commentLinearLayt;
    PulsatorLayout pulsatorLayout, commentpulsator;
    CardView muserOnboardingCardView;
    EditText commentEdtTxt;
    RecyclerView commentRecyclerView;

    public Card6(Activity activity, OnFinishUserOnboarding mCallback, OnUndoSwipe mSwipeCallback) {
        super(activity, mCallback, mSwipeCallback);
        setCardCount(6);
        // Three images are added, so the image index runs from 0 to 2. HandleAnimations reacts
        // only to 0 and 1.
        mImagepathList = new ArrayList<>();
        mImagepathList.add("https://cdn.example/media-data-prod/useronboarding/C5_S1.jpg");
        mImagepathList.add("https://cdn.example/media-data-prod/useronboarding/C5_S2.jpg");
        mImagepathList.add("https://cdn.example/media-data-prod/useronboarding/C5_S3.jpg");
    }

    @Override
    protected void HandleAnimations(int currentImageIndexCount) {
        // A fresh params object is built on each call and filled in per branch. In the branch for
        // index 1 without a create click, it is applied to SwipeTxtVw instead of the tap pointer
        // layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean iscreateIconClicked = isCreateIconClicked();
        // Index 0 puts the tap hint at the end edge, vertically centred, 40dp from the top, and
        // starts the tap animation. Indexes of 2 or more change nothing here.
        if (currentImageIndexCount == 0) {
            taphereTxtVw.setText("Tap here");
            tappointerlayt.setVisibility(View.VISIBLE);
            params.gravity = (Gravity.END | Gravity.CENTER_VERTICAL);
            params.topMargin = Utils.dpToPx(40);
            params.bottomMargin = Utils.dpToPx(0);
            params.leftMargin = Utils.dpToPx(0);
            tappointerlayt.setLayoutParams(params);
            ShowTapAnimation();
        } else if (currentImageIndexCount == 1) {
            // Reaching index 1 sets the flag that lets a bottom swipe open the dialog in
            // CheckIfDialogToBeShown, whichever hint follows.
            isLastCardTapped = true;
            // When the saved IsCreateClicked flag is true, the tap hint is repeated. Otherwise the
            // text moves to the bottom centre, 30dp up, and a pointer is shown on the activity's
            // create icon.
            if (iscreateIconClicked) {
                taphereTxtVw.setText("Tap here");
                tappointerlayt.setVisibility(View.VISIBLE);
                params.gravity = (Gravity.END | Gravity.CENTER_VERTICAL);
                params.topMargin = Utils.dpToPx(40);
                params.bottomMargin = Utils.dpToPx(0);
                params.leftMargin = Utils.dpToPx(0);
                tappointerlayt.setLayoutParams(params);
                ShowTapAnimation();
            } else {
                SwipeTxtVw.setVisibility(View.VISIBLE);
                params.gravity = (Gravity.BOTTOM | Gravity.CENTER);
                params.topMargin = Utils.dpToPx(0);
                params.rightMargin = Utils.dpToPx(0);
                params.bottomMargin = Utils.dpToPx(30);
                SwipeTxtVw.setLayoutParams(params);
                SwipeTxtVw.setText("Tap here");
                ShowPointerOnCreateIcon();
            }
        }
    }

    private boolean isCreateIconClicked() {
        // Reads from the activity's private Preferences file. A missing key yields false, which
        // sends index 1 to the create-icon pointer.
        SharedPreferences myPrefs = mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        boolean isCreateClicked = myPrefs.getBoolean("IsCreateClicked", false);
        return isCreateClicked;
    }

    private void ShowPointerOnCreateIcon() {
        // Looked up in the hosting activity's layout, not in the card, so the activity must
        // contain R.id.CreatepointerFinger for the calls below to get a view.
        ImageView CreatepointerFinger = (ImageView) mActivity.findViewById(R.id.CreatepointerFinger);
        // Scales from half to one and a half times its size around the view's centre, taking 600
        // ms each way and reversing indefinitely, so the pointer keeps pulsing.
        ScaleAnimation anim = new ScaleAnimation(
                0.5f, 1.5f,
                0.5f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        anim.setDuration(600);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        CreatepointerFinger.setAnimation(anim);
        CreatepointerFinger.setVisibility(View.VISIBLE);
    }

    @Override
    protected void CheckIfDialogToBeShown(SwipeDirection direction) {
        // Three outcomes are possible. Once index 1 has been reached, a bottom swipe calls
        // ShowDialog unless isDialogAlreadyShown is set, and any other direction resets the image
        // progress. Before index 1, every swipe shows the tap-through prompt.
        if (isLastCardTapped) {
            if (direction == SwipeDirection.BOTTOM) {
                if (!isDialogAlreadyShown) {
                    ShowDialog(direction);
                }
            } else {
                ResetImageProgressState();

            }
        } else {
            ShowTapThroughAllCardsDialog();
        }
    }


    public void onResolved() {

        InitialiseCard6Views(pulsatorLayout, TappointerFinger, tappointerlayt, SwipepointerFinger, SwipeTxtVw, mSampleImageView, progressBarLineLayout);
        // The saved index for this card count decides both which image is loaded and how many
        // progress dashes are coloured.
        int currentImageCount = getImageValFromPrefs(mCardCount);
        LoadImage(currentImageCount);
        SetProgressBarDashes();
        // The inclusive bound colours index + 1 dashes; for example, a saved index of 1 colours
        // dashes 0 and 1. This relies on SetProgressBarDashes having created that many children,
        // because getChildAt returns null past the end.
        for (int iProgress = 0; iProgress <= currentImageCount; iProgress++) {
            progressBarLineLayout.getChildAt(iProgress).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        handleGestures(mSampleImageView, currentImageCount);

    }

    public void onSwipeCancelState() {

        // Hides every direction overlay when a swipe is abandoned, so none stays visible.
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

    public void onSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {


        // TotalLength is the diagonal of the screen with 90dp removed from its height. For
        // example, a 1080x1920 px screen where 90dp is 270 px gives sqrt(1080² + 1650²) ≈ 1972.
        Point Window_Size = Utils.getDisplaySize(mActivity.getWindowManager());
        int Additional_Grid_Height = Utils.dpToPx(90);
        Point point2 = new Point(Window_Size.x, Window_Size.y - Additional_Grid_Height);

        float TotalLength = (float) Math.sqrt(Math.pow(point2.x, 2) + Math.pow(point2.y, 2));
        float xDistance = xCurrent - xStart;
        float yDistance = yCurrent - yStart;
        float distance = (float) (Math.sqrt(Math.pow(xDistance, 2) + Math.pow(yDistance, 2)));

        float opacityOverlay;
        // Falls from 1 toward 0 as the drag lengthens; for example, a 493 px drag against 1972
        // gives 0.75. The value is only logged, and the overlays below use a fixed alpha of 0 or
        // 1.
        opacityOverlay = 1 - (distance / TotalLength);

        Log.d("CHECK1", "onSwipeTouch " +
                " xStart : " + xStart +
                " yStart : " + yStart +
                " xCurrent : " + xCurrent +
                " yCurrent : " + yCurrent +
                " distance : " + distance +
                " TotalLength : " + TotalLength +
                " alpha : " + opacityOverlay);


        // These mirror the distances above, so a positive xDistance means a drag to the right,
        // xDistance_left to the left, yDistance_top upward and yDistance downward.
        float xDistance_left = xStart - xCurrent;
        float yDistance_top = yStart - yCurrent;

        // Show only the overlay for the dominant swipe direction
        if (xDistance > xDistance_left && xDistance > yDistance_top) {

            overlay_right.setAlpha(1);
            overlay_left.setAlpha(0);
            overlay_awesome.setAlpha(0);
            Log.i("CHECK", "overlay_right");
        }

        // The comparisons are strict, so a tie such as an exact up-right diagonal (50 right, 50
        // up) matches none of the branches and leaves the overlays as they were.
        if (xDistance_left > xDistance && xDistance_left > yDistance_top) {

            overlay_left.setAlpha(1);
            overlay_right.setAlpha(0);
            overlay_awesome.setAlpha(0);
            Log.i("CHECK", "overlay_left");
        }

        if (yDistance_top > xDistance && yDistance_top > xDistance_left) {
            overlay_awesome.setAlpha(1);
            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
            Log.i("CHECK", "overlay_top");
        }

        // A downward drag has no overlay of its own and hides all three.
        if (yDistance > xDistance && yDistance > xDistance_left) {
            Log.i("CHECK", "Bot");

            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
            overlay_awesome.setAlpha(0);
        }

        // With no movement none of the strict comparisons above hold, so this branch resets the
        // overlays explicitly when the current point equals the start point.
        if (xDistance_left == 0 && xDistance == 0 && yDistance_top == 0) {
            Log.i("CHECK", "NONE");
            overlay_awesome.setAlpha(0);
            overlay_left.setAlpha(0);
            overlay_right.setAlpha(0);
        }


    }


}
