/*
 * Binds a Card5 to the card view of a non-directional swipe stack. bindViews copies the inflated
 * layout's widgets into the card's fields, resolveView then runs Card5.onResolved, and only the
 * swipe-cancel callback reaches the card. Unlike the directional binder, this one has no touch or
 * direction callbacks, so it does not drive the card's overlays or dialog checks. unbind clears
 * the fields and detaches the card.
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
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeViewBinder;
import com.mindorks.placeholderview.annotations.Keep;
import com.torletor.nex.nex.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@Keep
public class Card5$SwipeViewBinder extends SwipeViewBinder<Card5, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {

   public Card5$SwipeViewBinder(Card5 resolver) {
      // Uses the same layout as Card5's @Layout annotation; bindViews relies on its ids.
      super(resolver, R.layout.user_onboarding_template_card, true);
   }

   protected void resolveView(Card5 resolver) {
      // onResolved reads the fields bound in bindViews and fails with a NullPointerException if
      // they are missing.
      resolver.onResolved();
   }

   protected void recycleView() {
   }

   protected void bindSwipeView(SwipePlaceHolderView.FrameView mainView) {
   }

   protected void bindViews(Card5 resolver, SwipePlaceHolderView.FrameView mainView) {
      // An id not in the layout leaves its field null, and a different widget type throws
      // ClassCastException at the cast. Ids and field names do not always match (pulsator goes to
      // pulsatorLayout).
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

   /**
    * The head, in and out hooks are empty, so through this binder Card5 hears only of cancelled
    * swipes.
    */
   protected void bindSwipeHead(Card5 resolver) {
   }

   protected void bindSwipeIn(Card5 resolver) {
   }

   protected void bindSwipeOut(Card5 resolver) {
   }

   protected void bindSwipeCancelState() {
      // Card5 makes all three overlays transparent. This call needs the card still attached, since
      // unbind may set it to null.
      this.getResolver().onSwipeCancelState();
   }

   protected void bindSwipeInState() {
   }

   protected void bindSwipeOutState() {
   }

   protected void unbind() {
      Card5 resolver = this.getResolver();
      // Fields are cleared only if a card is present and isNullable() reports true.
      boolean nullable = this.isNullable();
      if(resolver != null && nullable) {
         // Mirrors bindViews one for one across the 22 fields; keep both lists in step when adding
         // a widget.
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
         // The card is detached only after its fields are cleared, because clearing needs the
         // reference.
         this.setResolver(null);
         this.setAnimationResolver(null);
      }

   }
}
