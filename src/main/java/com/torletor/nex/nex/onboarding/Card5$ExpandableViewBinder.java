/*
 * Binds a Card5 to an expandable item view. bindViews fills the card's widget fields from the
 * inflated card layout, resolveView then calls Card5.onResolved, and bindToggle makes a click
 * anywhere on the item expand or collapse it. The position, click, expand, collapse and animation
 * hooks do nothing, and unbind here leaves the card's fields and resolver in place.
 */
package com.torletor.nex.nex.onboarding;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandableViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@Keep
public class Card5$ExpandableViewBinder extends ExpandableViewBinder<Card5, View> {

   public Card5$ExpandableViewBinder(Card5 resolver) {
      // Uses the same layout as Card5's @Layout annotation, so bindViews finds the same ids as the
      // other binders.
      super(resolver, R.layout.user_onboarding_template_card, true, false, false);
   }

   protected void resolveView(Card5 resolver) {
      // onResolved uses the fields set by bindViews, so those must be bound before it runs.
      resolver.onResolved();
   }

   protected void recycleView() {
   }

   protected void bindViews(Card5 resolver, View mainView) {
      // Uses the same id-to-field mapping as the other binders: a missing id gives a null field,
      // and a wrong widget type gives a ClassCastException.
      resolver.contentFrameLayout = (FrameLayout)mainView.findViewById(R.id.contentFrameLayout);
      resolver.commentFrameLayout = (FrameLayout)mainView.findViewById(R.id.commentFrameLayout);
      resolver.muserOnboardingCardView = (CardView)mainView.findViewById(R.id.userOnboardingCardView);
      resolver.commentLinearLayt = (LinearLayout)mainView.findViewById(R.id.commentLinearLayt);
      resolver.mSampleImageView = (ImageView)mainView.findViewById(R.id.SampleImageView);
      resolver.progressBarLineLayout = (LinearLayout)mainView.findViewById(R.id.progressBarLineLayout);
      resolver.overlay_left = (ImageView)mainView.findViewById(R.id.overlay_left);
      resolver.overlay_right = (ImageView)mainView.findViewById(R.id.overlay_right);
      resolver.overlay_awesome = (ImageView)mainView.findViewById(R.id.overlay_awesome);
      resolver.TappointerFinger = (ImageView)mainView.findViewById(R.id.TappointerFinger);
      resolver.SwipepointerFinger = (ImageView)mainView.findViewById(R.id.SwipepointerFinger);
      resolver.taphereTxtVw = (TextView)mainView.findViewById(R.id.taphereTxtVw);
      resolver.SwipeTxtVw = (TextView)mainView.findViewById(R.id.SwipeTxtVw);
      resolver.pulsatorLayout = (PulsatorLayout)mainView.findViewById(R.id.pulsator);
      resolver.tappointerlayt = (FrameLayout)mainView.findViewById(R.id.tappointerlayt);
      resolver.commentpulsator = (PulsatorLayout)mainView.findViewById(R.id.commentpulsator);
      resolver.commentTappointerFinger = (ImageView)mainView.findViewById(R.id.commentTappointerFinger);
      resolver.commenttaphereTxtVw = (TextView)mainView.findViewById(R.id.commenttaphereTxtVw);
      resolver.commenttappointerlayt = (FrameLayout)mainView.findViewById(R.id.commenttappointerlayt);
      resolver.commentRecyclerView = (RecyclerView)mainView.findViewById(R.id.commentRecyclerView);
      resolver.addcommentBtn = (ImageView)mainView.findViewById(R.id.addcommentBtn);
      resolver.commentEdtTxt = (EditText)mainView.findViewById(R.id.commentEdtTxt);
   }

   protected void bindViewPosition(Card5 resolver, int position) {
   }

   protected void bindClick(Card5 resolver, View mainView) {
   }

   protected void bindLongClick(Card5 resolver, View mainView) {
   }

   protected void bindChildPosition(int position) {
   }

   protected void bindExpand(Card5 resolver) {
   }

   protected void bindCollapse(Card5 resolver) {
   }

   protected void bindParentPosition(int position) {
   }

   @Deprecated
   protected void bindAnimation(int parentPosition, int childPosition, View mainView) {
   }

   protected void bindToggle(Card5 resolver, View mainView) {
      // This listener replaces any click listener already on the item view. It reads isExpanded()
      // at click time, so each click flips the state: collapsed goes to expanded, and expanded
      // goes to collapsed.
      mainView.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            if(Card5$ExpandableViewBinder.this.isExpanded()) {
               Card5$ExpandableViewBinder.this.collapse();
            } else {
               Card5$ExpandableViewBinder.this.expand();
            }
         }
      });
   }

   @Deprecated
   protected void unbind() {
   }
}
