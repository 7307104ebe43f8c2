/*
 * Swaps a content card for its comment view when the user's own image is double-tapped. It shows
 * the profile picture and name, wires sharing, hides the edit button and loads the comment list.
 * Unlike the other-user loader it attaches no bookmark or profile-click handlers.
 */
package com.torletor.nex.nex.comments;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torletor.nex.nex.OtherUserContentCardData;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.UserContentCardData;

public class UserCommentLaytLoadr extends CommentLayoutLoader
{

    public UserCommentLaytLoadr(LinearLayout commentLinearLaytWhole,
                                    ConstraintLayout contentContraintLayt,
                                    OtherUserContentCardData otherUserCommentData,
                                    UserContentCardData userCommentData,
                                    Context context) {
        super(commentLinearLaytWhole, contentContraintLayt, otherUserCommentData, userCommentData, context);
    }

    @Override
    public void LoadCommentLayoutOnImageDoubleTap() {

        // The content card is hidden before the comment layout is shown, so only one of the two is
        // visible.
        mContentContraintLayt.setVisibility(View.GONE);
        mCommentLinearLaytWhole.setVisibility(View.VISIBLE);

        setProfilePicAndName();
        setShareListener();
        hideEditButton();
        HandleCommentRecyclerView();
    }

    private void hideEditButton(){
        // Looked up inside the comment layout, so R.id.edit must belong to that view tree.
        ImageView editimageview = mCommentLinearLaytWhole.findViewById(R.id.edit);
        editimageview.setVisibility(View.GONE);
    }

}
