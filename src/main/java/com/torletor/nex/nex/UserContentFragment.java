/*
 * Shows a full-screen swipe deck of the user's content cards, one visible at a time, built from
 * parallel string lists passed in the fragment arguments. onCreateView inflates the layout, wires
 * the back button and copies the arguments into fields. It then calls init_card_view to size and
 * configure the swipe view before prepare_data adds the cards. prepare_data depends on that order
 * because it reads mSwipeView and cardViewHolderSize. Cards start at the passed index and wrap
 * around to the beginning, and the fragment passes itself to each card as the callback.
 */
package com.torletor.nex.nex;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirectionalView;

import java.util.ArrayList;

public class UserContentFragment extends Fragment implements UserContentCard.Callback{

    Context mContext;
    View mViewroot;
    String _url,imageindex,likes,views;
    /**
     * The lists are indexed in parallel, so position i of every list describes the same card.
     * These empty lists are replaced by the argument lists in onCreateView.
     */
    ArrayList<String> content = new ArrayList<>();
    ArrayList<String> baseurl = new ArrayList<>();
    ArrayList<String> shared_content_data = new ArrayList<>();
    ArrayList<String> shared_content_url = new ArrayList<>();
    ArrayList<String> content_data = new ArrayList<>();
    ArrayList<String> title = new ArrayList<>();
    ArrayList<String> delete_url = new ArrayList<>();
    ArrayList<String> update_url = new ArrayList<>();
    ArrayList<String> review_url = new ArrayList<>();
    ArrayList<String> likes_count = new ArrayList<>();
    ArrayList<String> up_likes_count = new ArrayList<>();
    ArrayList<String> views_count = new ArrayList<>();
    ArrayList<String> caption = new ArrayList<>();
    ArrayList<String> text_format = new ArrayList<>();
    ArrayList<String> stories = new ArrayList<>();
    ImageView edit;

    /**
     * Passed to SwipeDecor as the swipe animation time.
     */
    int mAnimationDuration = 500;
    SwipeDirectionalView mSwipeView;
    Point cardViewHolderSize;
    /**
     * Set to this fragment in init_card_view and handed to every card.
     */
    UserContentCard.Callback callback;
    boolean isToUndo = false;
    int top_card_index = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewroot = inflater.inflate(R.layout.user_content_activity,container,false);

        // The application context is kept for the cards, while the activity is passed to them
        // separately.
        mContext = getActivity().getApplicationContext();

        View fabMenu = mViewroot.findViewById(R.id.floatingActionButtonBack);
        fabMenu.setVisibility(View.VISIBLE);

        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the "UserContentFragment" entry itself as well as everything above it.
                getFragmentManager().popBackStack("UserContentFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // getArguments() is dereferenced for every key, so the fragment needs an arguments bundle.
        // Any list key missing from it leaves that field null.
        _url= getArguments().getString("url");
        content= getArguments().getStringArrayList("content");
        baseurl= getArguments().getStringArrayList("baseurl");
        shared_content_url= getArguments().getStringArrayList("shared_content_url");
        shared_content_data =getArguments().getStringArrayList("shared_content_data") ;
        title = getArguments().getStringArrayList("title");
        content_data = getArguments().getStringArrayList("content_data");
        imageindex = getArguments().getString("image_index");
        // image_index arrives as text, and a non-numeric value throws NumberFormatException here
        // before any view is returned.
        top_card_index = Integer.parseInt(imageindex);
        likes_count = getArguments().getStringArrayList("likes");
        up_likes_count = getArguments().getStringArrayList("up_likes");
        views_count = getArguments().getStringArrayList("views");
        delete_url = getArguments().getStringArrayList("delete_url");
        update_url = getArguments().getStringArrayList("update_url");
        review_url = getArguments().getStringArrayList("review_url");
        caption = getArguments().getStringArrayList("caption");
        text_format = getArguments().getStringArrayList("text_format");
        stories = getArguments().getStringArrayList("stories");

        // init_card_view must run first, because prepare_data adds cards to mSwipeView using
        // cardViewHolderSize, and both are set there.
        init_card_view();
        prepare_data();

        return mViewroot;

    }

    public void init_card_view()
    {
        callback = this;
        mSwipeView = (SwipeDirectionalView) mViewroot.findViewById(R.id.swipeView);

        // Card height leaves 90 dp free at the bottom of the window. The same width and height are
        // stored in cardViewHolderSize and given to each card.
        int bottomMargin = Utils.dpToPx(90);
        Point windowSize = Utils.getDisplaySize(getActivity().getWindowManager());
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
        cardViewHolderSize= new Point(windowSize.x, windowSize.y - bottomMargin);
    }

    @Override
    public void paginate() { }

    /**
     * Example: with five items and image_index 2, cards are added in the order 2, 3, 4, 0, 1, so
     * the selected item comes first. In the first loop, an exception for an index, such as from a
     * list shorter than content, skips that card without any logging.
     */
    private void prepare_data() {

        // cards from the selected index to the end, then the ones before it
        for(int i = Integer.parseInt(imageindex); i<content.size(); i++)
        {
            try{
                // Token.username and Token.userthumb are shared by every card.
                UserContentCardData userContentCardData = new UserContentCardData(Token.username, Token.userthumb,
                        stories.get(i),title.get(i), content.get(i),
                        likes_count.get(i), up_likes_count.get(i),
                        views_count.get(i), delete_url.get(i), update_url.get(i), review_url.get(i),
                        shared_content_url.get(i), shared_content_data.get(i), caption.get(i), text_format.get(i),
                        baseurl.get(i));
                mSwipeView.addView(new UserContentCard(mContext,getActivity(), userContentCardData,cardViewHolderSize, callback));
            }catch (Exception e)
            {

            }
        }
        // Here a failure is retried once with the same data. A card whose retry fails too is
        // dropped, as in the loop above.
        for(int i = 0; i<Integer.parseInt(imageindex); i++)
        {
            try {
                UserContentCardData userContentCardData = new UserContentCardData(Token.username, Token.userthumb,
                        stories.get(i), title.get(i), content.get(i),
                        likes_count.get(i), up_likes_count.get(i),
                        views_count.get(i), delete_url.get(i), update_url.get(i), review_url.get(i),
                        shared_content_url.get(i), shared_content_data.get(i), caption.get(i), text_format.get(i),
                        baseurl.get(i));
                mSwipeView.addView(new UserContentCard(mContext, getActivity(), userContentCardData, cardViewHolderSize, callback));
            }catch (Exception e)
            {
                try {
                    UserContentCardData userContentCardData = new UserContentCardData(Token.username, Token.userthumb,
                            stories.get(i), title.get(i), content.get(i),
                            likes_count.get(i), up_likes_count.get(i),
                            views_count.get(i), delete_url.get(i), update_url.get(i), review_url.get(i),
                            shared_content_url.get(i), shared_content_data.get(i), caption.get(i), text_format.get(i),
                            baseurl.get(i));
                    mSwipeView.addView(new UserContentCard(mContext, getActivity(), userContentCardData, cardViewHolderSize, callback));
                } catch (Exception retryFailed) {
                    retryFailed.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }


}
