/*
 * Connects a Card5 to the card view of a directional swipe stack. bindViews copies each widget of
 * the inflated card layout into the card's fields, and resolveView then hands control to
 * Card5.onResolved. The swipe-cancel, directional swipe in and out, and touch-movement callbacks
 * are passed straight to the card; most other hooks are empty. unbind clears every field that
 * bindViews set and detaches the card, so after it the forwarding methods have no card to call.
 */
package com.torletor.nex.nex.onboarding;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@Keep
public class Card5$DirectionalViewBinder extends SwipeDirectionalViewBinder<Card5, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

   public Card5$DirectionalViewBinder(Card5 resolver) {
      super(resolver, R.layout.user_onboarding_template_card, true);
   }

   /**
    * onResolved dereferences the view fields (progressBarLineLayout, pulsatorLayout and others),
    * so bindViews must have filled them first; a null field there ends in a NullPointerException.
    */
   protected void resolveView(Card5 resolver) {
      resolver.onResolved();
   }

   protected void recycleView() {
   }

   protected void bindSwipeView(SwipePlaceHolderView.FrameView mainView) {
   }

   protected void bindViews(Card5 resolver, SwipePlaceHolderView.FrameView mainView) {
      // Each lookup searches the inflated card. An id absent from the layout leaves the field
      // null, and a widget of another type makes the cast throw ClassCastException. Some ids
      // differ from the field names (SampleImageView, pulsator, userOnboardingCardView), so match
      // by id when editing the layout.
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

   protected void bindClick(Card5 resolver, SwipePlaceHolderView.FrameView mainView) {
   }

   protected void bindLongClick(Card5 resolver, SwipePlaceHolderView.FrameView mainView) {
   }

   protected void bindSwipeHead(Card5 resolver) {
   }

   protected void bindSwipeIn(Card5 resolver) {
   }

   protected void bindSwipeOut(Card5 resolver) {
   }

   protected void bindSwipeCancelState() {
      // Card5 resets all three overlay images to transparent, undoing what onSwipeTouch showed
      // while dragging. getResolver() must not be null here, and unbind may have set it to null.
      this.getResolver().onSwipeCancelState();
   }

   protected void bindSwipeInState() {
   }

   protected void bindSwipeOutState() {
   }

   protected void bindSwipingDirection(SwipeDirection swipeDirection) {
   }

   protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {
      // Both directional callbacks end in Card5.CheckIfDialogToBeShown with the direction, so
      // swipe in and swipe out follow the same dialog rules.
      this.getResolver().onSwipeInDirectional(swipeDirection);
   }

   protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {
      this.getResolver().onSwipeOutDirectional(swipeDirection);
   }

   protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
      // Passes the start and current touch points unchanged; Card5 compares their differences to
      // choose which overlay is opaque.
      this.getResolver().onSwipeTouch(xStart, yStart, xCurrent, yCurrent);
   }

   protected void unbind() {
      Card5 resolver = this.getResolver();
      // Clearing happens only when a card is present and isNullable() is true; otherwise the card
      // keeps its view references.
      boolean nullable = this.isNullable();
      if(resolver != null && nullable) {
         // All 22 fields set in bindViews are cleared here. A field added to one list must be
         // added to the other, or the card keeps holding that view after unbind.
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
         // The card and its animation resolver are dropped last, because the clearing above goes
         // through the still-held reference.
         this.setResolver(null);
         this.setAnimationResolver(null);
      }

   }
}
