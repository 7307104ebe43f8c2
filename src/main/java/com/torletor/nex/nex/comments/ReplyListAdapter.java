/*
 * Shows a comment's replies in a RecyclerView, one reply_list_item row per ReplyModel. Unlike the
 * comment list, every row gets the same background and text colours, which are fixed when the
 * adapter is constructed. Rows read directly from the list passed in, which addItem also mutates.
 */
package com.torletor.nex.nex.comments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torletor.nex.nex.R;
import com.torletor.nex.nex.model.ReplyModel;

import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ViewHolder> {


    private List<ReplyModel> mReplyList;
    private Context mContext;
    /**
     * mDrawableBackColor is a colour resource ID used only as a key for getDrawableBackground. The
     * two text colours go straight to setTextColor, so they must be resolved colour values, not
     * resource IDs.
     */
    private int mDrawableBackColor, mReplierTextColor, mReplyTextColor;

    public ReplyListAdapter(List<ReplyModel> mReplyList, Context mContext, int drawableBackColor
    , int replierColor, int replyColor) {
        this.mReplyList = mReplyList;
        this.mContext = mContext;
        mDrawableBackColor = drawableBackColor;
        mReplierTextColor = replierColor;
        mReplyTextColor = replyColor;
    }

    @NonNull
    @Override
    public ReplyListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.reply_list_item, viewGroup, false);
        return new ReplyListAdapter.ViewHolder(view);
    }

    /**
     * The index must be in 0..size, or List.add throws. Only the inserted row is notified.
     */
    public void addItem(ReplyModel item, int index) {
        mReplyList.add(index, item);
        notifyItemInserted(index);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyListAdapter.ViewHolder viewHolder, int position) {

        viewHolder.bindDataWithViewHolder(mReplyList.get(position));
    }

    @Override
    public int getItemViewType(int position) {

        Toast.makeText(mContext, "GetItemViewType called" + position, Toast.LENGTH_SHORT);
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

    @Override
    public long getItemId(int position) {

        Toast.makeText(mContext, "GetItemID called" + position, Toast.LENGTH_SHORT);
        // The reply's objectID becomes the RecyclerView item ID.
        return mReplyList.get(position).getObjectID();
    }

    @Override
    public int getItemCount() {
        return mReplyList.size();
    }

    // Reply List ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {


        // Reply Layout
        public TextView commentatorTxtVw;
        public TextView commentTxtVw;
        public LinearLayout replyBlockLinLayout;
        public ReplyModel mReplyItem;

        public ViewHolder(@NonNull View v) {
            super(v);

            commentatorTxtVw = v.findViewById(R.id.commentatorTxtVw);
            commentTxtVw = v.findViewById(R.id.commentTxtVw);
            replyBlockLinLayout = v.findViewById(R.id.replyBlckLinLayt);
        }


        /**
         * Binds the given reply rather than looking it up by position, and reapplies the
         * adapter-wide colours every time.
         */
        public void bindDataWithViewHolder(ReplyModel replyModel) {

            this.mReplyItem = replyModel;
            this.commentatorTxtVw.setText(this.mReplyItem.getReplierName());
            this.commentatorTxtVw.setTextColor(mReplierTextColor);
            this.commentTxtVw.setText(this.mReplyItem.getReply());
            this.commentTxtVw.setTextColor(mReplyTextColor);

            // An unrecognised key falls back to the blue background inside getDrawableBackground.
            this.replyBlockLinLayout.setBackground(CommentLoaderHelper.getDrawableBackground(mDrawableBackColor, mContext)) ;
        }
    }

}
