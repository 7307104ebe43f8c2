/*
 * Shows one item of another user on a swipe deck. onResolved loads the owner, the story pictures
 * or the shared link, the caption, the bookmark state and the comment count, then asks the host to
 * paginate. Taps on the picture step through the stories and light the matching dashes, and a
 * double tap or the comment count flips the card to its comments. Swipes are timed from onTop and
 * reported as a review. Every loader and request goes through the host cast to BaseCardFragment,
 * so the host passed as OnChangeFilterSwipe must be one.
 */
package com.torletor.nex.nex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.annotations.Layout;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;
import com.torletor.nex.nex.comments.CommentLoaderHelper;
import com.torletor.nex.nex.comments.OtherUserCommentLytLoadr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card resolver for another user's content in the other_user_content_card layout. The hand-written
 * binder assigns its view fields, calls onResolved when the card is shown, and reports the swipes.
 * Pictures, bookmarks and reviews go through the hosting BaseCardFragment's helpers.
 */
@Layout(R.layout.other_user_content_card)
public class OtherUserContentCard implements CommentLoaderHelper.OnUpdateCommentCount {
    /**
     * View fields are package-private so the binder in this package can assign and clear them.
     */
    Context mContext;
    Activity activity;
    private OtherUserContentCardData mProfile;
    private Point mCardViewHolderSize;

    ConstraintLayout contentContraintLayout;
    LinearLayout commentLinearLayt;
    ImageView userthumb;
    TextView username;
    ImageView share;
    ImageView bookmark;
    RelativeLayout container;
    ImageView image;
    YouTubePlayerView youtube;
    ProgressBar cardProgress;
    LinearLayout progressBarLineLayout;
    TextView myCommentTextVw;

    private Callback mcallback;
    private OnChangeFilterSwipe mOnChangeFilterSwipe;
    /**
     * The fragment hosting the deck (Home); its helpers load the pictures and caption and send
     * the bookmark and review requests.
     */
    private BaseCardFragment mCardFragment;
    /**
     * The frame the binder hands over; onSwipeTouch and onSwipeCancelState change its alpha.
     */
    View mSwipeView;
    GestureDetector mViewgestureDetector;
    /**
     * Story file names in position order; this stays null when the item shares a link, which makes
     * taps do nothing.
     */
    List<String> mContentList;
    /** When the card became the top card, for the seconds sent with its review. */
    long mShownAt = System.currentTimeMillis();

    /**
     * cardViewHolderSize is the deck's card size, used as the reference length for the fade.
     */
    public OtherUserContentCard(Activity act, Context context, OtherUserContentCardData profile, Point cardViewHolderSize, Callback callback, OnChangeFilterSwipe onChangeFilterSwipe) {
        activity = act;
        mContext = context;
        mProfile = profile;
        mCardViewHolderSize = cardViewHolderSize;
        mcallback = callback;
        mOnChangeFilterSwipe = onChangeFilterSwipe;
        // The host (Home, OtherUserContentFragment) is the BaseCardFragment whose helpers the card uses.
        mCardFragment = (BaseCardFragment) onChangeFilterSwipe;
    }

    /**
     * Plain concatenation: no separator is added between base_server_url and review_url.
     */
    private String getReviewUrl() {
        return mContext.getString(R.string.base_server_url) + mProfile.review_url;
    }

    //This method is to SetProgress bar dashes, one per story picture
    private void SetProgressBarDashes() {
        // Width 0 with weight 1 splits the row equally, so three pictures give three dashes, each
        // a third of the width less the 2 dp margins on each side.
        for(int i =0;i<mContentList.size();i++){
            View lineView = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dpToPx(0),
                    Utils.dpToPx(2), 1.0f);
            lp.setMargins(Utils.dpToPx(2),Utils.dpToPx(0),Utils.dpToPx(2),Utils.dpToPx(0));
            lineView.setLayoutParams(lp);
            lineView.setBackgroundColor(mContext.getResources().getColor(R.color.progressBarImgntShown));
            progressBarLineLayout.addView(lineView);
        }
    }

    /**
     * Fills the card from mProfile: owner, story pictures, caption, bookmark state and comment
     * count.
     */
    public void onResolved() {
        // A failure while starting the thumbnail load is only printed, so the rest of the card
        // still fills.
        try{
            Picasso.with(mContext).load(mProfile.userthumb).transform(new CircleTransform()).into(userthumb);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        username.setText(mProfile.name);
        cardProgress.setVisibility(View.VISIBLE);

        // A shared_content_url of "-1" marks a card showing its own story pictures; any other
        // value is a shared YouTube link, played in the card's player, or a shared picture.
        if (mProfile.shared_content_url.equals("-1")) {
            mContentList = parseContentInfoMAP(mProfile.contentInfo);
            SetProgressBarDashes();
            // An item with no stories gets no dash to highlight and no picture; the check keeps
            // getChildAt(0) from being called on an empty row.
            if (mContentList.size() > 0) {
                progressBarLineLayout.getChildAt(0).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                mCardFragment.load_image(mContext, mContentList.get(0), image, cardProgress);
            }
        } else if (mProfile.shared_content_url.contains("youtu.be") || mProfile.shared_content_url.contains("youtube")) {
            mCardFragment.load_youtube(mContext, mProfile.shared_content_url, null, youtube, cardProgress);
        } else {
            mCardFragment.load_shared(mContext, mProfile.shared_content_url, null, null, image, null, cardProgress);
        }
        // Gestures are attached to container in every case, so a double tap flips shared cards
        // too.
        handleGestures(container);
        mCardFragment.load_caption(activity, mContext, mProfile.caption, mProfile.text_format, container, false);
        mCardFragment.get_bookmark_state(mContext, bookmark, getReviewUrl());
        setCommentCount();
        mcallback.paginate();
    }

    private void setCommentCount() {
        // The count arrives later through onUpdateCommentCount, keyed by content_id_url.
        CommentLoaderHelper commentLoaderHelper = new CommentLoaderHelper(null,this);
        commentLoaderHelper.getCommentCountFromSever(mContext,mProfile.content_id_url);
    }

    private void handleGestures(View imageView){
        mViewgestureDetector = new GestureDetector(mContext, new ViewGestureListener(imageView));
        // Returning the detector's answer lets it consume the touches it handles; onDown returning
        // true is what makes it receive the rest of each gesture.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mViewgestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Taps on the right or left half step forward or back through mContentList; dashes
     * 0..mCurrentIndex are highlighted. A double tap flips the card to its comments.
     */
    public class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
        View mView;
        /**
         * Each onResolved creates a new listener, so the index restarts at 0, matching the first
         * lit dash.
         */
        int mCurrentIndex = 0;

        public ViewGestureListener(View imageView){
            mView = imageView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Shared-link cards never build mContentList, so taps there are ignored.
            if (mContentList == null) {
                return true;
            }
            // Half the width uses integer division; a tap exactly on the middle matches neither
            // branch and changes nothing.
            if(e.getX()>(mView.getWidth()/2)){
                //right tap
                mCurrentIndex++;
                // Past the last picture the increment is undone; e.g. with 3 pictures at index 2,
                // a right tap stays at 2.
                if(mCurrentIndex<=(mContentList.size()-1)){
                    progressBarLineLayout.getChildAt(mCurrentIndex).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    mCardFragment.load_image(mContext, mContentList.get(mCurrentIndex), image, cardProgress);
                }else{
                    mCurrentIndex--;
                }
            }else if(e.getX()<(mView.getWidth()/2)){
                //left tap
                mCurrentIndex--;
                if(mCurrentIndex>=0){
                    // Stepping back from index 2 to 1 dims dash 2, the one after the new index, so
                    // dashes 0 and 1 stay lit.
                    progressBarLineLayout.getChildAt(mCurrentIndex+1).setBackgroundColor(mContext.getResources().getColor(R.color.progressBarImgntShown));
                    mCardFragment.load_image(mContext, mContentList.get(mCurrentIndex), image, cardProgress);
                }else{
                    mCurrentIndex++;
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The same flip as tapping the comment count.
            animateComments();
            return true;
        }
    }

    //Helper Method to parse content Info Map: the story files in position order.
    private List<String> parseContentInfoMAP(String contentInfo) {
        // TreeMap orders the files by position whatever the array order; e.g. positions 2, 0, 1
        // come back as the files of 0, 1, 2. A repeated position keeps the last file.
        Map<Integer,String> map = new TreeMap<Integer, String>();
        try
        {
            JSONArray cont = new JSONArray(contentInfo);
            for(int i=0,count = cont.length(); i< count; i++)
            {
                // Each element is turned back into text and parsed as its own object, so it must
                // be a JSON object with position and file.
                JSONObject jsonobject   = new JSONObject(String.valueOf(cont.get(i)));
                int pos    = jsonobject.getInt("position");
                String file = jsonobject.getString("file");
                map.put(pos,file);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(map.values());
    }

    /**
     * Opens ShareToActivity with the post's review_url as an extra.
     */
    public void share_click() {
        Bundle mBundle = new Bundle();
        mBundle.putString("review_url",mProfile.review_url);
        Intent intent = new Intent(mContext, ShareToActivity.class).putExtras(mBundle);
        // NEW_TASK lets the start work when mContext is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void bookmark_click() {
        mCardFragment.set_bookmark_state(mContext, bookmark, getReviewUrl());
    }

    public void commentIconClick(){
        animateComments();
    }

    public void onSwipeCancelState() {
        // Restores full opacity after onSwipeTouch faded the frame during a drag that came back.
        mSwipeView.setAlpha(1);
    }

    /** The card is now on top of the deck: its viewing time starts and its shared video plays. */
    public void onTop() {
        // Resetting here makes the review's seconds count from reaching the top, not from
        // construction.
        mShownAt = System.currentTimeMillis();
        mCardFragment.play_content(image, null, null, youtube);
    }

    /**
     * Maps swipe-out directions as UserContentCard does: TOP to "top", LEFT and LEFT_TOP to
     * "left", RIGHT_TOP to "right"; the downward ones are "bottom". A plain RIGHT swipe arrives
     * through onSwipeInDirectional.
     */
    public void onSwipeOutDirectional(SwipeDirection direction) {
        Log.d("DEBUG", "SwipeOutDirectional " + direction.name());
        // Directions are compared by enum name; BOTTOM, LEFT_BOTTOM and RIGHT_BOTTOM fall through
        // to isDownward, and a plain RIGHT matches nothing here.
        if(direction.name().equals("TOP")) {
            onSwiped("top");
        } else if(direction.name().equals("LEFT_TOP") || direction.name().equals("LEFT")) {
            onSwiped("left");
        } else if(direction.name().equals("RIGHT_TOP")) {
            onSwiped("right");
        } else if(isDownward(direction)) {
            onSwiped("bottom");
        }
    }

    public void onSwipeInDirectional(SwipeDirection direction) {
        Log.d("DEBUG", "SwipeInDirectional " + direction.name());
        // Any other swipe-in direction reports nothing.
        if (direction.name().equals("RIGHT")) {
            onSwiped("right");
        } else if(isDownward(direction)) {
            onSwiped("bottom");
        }
    }

    private boolean isDownward(SwipeDirection direction) {
        return direction == SwipeDirection.BOTTOM || direction == SwipeDirection.LEFT_BOTTOM || direction == SwipeDirection.RIGHT_BOTTOM;
    }

    public void onSwipingDirection(SwipeDirection direction) {
    }

    /**
     * Fades the card by drag length relative to the holder's diagonal, as UserContentCard does.
     */
    public void onSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
        // For example, a 1080 by 1830 holder has a diagonal of about 2125 px, so a 425 px drag
        // leaves alpha at 0.8.
        float totalLength = (float) Math.sqrt(Math.pow(mCardViewHolderSize.x,2) + Math.pow(mCardViewHolderSize.y,2));
        float distance = (float) Math.sqrt(Math.pow((xCurrent-xStart),2) + Math.pow((yCurrent-yStart),2));
        mSwipeView.setAlpha(1 - (distance/totalLength));
    }

    /**
     * Releases the card's player, reports the swipe to the server with the seconds the card was
     * seen, then tells the host its direction.
     */
    public void onSwiped(String direction) {
        // The player is released before the review is sent and the host is told, so playback stops
        // at the swipe.
        mCardFragment.release_content(mContext, container, image, null, null, youtube);
        // Integer division truncates, so 2900 ms on top counts as 2 seconds.
        int seconds = (int) ((System.currentTimeMillis() - mShownAt) / 1000);
        mCardFragment.card_swipe_review(mContext, getReviewUrl(), direction, seconds);
        mOnChangeFilterSwipe.OnChangeFilterSwipe(direction);
    }

    //Callback to show the updated comment count
    @Override
    public void onUpdateCommentCount(int commentCount) {
        // The binder's unbind may have cleared the view before the server answers, and in that
        // case the count is dropped.
        if(myCommentTextVw!=null) {
            SpannableString commentCountText;
            // Only exactly 1 takes the singular; 0 shows as 0 Comments.
            if (commentCount == 1) {
                commentCountText = new SpannableString(commentCount + " Comment");
            } else {
                commentCountText = new SpannableString(commentCount + " Comments");
            }
            // The underline spans the whole text, marking it as the tappable comment link.
            commentCountText.setSpan(new UnderlineSpan(), 0, commentCountText.length(), 0);
            myCommentTextVw.setText(commentCountText);
        }
    }

    /**
     * Rotates the content layout to 90 degrees, swaps in the comment layout, then rotates back.
     */
    private void animateComments(){
        // Both animators are made up front so the end listener can start the second one.
        ObjectAnimator objectAnimatorRotate = CommentLoaderHelper.getObjectAnimatorRotate(0f, 90f, contentContraintLayout);
        final ObjectAnimator objectAnimRotateBack = CommentLoaderHelper.getObjectAnimatorRotate(90.0f, 0f, contentContraintLayout);

        objectAnimatorRotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The comment layout is built once the first rotation ends at 90 degrees, and only
                // then does the rotation back begin.
                OtherUserCommentLytLoadr commentLaytLoadr = new OtherUserCommentLytLoadr(commentLinearLayt,contentContraintLayout,mProfile,null,mContext);
                commentLaytLoadr.LoadCommentLayoutOnImageDoubleTap();
                objectAnimRotateBack.start();
            }
        });
        objectAnimatorRotate.start();
    }

    /**
     * paginate is called once at the end of each onResolved.
     */
    public interface Callback{
        void paginate();
    }

    /**
     * Told the direction of every swipe: "left", "right", "top" or "bottom".
     */
    public interface OnChangeFilterSwipe{
        void OnChangeFilterSwipe(String swipeDirection);
    }
}
