/*
 * Binds a UserContentCard into an expandable PlaceHolderView entry that uses the same
 * user_content_card layout as the swipe binders. bindViews fills the card's widget fields from the
 * entry view, bindClick wires the same five tap targets, and bindToggle makes a tap elsewhere on
 * the entry switch it between expanded and collapsed. resolveView runs the card's onResolved. This
 * binder has no swipe hooks, so it never sets mSwipeView or calls the card's swipe callbacks, and
 * its unbind leaves every card field in place.
 */
package com.torletor.nex.nex;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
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

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

@Keep
public class UserContentCard$ExpandableViewBinder extends ExpandableViewBinder<UserContentCard, View> {

    /**
     * Default Constructor
     *
     * @param resolver
     */
    public UserContentCard$ExpandableViewBinder(UserContentCard resolver) {
        // Uses the same layout id as the card's @Layout annotation and the other binders.
        super(resolver, R.layout.user_content_card, true,false,false);
    }

    @Override
    protected void bindViews(UserContentCard resolver, View expandableView) {
        // A widget of the wrong type throws ClassCastException at its cast, and an id absent from
        // the layout stores null in its field.
        resolver.contentContraintLayout = (ConstraintLayout) expandableView.findViewById(R.id.contentContraintLayout);
        resolver.commentLinearLayt = (LinearLayout) expandableView.findViewById(R.id.commentLinearLayt);
        resolver.userthumb = (ImageView) expandableView.findViewById(R.id.userthumb);
        resolver.username = (TextView) expandableView.findViewById(R.id.username);
        resolver.share = (ImageView) expandableView.findViewById(R.id.share);
        resolver.edit = (ImageView) expandableView.findViewById(R.id.edit);
        resolver.container = (RelativeLayout) expandableView.findViewById(R.id.container);
        resolver.image = (ImageView) expandableView.findViewById(R.id.image);
        resolver.mRecyclerView = (RecyclerView) expandableView.findViewById(R.id.commentRecyclerView);
        resolver.mCommentEditText = (EditText) expandableView.findViewById(R.id.commentEdtTxt);
        resolver.mCommentLinearLayout = (LinearLayout) expandableView.findViewById(R.id.commentLinLayt);
        resolver.mAddCommentBtn = (ImageView) expandableView.findViewById(R.id.addcommentBtn);
        resolver.video = (VideoView) expandableView.findViewById(R.id.video);
        resolver.web = (WebView) expandableView.findViewById(R.id.web);
        resolver.youtube = (YouTubePlayerView) expandableView.findViewById(R.id.youtube);
        resolver.youtubeImageView = (Button) expandableView.findViewById(R.id.youtubeImageView);
        resolver.views = (TextView) expandableView.findViewById(R.id.views);
        resolver.likes = (TextView) expandableView.findViewById(R.id.likes);
        resolver.up_likes = (TextView) expandableView.findViewById(R.id.up_likes);
        resolver.cardProgress = (ProgressBar) expandableView.findViewById(R.id.card_progress);
        resolver.caption = (TextView) expandableView.findViewById(R.id.caption);
        resolver.progressBarLineLayout = (LinearLayout) expandableView.findViewById(R.id.progressBarLineLayout);
        resolver.myCommentTextVw = (TextView) expandableView.findViewById(R.id.myCommentTextVw);
    }

    @Override
    protected void bindChildPosition(int childPosition) {
    }

    @Override
    protected void bindClick(final UserContentCard resolver, View expandableView) {
        // The click targets and card methods match the other binders, so tapping edit, share, the
        // comment count, likesimg or up_likesim behaves the same in every list type.
        expandableView.findViewById(R.id.edit).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.edit_click();
            }
        });
        expandableView.findViewById(R.id.share).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.share_click();
            }
        });
        expandableView.findViewById(R.id.myCommentTextVw).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.commentIconClick();
            }
        });
        expandableView.findViewById(R.id.likesimg).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.likesIconClick();
            }
        });
        expandableView.findViewById(R.id.up_likesim).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                resolver.awesomeIconClick();
            }
        });
    }

    @Override
    protected void bindCollapse(UserContentCard resolver) {
    }

    @Override
    protected void bindExpand(UserContentCard resolver) {
    }

    @Override
    protected void bindLongClick(UserContentCard resolver, View expandableView) {
    }

    @Override
    protected void bindParentPosition(int parentPosition) {
    }

    @Override
    protected void bindToggle(UserContentCard resolver, View expandableView) {
        // The listener sits on the whole entry view; a tap on a clickable child wired in bindClick
        // is consumed by that child, so only taps elsewhere reach this toggle.
        expandableView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The state is read at tap time, so each tap flips it: an expanded entry collapses
                // and a collapsed one expands.
                if(isExpanded())
                    collapse();
                else
                    expand();
            }
        });
    }

    @Override
    protected void bindViewPosition(UserContentCard resolver, int position) {
    }

    @Override
    @Deprecated
    protected void bindAnimation(int top, int bottom, View expandableView) {
    }

    @Override
    protected void recycleView() {
    }

    @Override
    protected void resolveView(UserContentCard resolver) {
        // Same entry point as the other binders, so the card loads its images and comment count
        // and calls paginate here too.
        resolver.onResolved();
    }

    /**
     * Unlike the swipe and plain binders, this one clears no card field and keeps the resolver
     * attached.
     */
    @Override
    @Deprecated
    protected void unbind() {
    }
}
