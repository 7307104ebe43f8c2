/*
 * Binds a Card5 to a plain list item view. bindViews copies the widgets of the inflated card
 * layout into the card's fields. resolveView then calls Card5.onResolved, which loads the image,
 * draws the progress dashes and sets up gestures. unbind clears those fields and detaches the
 * card. The position, click and long-click hooks are empty, and Card5$LoadMoreViewBinder extends
 * this class and reuses all of it.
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

import com.mindorks.placeholderview.ViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@Keep
public class Card5$ViewBinder extends ViewBinder<Card5, View> {

   public Card5$ViewBinder(Card5 resolver) {
      // Uses the same layout as Card5's @Layout annotation, which holds every id that bindViews
      // looks up.
      super(resolver, R.layout.user_onboarding_template_card, true);
   }

   protected void resolveView(Card5 resolver) {
      // Relies on bindViews having filled the fields first, since onResolved dereferences them.
      resolver.onResolved();
   }

   protected void recycleView() {
   }

   protected void bindViews(Card5 resolver, View mainView) {
      // Missing ids leave null fields, and mismatched widget types throw ClassCastException. Match
      // by id, since some ids differ from the field names (SampleImageView goes to
      // mSampleImageView).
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

   /**
    * Position, click and long-click are not wired, so this binder adds no click handling of its
    * own.
    */
   protected void bindViewPosition(Card5 resolver, int position) {
   }

   protected void bindClick(Card5 resolver, View mainView) {
   }

   protected void bindLongClick(Card5 resolver, View mainView) {
   }

   protected void unbind() {
      Card5 resolver = this.getResolver();
      // Nothing is cleared unless a card is still set and isNullable() is true; otherwise the
      // views stay referenced.
      boolean nullable = this.isNullable();
      if(resolver != null && nullable) {
         // Each of the 22 fields bound in bindViews is nulled, so the card no longer holds the
         // layout's views.
         resolver.contentFrameLayout = null;
         resolver.commentFrameLayout = null;
         resolver.muserOnboardingCardView = null;
         resolver.commentLinearLayt = null;
         resolver.mSampleImageView = null;
         resolver.progressBarLineLayout = null;
         resolver.overlay_left = null;
         resolver.overlay_right = null;
         resolver.overlay_awesome = null;
         resolver.TappointerFinger = null;
         resolver.SwipepointerFinger = null;
         resolver.taphereTxtVw = null;
         resolver.SwipeTxtVw = null;
         resolver.pulsatorLayout = null;
         resolver.tappointerlayt = null;
         resolver.commentpulsator = null;
         resolver.commentTappointerFinger = null;
         resolver.commenttaphereTxtVw = null;
         resolver.commenttappointerlayt = null;
         resolver.commentRecyclerView = null;
         resolver.addcommentBtn = null;
         resolver.commentEdtTxt = null;
         // The card is detached last so that the reference stays valid for the clearing above;
         // after this the binder has no card.
         this.setResolver(null);
         this.setAnimationResolver(null);
      }

   }
}
