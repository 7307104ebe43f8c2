/*
 * Shows one user post as a card: it fills its widgets from a UserContentCardData, loads the avatar
 * with Picasso and post images with Glide, and reacts to taps, double taps and swipes. After a
 * binder fills the widget fields it calls onResolved. For a post with its own images, the JSON
 * contentInfo becomes an ordered file list with one progress dash per file, and
 * ViewGestureListener steps through the images while lighting or dimming dashes by index. A double
 * tap or a tap on the comment count swaps in the comment layout during a rotation, swipe callbacks
 * fade the frame by drag length, and edit_click deletes the post through Volley.
 */
package com.torletor.nex.nex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.annotations.Layout;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.torletor.nex.nex.comments.CommentLoaderHelper;
import com.torletor.nex.nex.comments.UserCommentLaytLoadr;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnUpdateCommentCount so CommentLoaderHelper can hand the fetched count back to this
 * card.
 */
@Layout(R.layout.user_content_card)
public class UserContentCard implements CommentLoaderHelper.OnUpdateCommentCount{
    /**
     * Package-private so the binders can clear it in unbind, together with activity, which the
     * delete dialog is built on.
     */
    Context mContext;
    private UserContentCardData mProfile;
    /**
     * Only its diagonal is used, as the drag length at which onSwipeTouch reaches alpha 0.
     */
    private Point mCardViewHolderSize;
    Activity activity;

    ImageView mAddCommentBtn;
    EditText mCommentEditText;
    LinearLayout mCommentLinearLayout;
    RecyclerView mRecyclerView;
    RelativeLayout container;
    LinearLayout progressBarLineLayout;
    VideoView video;
    WebView web;
    YouTubePlayerView youtube;
    Button youtubeImageView;
    ImageView image;
    ImageView edit;
    ImageView share;
    TextView views;
    TextView likes;
    TextView up_likes;
    ProgressBar cardProgress;
    TextView caption;
    ImageView userthumb;
    TextView username;
    TextView myCommentTextVw;
    ConstraintLayout contentContraintLayout;
    LinearLayout commentLinearLayt;

    //for swipeing effects
    private Callback mcallback;
    View mSwipeView;
    GestureDetector mViewgestureDetector;
    /**
     * Image files in display order for a post with its own images; it stays null for a shared
     * post, which the tap handler checks.
     */
    List<String> mContentList;

    public UserContentCard(Context context, Activity act,UserContentCardData profile, Point cardViewHolderSize, Callback callback) {
        mContext = context;
        mProfile = profile;
        mCardViewHolderSize = cardViewHolderSize;
        activity = act;
        mcallback = callback;
    }

    //This method is to SetProgress bar dashes
    private void SetProgressBarDashes() {
        // One dash per file, so child i of progressBarLineLayout stands for image i, which the tap
        // handler relies on.
        for(int i =0;i<mContentList.size();i++){
            View lineView = new View(mContext);
            // Width 0 with weight 1 shares the row equally, so three files give three dashes of
            // about a third of the width each, less their 2dp side margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dpToPx(0),
                    Utils.dpToPx(2), 1.0f);
            lp.setMargins(Utils.dpToPx(2),Utils.dpToPx(0),Utils.dpToPx(2),Utils.dpToPx(0));
            lineView.setLayoutParams(lp);
            lineView.setBackgroundColor(mContext.getResources().getColor(R.color.progressBarImgntShown));
            progressBarLineLayout.addView(lineView);
        }
    }

    public void onResolved() {
        try{
            // Any exception thrown while starting the avatar load is printed, and the rest of the
            // binding still runs.
            Picasso.with(mContext).load(mProfile.userthumb).transform(new CircleTransform()).into(userthumb);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        username.setText(mProfile.username);
        Log.d("CHECK","CHECK");
        likes.setText(mProfile.likes_count);
        views.setText(mProfile.views_count);
        up_likes.setText(mProfile.up_likes_count);
        // Shown while the first image loads; load_image's listener hides it on success or failure.
        cardProgress.setVisibility(android.view.View.VISIBLE);

        // The value "-1" marks a post with its own images; any other value is a shared link, and
        // only links containing youtu.be or youtube get a handler.
        if (!mProfile.shared_content_url.equals("-1")){
            if (mProfile.shared_content_url.contains("youtu.be") || mProfile.shared_content_url.contains("youtube"))
            {
                // Puts the gesture detector on the YouTube button, where mContentList is null, so
                // only a double tap does anything, opening the comments.
                loadcomment(youtubeImageView);
            }

        }
        else {
            mContentList = parseContentInfoMAP(mProfile.contentInfo);
            SetProgressBarDashes();
            // Lights the first dash to match the first image; this assumes contentInfo yields at
            // least one file, since getChildAt(0) and get(0) need an entry.
            progressBarLineLayout.getChildAt(0).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            load_image(mContext, mContentList.get(0), image, cardProgress);
            handleGestures(container);
        }
        // Runs for every post type; the count arrives later through onUpdateCommentCount, and
        // paginate is called once per resolved card.
        setCommentCount();
        mcallback.paginate();
    }
    private void setCommentCount() {
        // Passes this card as the listener so the helper can report the count back; the first
        // argument is left null.
        CommentLoaderHelper commentLoaderHelper = new CommentLoaderHelper(null,this);
        commentLoaderHelper.getCommentCountFromSever(mContext,mProfile.content_id_url);
    }

    private void handleGestures(View imageView){
        //to handle Gestures on image view
        mViewgestureDetector = new GestureDetector(mContext, new ViewGestureListener(imageView));
        imageView.setOnTouchListener(new android.view.View.OnTouchListener() {
            public boolean onTouch(android.view.View v, MotionEvent event) {
                return mViewgestureDetector.onTouchEvent(event);
            }
        });
    }

    public class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
        View mView;
        /**
         * Index of the image on screen; it starts at 0 to match the dash that onResolved lights
         * first.
         */
        int mCurrentIndex = 0;

        public ViewGestureListener(View imageView){
            mView = imageView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes the detector report ACTION_DOWN as handled, so the touch
            // listener consumes it and keeps getting the later events that taps and double taps
            // are built from.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A shared YouTube card has no picture list to step through.
            if (mContentList == null) {
                return true;
            }
            // The half width is an integer: with a width of 300, x above 150 goes right, below 150
            // goes left, and exactly 150 does neither.
            if(e.getX()>(mView.getWidth()/2)){
                //right tap
                mCurrentIndex++;
                // With three images, right taps move the index from 0 to 1 to 2 and light dash 1,
                // then dash 2; a fourth right tap makes 3, fails this bound and is undone.
                if(mCurrentIndex<=(mContentList.size()-1)){
                    Log.i("PREVIEW_ACTIVITY", "RIGH TAP CUR_IDEX->" + mCurrentIndex);
                    progressBarLineLayout.getChildAt(mCurrentIndex).setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    load_image(mContext, mContentList.get(mCurrentIndex), image, cardProgress);
                }else{
                    mCurrentIndex--;
                }
            }else if(e.getX()<(mView.getWidth()/2)){
                //left tap
                mCurrentIndex--;
                // Going back from 2 to 1 dims dash 2, the dash of the image being left, so dashes
                // 0 through the current index stay lit; a left tap at 0 is undone.
                if(mCurrentIndex>=0){
                    Log.i("PREVIEW_ACTIVITY","LEFT TAP CUR_IDEX->"+mCurrentIndex);
                        progressBarLineLayout.getChildAt(mCurrentIndex+1).setBackgroundColor(mContext.getResources().getColor(R.color.progressBarImgntShown));
                    load_image(mContext, mContentList.get(mCurrentIndex), image, cardProgress);
                }else{
                    mCurrentIndex++;
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            animateComments();
            return true;
        }

    }

    //Helper Method to parse content Info Map.
    private List<String> parseContentInfoMAP(String contentInfo) {
        // TreeMap orders files by position, so [{position 2, file b}, {position 0, file a}]
        // returns [a, b]; a repeated position keeps the later file.
        Map<Integer,String> map = new TreeMap<Integer, String>();
        try
        {
            JSONArray cont = new JSONArray(contentInfo);
            for(int i=0,count = cont.length(); i< count; i++)
            {
                // Each array item is turned into a string and parsed again, so every item must be
                // a JSON object with position and file.
                JSONObject jsonobject   = new JSONObject(String.valueOf(cont.get(i)));
                int pos    = jsonobject.getInt("position");
                String file = jsonobject.getString("file");
                map.put(pos,file);
            }
        } catch (JSONException e) {
            // A parse error stops the loop but keeps the entries read so far; an empty or
            // unreadable array gives an empty list.
            e.printStackTrace();
        }
        return new ArrayList<>(map.values());
    }



    protected void load_image(Context context, String mImage, ImageView img, final ProgressBar barProgress)
    {
        img.setVisibility(android.view.View.VISIBLE);
        // Both outcomes hide the progress bar; returning false lets Glide go on to update the
        // target with the image or its failure handling.
        RequestListener requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                barProgress.setVisibility(android.view.View.GONE);
                if (e != null) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                barProgress.setVisibility(android.view.View.GONE);
                return false;
            }
        };
        Glide.with(context).load(mImage)
                .listener(requestListener)
                .into(img);
    }

    public void edit_click() {
        // Ask the user to confirm deleting the post
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to delete this post?");
        // A back press or an outside touch cannot dismiss the dialog, so it closes only through
        // DELETE or CANCEL.
        builder.setCancelable(false);
        // Delete the post on the server if the user presses the DELETE button
        builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each confirmed delete goes through the app's shared Volley queue.
                RequestQueue queue = Utils.getRequestQueue(mContext);
                StringRequest stringRequest = new StringRequest(Request.Method.DELETE, mProfile.delete_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                Bundle mBundle = new Bundle();
                                mBundle.putString("PROFILE_FRAGMENT","PROFILE_FRAGMENT");
                                // On success the app opens HomeActivity with a PROFILE_FRAGMENT
                                // extra; NEW_TASK is needed because mContext may not be an
                                // Activity.
                                Intent i = new Intent(mContext, HomeActivity.class).putExtras(mBundle);
                                          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                          mContext.startActivity(i);

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("UserP.Error.Response", "error => " + error.toString());

                    }
                }
                ) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Authorization", "Token " + Token.token);
                        return params;
                    }
                };
                queue.add(stringRequest);
            }
        });
        // Nothing to do if the user presses the CANCEL button
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    public void share_click() {
        Bundle mBundle = new Bundle();
        // Passes the post's review_url to ShareToActivity; NEW_TASK lets a non-Activity context
        // start it.
        mBundle.putString("review_url",mProfile.review_url);
        Intent intent = new Intent(mContext, ShareToActivity.class).putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    public void commentIconClick(){
        animateComments();

    }

    public void likesIconClick(){
        showUsersList();
    }

    public void awesomeIconClick(){
        showUsersList();
    }




    public void onSwipeCancelState() {
        Log.d("DEBUG", "onSwipeCancelState");
        // Restores full opacity after onSwipeTouch faded the frame during a drag that did not
        // swipe the card out.
        mSwipeView.setAlpha(1);
    }

    public void onTop() {

    }

    public void onSwipeOutDirectional(SwipeDirection direction) {
        Log.d("DEBUG", "Shraeyas " + direction.name());

        // Names are compared as strings: TOP gives top, LEFT_TOP or LEFT gives left, RIGHT_TOP
        // gives right, and any other name calls nothing.
        if(direction.name().equals("TOP")) {
            onSwiped("top");
        } else if(direction.name().equals("LEFT_TOP") || direction.name().equals("LEFT")) {
        onSwiped("left");
        } else if(direction.name().equals("RIGHT_TOP")) {
            onSwiped("right");
        }
    }
    public void onSwipeInDirectional(SwipeDirection direction) {

        Log.d("DEBUG", "SwipeInDirectional " + direction.name());
        // A RIGHT swipe-in is reported as a right swipe, the one case the swipe-out handler leaves
        // out.
        if (direction.name().equals("RIGHT")) {
            onSwiped("right");
        }
    }
    public void onSwipingDirection(SwipeDirection direction) {
        Log.d("DEBUG", "PRACHI " + direction.name());
    }
    public void onSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
        // Alpha falls in a straight line with drag length over the holder's diagonal: a 300 by 400
        // holder has a diagonal of 500, so a drag from (0,0) to (150,200), 250 long, gives alpha
        // 0.5, and a drag of 500 gives 0.
        float totalLength = (float) Math.sqrt(Math.pow(mCardViewHolderSize.x,2) + Math.pow(mCardViewHolderSize.y,2));
        float distance = (float) Math.sqrt(Math.pow((xCurrent-xStart),2) + Math.pow((yCurrent-yStart),2));
        float alpha = 1 - (distance/totalLength);
        Log.d("DEBUG", "onSwipeTouch "+
                " xStart : " + xStart +
                " yStart : " + yStart +
                " xCurrent : " + xCurrent +
                " yCurrent : " + yCurrent +
                " distance : " + distance+
                " TotalLength : " + totalLength +
                " alpha : " + (alpha));
        mSwipeView.setAlpha(alpha);

    }

    public void onSwiped(String direction) {
    }

    //Callback to show the updated comment count
    @Override
    public void onUpdateCommentCount(int commentCount) {
        // The view may already be null because unbind clears it while the count request is still
        // pending.
        if(myCommentTextVw!=null) {
            SpannableString commentCountText;
            // Only a count of exactly 1 is singular: 0 gives "0 Comments", 1 gives "1 Comment" and
            // 5 gives "5 Comments", and the whole text is underlined.
            if (commentCount == 1) {
                commentCountText = new SpannableString(commentCount + " Comment");
            } else {
                commentCountText = new SpannableString(commentCount + " Comments");
            }
            commentCountText.setSpan(new UnderlineSpan(), 0, commentCountText.length(), 0);
            myCommentTextVw.setText(commentCountText);
        }
    }

    /**
     * Implemented by whoever creates the card; onResolved calls paginate each time a card is
     * bound.
     */
    interface Callback{
        void paginate();
    }

    // handle gestures on the youtube button
    private void loadcomment(View imageView){
        // Shares mViewgestureDetector with handleGestures; with no image list, the listener's
        // single tap returns at once and only the double tap acts.
        mViewgestureDetector = new GestureDetector(mContext, new ViewGestureListener(imageView));
        imageView.setOnTouchListener(new android.view.View.OnTouchListener() {
            public boolean onTouch(android.view.View v, MotionEvent event) {
                return mViewgestureDetector.onTouchEvent(event);
            }
        });
    }

    private void animateComments(){
        ObjectAnimator objectAnimatorRotate = CommentLoaderHelper.getObjectAnimatorRotate(0f, 90f, contentContraintLayout);
        ObjectAnimator objectAnimRotateBack = CommentLoaderHelper.getObjectAnimatorRotate(90.0f, 0f, contentContraintLayout);

        objectAnimatorRotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The comment layout is loaded at the 90-degree point, after the outward rotation
                // ends, and the reverse rotation starts only then.
                UserCommentLaytLoadr commentLaytLoadr = new UserCommentLaytLoadr(commentLinearLayt,contentContraintLayout,null,mProfile,mContext);
                commentLaytLoadr.LoadCommentLayoutOnImageDoubleTap();
                objectAnimRotateBack.start();
            }
        });
        objectAnimatorRotate.start();
    }

    private void showUsersList(){
        return ;
    }

}
