/*
 * Shows a list of comments in a RecyclerView. Each row is inflated from the comment_list_item
 * layout. It shows the commentator name and comment text, and the colours alternate by row. The
 * adapter reads rows straight from the list handed to the constructor, and addItem inserts into
 * that same list before notifying the view. Tapping a name starts HomeActivity with the
 * commentator's user ID and an OTHER_USER_PROFILE_FRAGMENT extra.
 */
package com.torletor.nex.nex.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.nex.nex.HomeActivity;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.model.CommentModel;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {

    /**
     * The caller's list is stored as is, not copied. Any later change to it through addItem or by
     * the caller changes what getItemCount and the bind step see.
     */
    private List<CommentModel> mCommentsList;
    private Context mContext;
    private CommentLayoutLoader mCommentLoader;

    public CommentListAdapter(List<CommentModel> commentsList, Context context) {
        mCommentsList = commentsList;
        mContext = context;
    }


    /**
     * The index must be in 0..size, or List.add throws IndexOutOfBoundsException. Notifying only
     * the inserted position lets the RecyclerView animate that single row instead of rebinding the
     * whole list.
     */
    public void addItem(CommentModel item, int index) {
        mCommentsList.add(index, item);
        notifyItemInserted(index);
    }

    @NonNull
    @Override
    public CommentListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.comment_list_item, viewGroup, false);
        return new CommentListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentListAdapter.ViewHolder viewHolder, int position) {
        viewHolder.bindDataWithViewHolder(position);
    }

    @Override
    public long getItemId(int position) {
        // The objectID of the comment at this position becomes the RecyclerView item ID.
        return mCommentsList.get(position).getObjectID();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type. A holder is therefore only reused for
        // the same position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return mCommentsList.size();
    }

    // Comment List ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {


        // Comment Layout
        public TextView commentatorTxtVw;
        public TextView commentTxtVw;
        public LinearLayout commentBlockLinLayt;
        CommentModel mCommentItem;

        public ViewHolder(@NonNull View v) {
            super(v);

            commentatorTxtVw = v.findViewById(R.id.commentatorTxtVw);
            commentTxtVw = v.findViewById(R.id.commentTxtVw);

            // Set Layout
            commentBlockLinLayt = v.findViewById(R.id.comentBlckLinLayt);

        }


        public void bindDataWithViewHolder(int position) {

            UpdateCommentItemUI(position);

        }

        /**
         * Looks the row up by adapter position, fills both text views, attaches the name click
         * handler and then applies the parity-based colour scheme. The result depends on position,
         * not on anything stored in the comment.
         */
        private void UpdateCommentItemUI(final int position) {

            // The item is kept in a holder field because the click listener reads it later, at
            // click time.
            mCommentItem = mCommentsList.get(position);
            this.commentatorTxtVw.setText(mCommentItem.getCommentatorName());
            this.commentTxtVw.setText(mCommentItem.getComment());

            // The listener reads mCommentItem when tapped, so it always opens the profile of the
            // comment currently bound to this holder.
            commentatorTxtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("EVENT", "Goto other user");
                    Bundle bundle = new Bundle();
                    bundle.putString("USER_ID", mCommentItem.getmCommentatorID());
                    bundle.putString("OTHER_USER_PROFILE_FRAGMENT", "OTHER_USER_PROFILE_FRAGMENT");
                    Intent intent = new Intent(mContext, HomeActivity.class).putExtras(bundle);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });

            // Odd rows get the blue scheme and even rows the orange one. For example, position 0
            // is orange with purple name and black text, and position 1 is blue with light green
            // name and white text.
            if (position % 2 == 1) {

                // The colour resource ID is passed only as a key; getDrawableBackground maps it to
                // the matching background drawable.
                this.commentBlockLinLayt.setBackground(CommentLoaderHelper.getDrawableBackground(R.color.colorLightBlueBackground,
                        mContext));
                this.commentatorTxtVw.setTextColor(ContextCompat.getColor(mContext, R.color.colorLightGreen));
                this.commentTxtVw.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));

            } else {

                this.commentBlockLinLayt.setBackground(CommentLoaderHelper.getDrawableBackground(R.color.colorLightOrangeBackground,
                        mContext));
                this.commentatorTxtVw.setTextColor(ContextCompat.getColor(mContext, R.color.colorPurple));
                this.commentTxtVw.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));

            }

        }

        /**
         * Return reply sublisted item color
         * @return return color of reply according to position.
         */
        private int getReplyListItemColor(int position) {

            // Returns a colour resource ID, not a colour value, using the same parity rule as the
            // rows. Position 3 gives the light blue key and position 4 the light orange one.
            return ((position % 2 == 1) ? R.color.colorLightBlueBackground : R.color.colorLightOrangeBackground);
        }

        // Not implemented
        private void AddReplyToReplyList() {
        }

        // Not implemented
        private void CancelReply() {
        }

        // Not implemented
        private void HandleReplyInputMethod() {
        }

        // Not implemented
        private void LoadReplyListofaComment(int position) {
        }

        // Not implemented
        private void ShowHideReplies(int position) {
        }

    }

}
