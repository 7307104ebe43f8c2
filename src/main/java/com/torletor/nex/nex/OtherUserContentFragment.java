/*
 * Reads parallel lists from its arguments, builds one OtherUserContentCard per index and adds the
 * cards to a single-card swipe deck in rotated order, so the chosen card shows first and the
 * earlier ones follow the last. It passes itself as both card callbacks, and the card casts the
 * second to BaseCardFragment, which this class extends. Pagination and swipe reports do nothing
 * here, and the back button pops this fragment's back-stack entry.
 */
package com.torletor.nex.nex;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirectionalView;

import java.util.ArrayList;

/**
 * Shows other users' content (a user's bookmarks, or another user's uploads) as a swipe deck of
 * full-width cards, starting at the card the caller picked. It hosts the cards as Home does.
 */
public class OtherUserContentFragment extends BaseCardFragment implements OtherUserContentCard.Callback, OtherUserContentCard.OnChangeFilterSwipe {

    Context mContext;
    View mViewroot;
    String imageindex;
    /**
     * These initial lists are replaced by the arguments in onCreateView.
     */
    ArrayList<String> content_url = new ArrayList<>();
    ArrayList<String> base_url = new ArrayList<>();
    ArrayList<String> shared_content_url = new ArrayList<>();
    ArrayList<String> shared_content_data = new ArrayList<>();
    ArrayList<String> review_url = new ArrayList<>();
    ArrayList<String> user_thumb = new ArrayList<>();
    ArrayList<String> user_id = new ArrayList<>();
    ArrayList<String> user_name = new ArrayList<>();
    ArrayList<String> caption = new ArrayList<>();
    ArrayList<String> text_format = new ArrayList<>();
    ArrayList<String> stories = new ArrayList<>();

    /**
     * Milliseconds for the deck's swipe animation.
     */
    int mAnimationDuration = 500;
    SwipeDirectionalView mSwipeView;
    Point cardViewHolderSize;
    OtherUserContentCard.Callback callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewroot = inflater.inflate(R.layout.user_content_activity, container, false);
        mContext = getContext();

        View fabMenu = mViewroot.findViewById(R.id.floatingActionButtonBack);
        fabMenu.setVisibility(View.VISIBLE);
        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the "OtherUserContentFragment" entry itself as well as everything above it.
                getFragmentManager().popBackStack("OtherUserContentFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        // Parallel lists indexed by card position, as Profile fills them.
        content_url = getArguments().getStringArrayList("content_url");
        base_url = getArguments().getStringArrayList("base_url");
        shared_content_url = getArguments().getStringArrayList("shared_content_url");
        shared_content_data = getArguments().getStringArrayList("shared_content_data");
        review_url = getArguments().getStringArrayList("review_url");
        // The start index arrives as a string and is parsed in prepare_data; a value that is not a
        // number throws NumberFormatException there.
        imageindex = getArguments().getString("index");
        user_thumb = getArguments().getStringArrayList("user_thumb");
        user_id = getArguments().getStringArrayList("user_id");
        user_name = getArguments().getStringArrayList("user_name");
        caption = getArguments().getStringArrayList("caption");
        text_format = getArguments().getStringArrayList("text_format");
        // Each list needs an entry at every index below the size of content_url, or add_card
        // throws IndexOutOfBoundsException.
        stories = getArguments().getStringArrayList("stories");

        // init_card_view must come first, because add_card uses mSwipeView and cardViewHolderSize.
        init_card_view();
        prepare_data();

        return mViewroot;
    }

    public void init_card_view() {
        // callback is this fragment, stored so add_card can pass it as the card's Callback.
        callback = this;
        mSwipeView = (SwipeDirectionalView) mViewroot.findViewById(R.id.swipeView);

        // 90 dp is kept free below the deck; on a 1920 px tall window at 3x density, the card is
        // 1920 - 270 = 1650 px tall.
        int bottomMargin = Utils.dpToPx(90);
        Point windowSize = Utils.getDisplaySize(getActivity().getWindowManager());
        // One card is shown at a time, at full window width and aligned to the top.
        mSwipeView.getBuilder()
                .setDisplayViewCount(1)
                .setHeightSwipeDistFactor(20)
                .setWidthSwipeDistFactor(50)
                .setSwipeDecor(new SwipeDecor()
                        .setViewWidth(windowSize.x)
                        .setViewHeight(windowSize.y - bottomMargin)
                        .setViewGravity(Gravity.TOP)
                        .setPaddingTop(20)
                        .setSwipeAnimTime(mAnimationDuration)
                        .setRelativeScale(0.01f)
                        .setSwipeMaxChangeAngle(1f));
        // The same width and height go to each card, which uses their diagonal to scale the swipe
        // fade.
        cardViewHolderSize = new Point(windowSize.x, windowSize.y - bottomMargin);
    }

    /**
     * The deck is filled once in prepare_data. Reaching the end loads nothing more.
     */
    @Override
    public void paginate() { }

    /**
     * The deck has no category filter, so a swipe changes nothing here.
     */
    @Override
    public void OnChangeFilterSwipe(String swipeDirection) { }

    /**
     * Adds the cards from the selected index to the end, then the ones before it.
     */
    private void prepare_data() {
        // For example, five cards with index 3 are added in the order 3, 4, 0, 1, 2.
        int index = Integer.parseInt(imageindex);
        for (int i = index; i < content_url.size(); i++) {
            add_card(i);
        }
        for (int i = 0; i < index; i++) {
            add_card(i);
        }
    }

    /**
     * base_url fills the content_id_url slot, which keys the card's comments.
     */
    private void add_card(int i) {
        // No category: -1, as in Home.
        OtherUserContentCardData userData = new OtherUserContentCardData(user_name.get(i), user_thumb.get(i),
                stories.get(i), review_url.get(i), user_id.get(i), shared_content_url.get(i),
                shared_content_data.get(i), caption.get(i), text_format.get(i), base_url.get(i), -1);
        // this is passed as OnChangeFilterSwipe, and the card casts it to BaseCardFragment for its
        // loaders.
        mSwipeView.addView(new OtherUserContentCard(getActivity(), getContext(), userData, cardViewHolderSize, callback, this));
    }
}
