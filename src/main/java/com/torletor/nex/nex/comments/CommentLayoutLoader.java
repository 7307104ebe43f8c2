/*
 * Drives the comment panel shown for a content card. It binds the panel's views from a root
 * layout, loads the card's comments into a bottom-anchored list, posts new comments and appends
 * them locally, and wires share, profile and analytics hooks. Which card data it reads,
 * OtherUserContentCardData or UserContentCardData, is chosen at each use by whether the instance
 * is an OtherUserCommentLytLoadr. A double tap on the list rotates the panel away, swaps it for
 * the content layout and rotates back. HandleCommentRecyclerView creates the list, the adapter and
 * the add-button handler, so comments can be posted only after it runs.
 */
package com.torletor.nex.nex.comments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torletor.nex.nex.CircleTransform;
import com.torletor.nex.nex.OtherUserContentCardData;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.ShareToActivity;
import com.torletor.nex.nex.Token;
import com.torletor.nex.nex.UserContentCardData;
import com.torletor.nex.nex.model.CommentModel;
import com.torletor.nex.nex.model.VOTE_STATE;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentLayoutLoader implements CommentLoaderHelper.OnUpdateCommentList{

    LinearLayout mCommentLinearLaytWhole;
    ConstraintLayout mContentContraintLayt;

    RecyclerView mRecyclerView;
    EditText mCommentEditText;
    LinearLayout mCommentLinearLayout;
    ImageView mAddCommentBtn;
    ImageView mBookmarkimageview;
    ImageView mShareimageview;

    OtherUserContentCardData mOtherUserdata;
    UserContentCardData mUserData;

    Context mContext;
    GestureDetector CommentLaytgestureDetector;

    List<CommentModel> mCommentList;
    CommentListAdapter mCommentAdapter;
    CommentLoaderHelper helper;

    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * All six child views are looked up inside mRootLayout, so it must contain them. Either data
     * object may be null as long as the subclass check never selects it.
     */
    public CommentLayoutLoader(LinearLayout mRootLayout, ConstraintLayout mContentContraintLayt,
                               OtherUserContentCardData mOtherUserdata,
                               UserContentCardData mUserData, Context mContext) {

        this.mCommentLinearLaytWhole = mRootLayout;
        this.mContentContraintLayt = mContentContraintLayt;
        this.mContext = mContext;
        mRecyclerView = mRootLayout.findViewById(R.id.commentRecyclerView);
        mCommentEditText = mRootLayout.findViewById(R.id.commentEdtTxt);
        mCommentLinearLayout = mRootLayout.findViewById(R.id.commentLinLayt);
        mAddCommentBtn = mRootLayout.findViewById(R.id.addcommentBtn);
        mBookmarkimageview = mRootLayout.findViewById(R.id.bookmark);
        mShareimageview = mRootLayout.findViewById(R.id.share);
        this.mOtherUserdata = mOtherUserdata;
        this.mUserData = mUserData;
        // This loader, which implements OnUpdateCommentList, is handed to the helper as its first
        // argument.
        helper = new CommentLoaderHelper(this,null);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    public void LoadCommentLayoutOnImageDoubleTap(){

    }

    /**
     * Passes the card's review_url to ShareToActivity. FLAG_ACTIVITY_NEW_TASK lets the start
     * succeed when mContext is not an Activity.
     */
    protected void setShareListener(){
       ImageView shareView = mCommentLinearLaytWhole.findViewById(R.id.share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnalaticsData("ContentShare","commentLayout");
                Bundle bundle = new Bundle();
                if (CommentLayoutLoader.this instanceof OtherUserCommentLytLoadr){
                    bundle.putString("review_url",mOtherUserdata.review_url);
                }else{
                    bundle.putString("review_url", mUserData.review_url);
                }
                Intent detailsIntent = new Intent(mContext, ShareToActivity.class).putExtras(bundle);
                detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(detailsIntent);
            }
        });

    }
    /**
     * The other user's card shows its name field, and the user's own card shows its username. Any
     * failure, such as a missing view, is printed and leaves the views as they were.
     */
    protected void setProfilePicAndName(){
        try{
            ImageView mProfilePicImage = mCommentLinearLaytWhole.findViewById(R.id.userthumb);
            TextView mProfileNameTxt = mCommentLinearLaytWhole.findViewById(R.id.username);
            if (this instanceof OtherUserCommentLytLoadr){
                mProfileNameTxt.setText(mOtherUserdata.name);
                Picasso.with(mContext).load(mOtherUserdata.userthumb).transform(new CircleTransform()).into(mProfilePicImage);
            }else{
                mProfileNameTxt.setText(mUserData.username);
                Picasso.with(mContext). load(mUserData.userthumb).transform(new CircleTransform()).into(mProfilePicImage);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Meant to run once per panel: a second call adds another item touch listener and replaces the
     * adapter with a freshly fetched list.
     */
    protected void HandleCommentRecyclerView()  {
        CommentLaytgestureDetector = new GestureDetector(mContext, new CommentViewGestureListener());
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Asks every ancestor to stop intercepting this gesture, so an enclosing scroller
                // cannot take it over. Returning false leaves normal RecyclerView handling in
                // place.
                rv.getParent().requestDisallowInterceptTouchEvent(true);
                 return false;
            }

            @Override
            public void onTouchEvent(@NonNull  RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Each touch on the list is first fed to the gesture detector, which reports
                // double taps to CommentViewGestureListener.
                return CommentLaytgestureDetector.onTouchEvent(event);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end anchors items to the bottom, so the newest comments at the end of
        // the list show first.
        llm.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(llm);

        if (this instanceof OtherUserCommentLytLoadr){
            mCommentList = helper.getCommentDataListFromServer(mContext,mOtherUserdata.content_id_url,
                    mContext.getString(R.string.base_server_url));
        }else{
            mCommentList = helper.getCommentDataListFromServer(mContext,mUserData.content_id_url,
                    mContext.getString(R.string.base_server_url));
        }
        mCommentAdapter = new CommentListAdapter(mCommentList, mContext);
        mRecyclerView.setAdapter(mCommentAdapter);

        HandleInputMethod();
        sendAnalaticsData("CommentViewed","CardToComment");
        mAddCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box posts nothing; whitespace-only text is not empty and is posted.
                if (!mCommentEditText.getText().toString().isEmpty()) {
                    final CommentModel model = new CommentModel();
                    model.setCommentatorName(Token.getUsername());
                    model.setmCommentatorID(Token.getId());
                    model.setComment(mCommentEditText.getText().toString());
                    model.setVoteState(VOTE_STATE.VOTE_STATE_DEFAULT);
                    if (CommentLayoutLoader.this instanceof OtherUserCommentLytLoadr){
                        CommentLoaderHelper.SendDataToServer(model,mContext,mOtherUserdata.content_id_url,
                                mContext.getString(R.string.base_server_url));
                    }else{
                        CommentLoaderHelper.SendDataToServer(model,mContext,mUserData.content_id_url,
                                mContext.getString(R.string.base_server_url));
                    }
                    // The comment is appended to the local list without reading any result from
                    // SendDataToServer.
                    updateCommentRecyclerView(model);
                }
            }
        });
    }

    private void updateCommentRecyclerView(CommentModel model){

               // Inserts at the current list size, which is the end. With 4 comments, the new one
               // goes to index 4, and the list then scrolls to index 4 because the count is now 5.
               mCommentAdapter.addItem(model,mCommentList.size());
                mRecyclerView.scrollToPosition(mCommentAdapter.getItemCount()-1);
               mCommentEditText.setText("");


    }

    private void HandleInputMethod(){
        mCommentEditText.setFocusable(true);
        mCommentEditText.setFocusableInTouchMode(true);
        // Focus is requested so the box is ready for typing when the panel opens. The listener
        // only hides the keyboard when focus leaves; it never shows it.
        mCommentEditText.requestFocusFromTouch();
        mCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                InputMethodManager imm= (InputMethodManager) mContext.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if(!b) {
                    imm.hideSoftInputFromWindow(mCommentEditText.getWindowToken(), 0);
                }
            }
        });
    }

    public class CommentViewGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true on every down event is required for the detector to report the later
            // double tap.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {

            LoadImageOnCommentLaytDoubleTap();

            sendAnalaticsData("CommentViewed","CommentToCard");
            return true;

        }


        /**
         * Rotates the panel from 0 to 90 degrees. When that ends, it hides the panel, shows the
         * content layout and runs the 90-to-0 rotation. Both animators come from
         * CommentLoaderHelper and target the same panel view.
         */
        private void LoadImageOnCommentLaytDoubleTap() {


            final ObjectAnimator objectAnimRotate = CommentLoaderHelper.getObjectAnimatorRotate
                    (0f, 90f, mCommentLinearLaytWhole);
            final ObjectAnimator objectAnimRotateBack = CommentLoaderHelper.getObjectAnimatorRotate
                    (90f,0f, mCommentLinearLaytWhole);

            objectAnimRotate.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The swap happens between the two rotations, at the 90-degree point.
                    mCommentLinearLaytWhole.setVisibility(View.GONE);
                    mContentContraintLayt.setVisibility(View.VISIBLE);
                    objectAnimRotateBack.start();
                }
            });

            objectAnimRotate.start();
        }
    }
    public void SetReplyVisibility(int visibility){

    }

    public  void SetCommentlayoutVisibility(int visibility){
        // Only the input box and the add button change; the comment list stays visible.
        mCommentEditText.setVisibility(visibility);
        mAddCommentBtn.setVisibility(visibility);
    }

    @Override
    public void onUpdateCommentList(List<CommentModel> list) {
        mCommentAdapter = new CommentListAdapter(list, mContext);
        mRecyclerView.setAdapter(mCommentAdapter);
    }

    /**
     * Logs the event with ITEM_NAME set to its source. For example, CommentViewed is logged with
     * CardToComment when the list opens, and with CommentToCard after a double tap.
     */
    private void sendAnalaticsData(String event, String from){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, from);
        mFirebaseAnalytics.logEvent(event,bundle);
    }
}
