/*
 * Drives an onboarding card that shows an image with a tap pointer, a comment panel and swipe
 * overlays. A binder fills the widget fields and calls onResolved, which hands them to the base
 * card, loads the saved image index, colours the progress dashes and hooks up gestures.
 * HandleAnimations places the tap pointer for the first image, and a double tap on the comment
 * list flips back to the content. onSwipeTouch picks the overlay to show while dragging, and
 * directional swipes go through CheckIfDialogToBeShown. isShowTap is shared by HandleAnimations
 * and the double-tap listener.
 */
package com.torletor.nex.nex.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.annotations.Layout;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Token;
import com.torletor.nex.nex.Utils;
import com.torletor.nex.nex.comments.CommentListAdapter;
import com.torletor.nex.nex.comments.CommentLoaderHelper;
import com.torletor.nex.nex.model.CommentModel;
import com.torletor.nex.nex.model.VOTE_STATE;

import java.util.ArrayList;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@Layout(R.layout.user_onboarding_template_card)
public class Card5 extends UserOnBoardingTemplateCard {

    /**
     * Widget references filled by the Card5 binders' bindViews and nulled by most binders' unbind;
     * they are null before binding and may be null again afterwards.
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

    EditText commentEdtTxt;

    ImageView addcommentBtn;

    /**
     * Stays false until a double tap on the comment list flips back to the content;
     * HandleAnimations then shows the single-tap pointer instead of the double-tap one.
     */
    boolean isShowTap = false;

    public Card5(Activity context, OnFinishUserOnboarding onUserOnboardingCardRemovedEvent, OnUndoSwipe onUndoSwipeEvent) {
        super(context, onUserOnboardingCardRemovedEvent, onUndoSwipeEvent);
        setCardCount(5);
        // Two image paths fill the base card's image list, and one sample comment seeds the list
        // that LoadDummyComments gives the adapter.
        mImagepathList = new ArrayList<>();
        mImagepathList.add("https://media.example/useronboarding/Screenshot_20190306-114003__01.jpg");
        mImagepathList.add("https://media.example/useronboarding/Screenshot_20190306-114008__01__01.jpg");
        modelList = new ArrayList<>();
        CommentModel model = new CommentModel();
        model.setComment("Really good one !!");
        model.setCommentatorName("Balloon user");
        modelList.add(model);
    }

    @Override
    protected void HandleAnimations(int index) {
        // Only index 0 shows the pointer. With isShowTap false it reads "Double tap here" and sits
        // centred with a 100dp top margin. With isShowTap true it reads "Tap here" at the end
        // edge, vertically centred, with a 30dp bottom margin. Any other index sets
        // isLastCardTapped and hides the pointer, which CheckIfDialogToBeShown depends on.
        if (index == 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (isShowTap) {
                taphereTxtVw.setText("Tap here");
                tappointerlayt.setVisibility(View.VISIBLE);
                layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                layoutParams.topMargin = Utils.dpToPx(0);
                layoutParams.bottomMargin = Utils.dpToPx(30);
                layoutParams.leftMargin = Utils.dpToPx(0);
                tappointerlayt.setLayoutParams(layoutParams);
                ShowTapAnimation();
            } else {
                taphereTxtVw.setText("Double tap here");
                tappointerlayt.setVisibility(View.VISIBLE);
                layoutParams.gravity = Gravity.CENTER | Gravity.CENTER;
                layoutParams.topMargin = Utils.dpToPx(100);
                tappointerlayt.setLayoutParams(layoutParams);
                ShowTapAnimation();
            }
        } else {
            isLastCardTapped = true;
            tappointerlayt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void LoadDummyComments() {
        // The detector is kept in mCommentgestureDetector and sees every touch on the comment
        // list; its double tap flips the comment panel away.
        mCommentgestureDetector = new GestureDetector(mContext, new CommentGestureListener(commentRecyclerView));
        commentRecyclerView.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                return mCommentgestureDetector.onTouchEvent(event);
            }
        });
        commentRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end lays the list out from the bottom, keeping the latest comments in
        // view.
        mLayoutManager.setStackFromEnd(true);
        commentRecyclerView.setLayoutManager(mLayoutManager);

        final CommentListAdapter CommentAdapter = new CommentListAdapter(modelList, mContext);
        commentRecyclerView.setAdapter(CommentAdapter);

        addcommentBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Empty input is ignored. Otherwise the text becomes a comment by the current user
                // with the default vote state, inserted at index modelList.size(); the list then
                // scrolls to its last item and the field is cleared.
                if (commentEdtTxt.getText().toString().isEmpty() == false) {
                    CommentModel commentModel = new CommentModel();
                    commentModel.setCommentatorName(Token.getUsername());
                    commentModel.setmCommentatorID(Token.getId());
                    commentModel.setComment(commentEdtTxt.getText().toString());
                    commentModel.setVoteState(VOTE_STATE.VOTE_STATE_DEFAULT);
                    CommentAdapter.addItem(commentModel, modelList.size());
                    commentRecyclerView.scrollToPosition(CommentAdapter.getItemCount() - 1);
                    commentEdtTxt.setText("");
                }
            }
        });
    }

    @Override
    protected void CheckIfDialogToBeShown(SwipeDirection direction) {
        // Until isLastCardTapped is set, any swipe shows the tap-through dialog. After that, only
        // a BOTTOM swipe shows the dialog, and only while isDialogAlreadyShown is false; other
        // directions do nothing.
        if (isLastCardTapped) {
            if (direction == SwipeDirection.BOTTOM && isDialogAlreadyShown == false) {
                ShowDialog(direction);
            }
        } else {
            ShowTapThroughAllCardsDialog();
        }
    }

    public void onResolved() {

        // Every widget passed here must already be bound; the base card receives them before any
        // image is loaded.
        InitialiseCard5Views(pulsatorLayout, TappointerFinger, tappointerlayt,
                SwipepointerFinger, SwipeTxtVw, mSampleImageView, progressBarLineLayout,
                commentFrameLayout, contentFrameLayout,
                commenttaphereTxtVw, commenttappointerlayt, commentTappointerFinger,
                commentEdtTxt, commentRecyclerView, commentpulsator);

        int imageIndex = getImageValFromPrefs(mCardCount);
        LoadImage(imageIndex);
        SetProgressBarDashes();
        // Dashes 0 through imageIndex inclusive are coloured, so index 1 colours the first two.
        // progressBarLineLayout must have at least imageIndex + 1 children after
        // SetProgressBarDashes, since getChildAt returns null past the end.
        for (int i = 0; i <= imageIndex; i++) {
            progressBarLineLayout.getChildAt(i).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        handleGestures(mSampleImageView, imageIndex);
    }

    public void onSwipeCancelState() {
        // A cancelled swipe hides all three overlays that onSwipeTouch may have made opaque.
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
        Point displaySize = Utils.getDisplaySize(mActivity.getWindowManager());
        int bottomBarHeight = Utils.dpToPx(90);
        Point swipeBorderPoint = new Point(displaySize.x, displaySize.y - bottomBarHeight);
        // totalLength is the diagonal of the display minus a 90dp bottom bar, and currentDistance
        // is the straight-line drag length; their ratio appears only in the debug log, as alpha.
        float totalLength = (float) Math.sqrt(Math.pow(swipeBorderPoint.x, 2) + Math.pow(swipeBorderPoint.y, 2));
        float currentDistance = (float) Math.sqrt(Math.pow(xCurrent - xStart, 2) + Math.pow(yCurrent - yStart, 2));

        Log.d("CHECK1", "onSwipeTouch " +
                " xStart : " + xStart + " yStart : " + yStart +
                " xCurrent : " + xCurrent + " yCurrent : " + yCurrent +
                " distance : " + currentDistance + " TotalLength : " + totalLength +
                " alpha : " + (1 - currentDistance / totalLength));


        // X and Y are the leftward and upward drag lengths (start minus current), while xCurrent -
        // xStart is the rightward one; the overlay follows whichever dominates.
        float Y = yStart - yCurrent;
        float X = xStart - xCurrent;

        // The four checks run in order, and a later match overrides an earlier one. From (100,100)
        // to (160,110), the rightward 60 beats X -60 and Y -10, so only the right overlay shows.
        // To (110,120), both the right and bottom checks match, and bottom, running last, clears
        // every overlay.
        if (xCurrent - xStart > X && xCurrent - xStart > Y) {
            overlay_right.setAlpha(1.0f);
            overlay_left.setAlpha(0.0f);
            overlay_awesome.setAlpha(0.0f);
            Log.i("CHECK", "overlay_right");
        } // Right

        if (X > xCurrent - xStart && X > Y) {
            overlay_left.setAlpha(1.0f);
            overlay_right.setAlpha(0.0f);
            overlay_awesome.setAlpha(0.0f);
            Log.i("CHECK", "overlay_left");
        } // Left

        // From (100,100) to (100,40), Y is 60 against 0 both ways, so overlay_awesome shows.
        if (Y > xCurrent - xStart && Y > X) {
            overlay_awesome.setAlpha(1.0f);
            overlay_left.setAlpha(0.0f);
            overlay_right.setAlpha(0.0f);
            Log.i("CHECK", "overlay_top");
        }  //top

        // A dominant downward drag hides every overlay, since no overlay is tied to the bottom
        // direction.
        if (yCurrent - yStart > xCurrent - xStart && yCurrent - yStart > X) {
            Log.i("CHECK", "Bot");
            overlay_left.setAlpha(0.0f);
            overlay_right.setAlpha(0.0f);
            overlay_awesome.setAlpha(0.0f);
        }   // Bottom

        // No movement at all also hides every overlay.
        if (X == 0 && xCurrent-xStart == 0 && Y == 0) {
            Log.i("CHECK", "NONE");
            overlay_awesome.setAlpha(0.0f);
            overlay_left.setAlpha(0.0f);
            overlay_right.setAlpha(0.0f);
        }
    }

    public class CommentGestureListener extends GestureDetector.SimpleOnGestureListener {

        View mView;

        public CommentGestureListener(View view) {
            mView = view;
        }


        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets GestureDetector keep tracking the gesture, which
            // onDoubleTap needs.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // The comment panel turns from 0 to 90 degrees. When that ends, the panel is hidden,
            // the content is shown and isShowTap is set to true. For image 0 the single-tap
            // pointer is then placed at the end edge, and the panel turns back from 90 to 0.
            ObjectAnimator objectrotateAnimation = CommentLoaderHelper.getObjectAnimatorRotate(0, 90, commentFrameLayout);
            final ObjectAnimator objectrotateAnimationback = CommentLoaderHelper.getObjectAnimatorRotate(90, 0, commentFrameLayout);

            objectrotateAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    commentFrameLayout.setVisibility(android.view.View.GONE);
                    contentFrameLayout.setVisibility(android.view.View.VISIBLE);
                    isShowTap = true;
                    if (mImageIndex == 0) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        if (isShowTap) {
                            taphereTxtVw.setText("Tap here");
                            tappointerlayt.setVisibility(android.view.View.VISIBLE);
                            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                            layoutParams.topMargin = Utils.dpToPx(0);
                            layoutParams.bottomMargin = Utils.dpToPx(30);
                            layoutParams.leftMargin = Utils.dpToPx(0);
                            tappointerlayt.setLayoutParams(layoutParams);
                            ShowTapAnimation();
                        } else {
                            taphereTxtVw.setText("Double tap here");
                            tappointerlayt.setVisibility(android.view.View.VISIBLE);
                            layoutParams.gravity = Gravity.CENTER | Gravity.CENTER;
                            layoutParams.topMargin = Utils.dpToPx(100);
                            tappointerlayt.setLayoutParams(layoutParams);
                            ShowTapAnimation();
                        }
                    }
                    objectrotateAnimationback.start();
                }
            });
            objectrotateAnimation.start();
            // Returning true marks the double tap as handled.
            return true;
        }

    } // end of gesture listener
}
