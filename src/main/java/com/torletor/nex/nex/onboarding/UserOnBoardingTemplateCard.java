/*
 * Drives one onboarding card in a swipe deck: it holds references to the card's views and pages
 * through a list of sample images when the user taps the left or right half of the image. Each
 * page change recolours a row of progress dashes and saves the card's image index to shared
 * preferences. Calls must come in order: the constructor, setCardCount, one InitialiseCardNViews,
 * assigning mImagepathList, SetProgressBarDashes, then handleGestures; LoadImage relies on all of
 * these. Loading an image or reacting to a swipe hides every tap and swipe hint. On card 5, a
 * double tap flips the content over to a comment panel.
 */
package com.torletor.nex.nex.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mindorks.placeholderview.SwipeDirection;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Utils;
import com.torletor.nex.nex.comments.CommentLoaderHelper;
import com.torletor.nex.nex.model.CommentModel;

import java.util.List;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Holds shared view state for whichever card was bound last; HandleAnimations and
 * LoadDummyComments are empty protected hooks that a subclass can override.
 */
public class UserOnBoardingTemplateCard {
    protected OnFinishUserOnboarding mOnFinishUserOnboarding;
    /**
     * Called with mCardCount when the Ok button of either dialog is pressed, so the host can undo
     * the swipe of this card.
     */
    private OnUndoSwipe mOnUndoSwipe;
    Activity mActivity;
    Context mContext;
    /**
     * Set to true by ShowDialog.
     */
    boolean isDialogAlreadyShown;
    /*comment views*/
    List<CommentModel> modelList;
    GestureDetector mCommentgestureDetector;
    /**
     * mImageIndex is the position in mImagepathList of the image last loaded; mCardCount is the
     * card number that selects the preference key and turns on the comment flip when it equals 5.
     */
    int mImageIndex,mCardCount;
    /**
     * Each entry is passed to Glide; the list size sets the number of progress dashes and the
     * upper bound for tapping forward.
     */
    List<String> mImagepathList;
    /**
     * Rebuilt on every handleGestures call, replacing the detector that the touch listener uses.
     */
    GestureDetector mViewgestureDetector;
    boolean isLastCardTapped=false;
    private CardView muserOnboardingCardView;
    private PulsatorLayout pulsatorLayout,commentpulsator;
    private ImageView overlay_left,overlay_right,overlay_awesome,mSampleImageView,commentTappointerFinger,TappointerFinger,SwipepointerFinger,addcommentBtn;
    private FrameLayout tappointerlayt,commenttappointerlayt,commentFrameLayout,contentFrameLayout;
    private LinearLayout progressBarLineLayout,commentLinearLayt;
    private TextView taphereTxtVw,commenttaphereTxtVw,SwipeTxtVw;
    private EditText commentEdtTxt;
    private RecyclerView commentRecyclerView;

    public UserOnBoardingTemplateCard(Activity mActivity, OnFinishUserOnboarding onFinishUserOnboarding, OnUndoSwipe undoSwipe){
        this.mActivity=mActivity;
        // The application context serves Glide, resources and the gesture detector, while the
        // activity is kept for dialogs, findViewById and preferences.
        this.mContext=mActivity.getApplicationContext();
        this.mOnFinishUserOnboarding=onFinishUserOnboarding;
        this.mOnUndoSwipe=undoSwipe;
    }

    /**
     * Must be set before LoadImage or ResetImageProgressState, because both build their preference
     * keys from this number.
     */
    public void setCardCount(int cardCount){
        this.mCardCount=cardCount;
    }

    /*initialise views for card 1*/
    public  void InitialiseCard1Views(PulsatorLayout pulsatorLayout,ImageView TappointerFinger,FrameLayout tappointerlayt,ImageView pointerFinger,TextView swipeText,ImageView sampleImageView,LinearLayout progressBarLayt){
        this.pulsatorLayout=pulsatorLayout;
        this.TappointerFinger=TappointerFinger;
        this.tappointerlayt=tappointerlayt;
        this.SwipepointerFinger=pointerFinger;
        this.SwipeTxtVw=swipeText;
        this.mSampleImageView=sampleImageView;
        this.progressBarLineLayout=progressBarLayt;
    }

    /**
     * The initialisers for cards 2, 3, 4, 6 and 7 store the same seven views as card 1; each call
     * replaces the earlier references, so this object controls only the views bound most recently.
     */
    public void InitialiseCard2Views(PulsatorLayout pulsatorLayout,ImageView TappointerFinger,FrameLayout tappointerlayt,ImageView pointerFinger,TextView swipeText,ImageView sampleImageView,LinearLayout progressBarLayt){
        this.pulsatorLayout=pulsatorLayout;
        this.TappointerFinger=TappointerFinger;
        this.tappointerlayt=tappointerlayt;
        this.SwipepointerFinger=pointerFinger;
        this.SwipeTxtVw=swipeText;
        this.mSampleImageView=sampleImageView;
        this.progressBarLineLayout=progressBarLayt;
    }

    public void InitialiseCard3Views(PulsatorLayout pulsatorLayout,ImageView TappointerFinger,FrameLayout tappointerlayt,ImageView pointerFinger,TextView swipeText,ImageView sampleImageView,LinearLayout progressBarLayt){
        this.pulsatorLayout=pulsatorLayout;
        this.TappointerFinger=TappointerFinger;
        this.tappointerlayt=tappointerlayt;
        this.SwipepointerFinger=pointerFinger;
        this.SwipeTxtVw=swipeText;
        this.mSampleImageView=sampleImageView;
        this.progressBarLineLayout=progressBarLayt;
    }

    public void InitialiseCard4Views(PulsatorLayout pulsatorLayout,ImageView TappointerFinger,FrameLayout tappointerlayt,ImageView pointerFinger,TextView swipeText,ImageView sampleImageView,LinearLayout progressBarLayt){
        this.pulsatorLayout=pulsatorLayout;
        this.TappointerFinger=TappointerFinger;
        this.tappointerlayt=tappointerlayt;
        this.SwipepointerFinger=pointerFinger;
        this.SwipeTxtVw=swipeText;
        this.mSampleImageView=sampleImageView;
        this.progressBarLineLayout=progressBarLayt;
    }

    /**
     * Only this initialiser sets the comment panel views; HandleDoubleTap and
     * ShowTapAnimationForComments use them on card 5.
     */
    public void InitialiseCard5Views(PulsatorLayout pulsatorLayout,ImageView TappointerFinger,FrameLayout tappointerlayt,ImageView pointerFinger,TextView swipeText,ImageView sampleImageView,LinearLayout progressBarLayt,
                                     FrameLayout commentFrameLayout, FrameLayout contentFrameLayout,TextView commentTapText,FrameLayout commenttappointerLayout,ImageView commentTap,EditText commentEdtTxt,RecyclerView commentRecyclerVw,PulsatorLayout commentPulsator){
        this.pulsatorLayout=pulsatorLayout;
        this.TappointerFinger=TappointerFinger;
        this.tappointerlayt=tappointerlayt;
        this.SwipepointerFinger=pointerFinger;
        this.SwipeTxtVw=swipeText;
        this.mSampleImageView=sampleImageView;
        this.progressBarLineLayout=progressBarLayt;
        this.commentFrameLayout=commentFrameLayout;
        this.contentFrameLayout=contentFrameLayout;
        this.commenttaphereTxtVw=commentTapText;
        this.commenttappointerlayt=commenttappointerLayout;
        this.commentTappointerFinger=commentTap;
        this.commentEdtTxt=commentEdtTxt;
        this.commentRecyclerView=commentRecyclerVw;
        this.commentpulsator=commentPulsator;
    }

    public void InitialiseCard6Views(PulsatorLayout pulsatorLayout,ImageView TappointerFinger,FrameLayout tappointerlayt,ImageView pointerFinger,TextView swipeText,ImageView sampleImageView,LinearLayout progressBarLayt){
        this.pulsatorLayout=pulsatorLayout;
        this.TappointerFinger=TappointerFinger;
        this.tappointerlayt=tappointerlayt;
        this.SwipepointerFinger=pointerFinger;
        this.SwipeTxtVw=swipeText;
        this.mSampleImageView=sampleImageView;
        this.progressBarLineLayout=progressBarLayt;
    }

    public void InitialiseCard7Views(PulsatorLayout pulsatorLayout,ImageView TappointerFinger,FrameLayout tappointerlayt,ImageView pointerFinger,TextView swipeText,ImageView sampleImageView,LinearLayout progressBarLayt){
        this.pulsatorLayout=pulsatorLayout;
        this.TappointerFinger=TappointerFinger;
        this.tappointerlayt=tappointerlayt;
        this.SwipepointerFinger=pointerFinger;
        this.SwipeTxtVw=swipeText;
        this.mSampleImageView=sampleImageView;
        this.progressBarLineLayout=progressBarLayt;
    }

    /**
     * Always saves the card number; for counts 1 to 7 it also saves the image index under that
     * card's key. For example, mCount 3 with index 2 stores card_count_progress=3 and
     * image_index_progress_card3=2, while a count of 8 stores only the card number.
     */
    private void SaveCardProgressState(int mCount, int mImageIndex){
        SharedPreferences sharedPreferences =mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putInt("card_count_progress", mCount);
        if (mCount==1)
            editor.putInt("image_index_progress_card1", mImageIndex);
        if (mCount==2)
            editor.putInt("image_index_progress_card2", mImageIndex);
        if (mCount==3)
            editor.putInt("image_index_progress_card3", mImageIndex);
        if (mCount==4)
            editor.putInt("image_index_progress_card4", mImageIndex);
        if (mCount==5)
            editor.putInt("image_index_progress_card5", mImageIndex);
        if (mCount==6)
            editor.putInt("image_index_progress_card6", mImageIndex);
        else if (mCount==7)
            editor.putInt("image_index_progress_card7", mImageIndex);

        // commit writes synchronously, so getImageValFromPrefs called right afterwards reads the
        // new value.
        editor.commit();
    }

    protected void ResetImageProgressState() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is built by concatenation and matches the literal keys used elsewhere;
        // mCardCount 4 gives image_index_progress_card4.
        editor.putInt("image_index_progress_card" + mCardCount, 0);
        editor.commit();

    }

    protected void ShowTapAnimation() {
        // Scales the finger from 50% to 120% about its centre; REVERSE with INFINITE makes it
        // pulse in and out, 600 ms each way, until stopTapAnimation clears it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        TappointerFinger.startAnimation(scaleAnimation);
        pulsatorLayout.start();
    }

    /**
     * Clears the animation and hides both the swipe finger and its text.
     */
    private void StopSwipepointerFingerAnimation() {
        SwipepointerFinger.clearAnimation();
        SwipepointerFinger.setVisibility(View.GONE);
        SwipeTxtVw.setVisibility(View.GONE);
    }

    /**
     * Stops the pulsator and the finger animation, then hides the whole tap hint layout.
     */
    private void stopTapAnimation() {
        pulsatorLayout.stop();
        TappointerFinger.clearAnimation();
        tappointerlayt.setVisibility(View.GONE);
    }

    /**
     * Adds one dash per image path; width 0 with weight 1 splits the row evenly, so 4 images give
     * each dash a quarter of the width, less 2dp margins on each side. Dashes start in the "not
     * shown" colour, and the tap listener finds them by image index, so this must run before any
     * tap; calling it twice doubles the dashes.
     */
    protected void SetProgressBarDashes() {
        for (int i=0;i<mImagepathList.size();i++){
            View linedash=new View(mContext);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(Utils.dpToPx(0),Utils.dpToPx(2));
            lp.weight=1;
            lp.setMargins(Utils.dpToPx(2),Utils.dpToPx(0),Utils.dpToPx(2),Utils.dpToPx(0));
            linedash.setLayoutParams(lp);
            linedash.setBackgroundColor(mContext.getResources().getColor(R.color.progressBarImgntShown));
            progressBarLineLayout.addView(linedash);
        }
    }

    /**
     * position seeds the listener's own index, which it tracks apart from mImageIndex.
     */
    protected void handleGestures(ImageView sampleImageView,int position) {
        mViewgestureDetector=new GestureDetector(mContext, new ViewGestureListener(sampleImageView,position));
        sampleImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewgestureDetector.onTouchEvent(event);
            }
        });
    }

    public class ViewGestureListener extends GestureDetector.SimpleOnGestureListener{
        View mView;
        int mCurrentIndex;

        public ViewGestureListener(View v, int position) {
            this.mView=v;
            this.mCurrentIndex=position;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            HandleDoubleTap();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The width is halved in integer arithmetic before widening, so a width of 301 gives
            // 150; a tap exactly at halfWidth matches neither branch and changes nothing.
            double halfWidth=mView.getWidth()/2;
            if (e.getX()>halfWidth) {
                // Tapping forward with 3 images at index 1 moves to 2, colours dash 2 and loads
                // image 2; at index 2 the next value, 3, exceeds 2, so the index steps back and
                // nothing changes.
                mCurrentIndex=mCurrentIndex+1;
                if (mCurrentIndex<=mImagepathList.size()-1) {
                    progressBarLineLayout.getChildAt(mCurrentIndex).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    LoadImage(mCurrentIndex);
                }else{
                    mCurrentIndex=mCurrentIndex-1;
                }
            } else if (e.getX()< halfWidth) {
                // Tapping back resets the dash for the image being left (the index plus one) to
                // "not shown" and loads the previous image; at index 0 the index goes to -1 and is
                // restored.
                mCurrentIndex=mCurrentIndex-1;
                if (mCurrentIndex>=0) {
                    progressBarLineLayout.getChildAt(mCurrentIndex+1).setBackgroundColor(mContext.getResources().getColor(R.color.progressBarImgntShown));
                        LoadImage(mCurrentIndex);

                }else{
                    mCurrentIndex=mCurrentIndex+1;
                }
            }
           return true ;
        }
    }

    /**
     * Ignores swipeDirection and only hides the toolbar pointers and the tap and swipe hints.
     */
    protected void CheckIfDialogToBeShown( SwipeDirection swipeDirection) {
        HidePointerOnFAQIcon();
        HidePointerOnCreateIcon();
        stopTapAnimation();
        StopSwipepointerFingerAnimation();
    }

    /**
     * Not cancelable, so the dialog closes only through Ok, which asks the host to undo the swipe
     * of this card.
     */
    protected void ShowTapThroughAllCardsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        String message = "Tap on the card, we have something interesting to tell you.";
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mOnUndoSwipe.OnUndoSwipe(mCardCount);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Picks the message from the direction: TOP, BOTTOM, any of the three left variants, or any of
     * the three right variants; any other direction leaves the message empty.
     */
    protected void ShowDialog(SwipeDirection swipeDirection) {
        isDialogAlreadyShown=true;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        String message = "";
        if (swipeDirection==SwipeDirection.TOP){
           message ="Swipe up if you like the card a lot";

        }else if (swipeDirection==SwipeDirection.BOTTOM){
            message ="Swipe down to use filters";
        }else if (swipeDirection==SwipeDirection.LEFT_TOP ||
                swipeDirection==SwipeDirection.LEFT ||
                swipeDirection==SwipeDirection.LEFT_BOTTOM){
            message ="Swipe left if you dont like the card.";
        }else if (swipeDirection==SwipeDirection.RIGHT_BOTTOM||
                swipeDirection==SwipeDirection.RIGHT ||
                swipeDirection==SwipeDirection.RIGHT_TOP){
            message="Swipe right if you like the card.";
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mOnUndoSwipe.OnUndoSwipe(mCardCount);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Hides the hints, stores the index, starts an asynchronous Glide load, saves progress, then
     * calls the hook; index must lie within mImagepathList or get throws.
     */
    protected void LoadImage(int index) {
        HidePointerOnFAQIcon();
        HidePointerOnCreateIcon();
        stopTapAnimation();
        StopSwipepointerFingerAnimation();
        mImageIndex=index;
        // Glide loads into mSampleImageView, the view bound by the latest initialiser, which may
        // differ from the view passed to handleGestures.
        Glide.with(mContext).load(mImagepathList.get(mImageIndex)).into(mSampleImageView);
        SaveCardProgressState(mCardCount, mImageIndex);
        HandleAnimations(mImageIndex);
    }

    /**
     * Empty hook that receives the newly loaded index after each LoadImage.
     */
    protected void HandleAnimations(int index) {

    }

    /**
     * Reads back the index stored by SaveCardProgressState; a count outside 1 to 7, or a card
     * never saved, yields 0.
     */
    protected int getImageValFromPrefs(int mCount) {
        SharedPreferences sharedPreferences =mActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        int mImageProgress=0;
        switch (mCount){
            case 1:
                mImageProgress= sharedPreferences.getInt("image_index_progress_card1", 0);
                break;
            case 2:
                mImageProgress= sharedPreferences.getInt("image_index_progress_card2", 0);
                break;
            case 3:
                mImageProgress= sharedPreferences.getInt("image_index_progress_card3", 0);
                break;
            case 4:
                mImageProgress= sharedPreferences.getInt("image_index_progress_card4", 0);
                break;
            case 5:
                mImageProgress= sharedPreferences.getInt("image_index_progress_card5", 0);
                break;
            case 6:
                mImageProgress= sharedPreferences.getInt("image_index_progress_card6", 0);
                break;
            case 7:
                mImageProgress= sharedPreferences.getInt("image_index_progress_card7", 0);
                break;
        }

        return mImageProgress;
    }

    /**
     * Empty hook, called after the flip to the comment panel.
     */
    protected void LoadDummyComments() {
    }

    /**
     * Looks up the toolbar pointer in the activity's layout on every call, so that layout must
     * contain this id.
     */
    private void HidePointerOnCreateIcon() {
        ImageView toolBarPointFinger=(ImageView)mActivity.findViewById(R.id.CreatepointerFinger);
        toolBarPointFinger.clearAnimation();
        toolBarPointFinger.setVisibility(View.GONE);
    }

    private void HidePointerOnFAQIcon() {
        ImageView toolBarPointFinger=(ImageView)mActivity.findViewById(R.id.FAQpointerFinger);
        toolBarPointFinger.clearAnimation();
        toolBarPointFinger.setVisibility(View.GONE);
    }

    /**
     * Host callback carrying a swipe direction.
     */
    public interface OnFinishUserOnboarding{
        void OnFinishUserOnboarding(SwipeDirection swipeDirection);
    }

    /**
     * Host callback that receives the card number whose swipe should be reversed.
     */
    public interface OnUndoSwipe{
        void OnUndoSwipe(int cardCount);
    }

    /**
     * Acts only on card 5: it rotates contentFrameLayout from 0 to 90, swaps the content for the
     * comment panel when that rotation ends, then rotates back from 90 to 0, so the panel appears
     * in place of the content.
     */
    private void HandleDoubleTap(){
        if (mCardCount==5) {
           ObjectAnimator animator=CommentLoaderHelper.getObjectAnimatorRotate(0, 90, contentFrameLayout);
              // Declared final so the listener can start it once the first rotation ends.
              final ObjectAnimator animator2=CommentLoaderHelper.getObjectAnimatorRotate(90, 0, contentFrameLayout);
              animator.addListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationEnd(Animator animation) {
                      FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      contentFrameLayout.setVisibility(View.GONE);
                      commentFrameLayout.setVisibility(View.VISIBLE);
                      commenttaphereTxtVw.setText("Double tap here again");
                      commenttappointerlayt.setVisibility(View.VISIBLE);
                      // The hint layout gets fresh WRAP_CONTENT params with gravity set to centre,
                      // so it sits in the middle of the comment frame.
                      frameLayoutParams.gravity = Gravity.CENTER;
                      commenttappointerlayt.setLayoutParams(frameLayoutParams);
                      ShowTapAnimationForComments();
                      LoadDummyComments();
                      animator2.start();
                  }

              });
                animator.start();
        }
    }

    /**
     * Uses the same 600 ms reversing, infinite pulse as ShowTapAnimation, applied to the comment
     * finger together with its own pulsator.
     */
    private void ShowTapAnimationForComments() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        commentTappointerFinger.startAnimation(scaleAnimation);
        commentpulsator.start();
    }

}
