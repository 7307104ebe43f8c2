/*
 * Runs the main swipe feed: a stack of cards showing other users' content fetched page by page
 * from the server, an onboarding deck on first use, and a category grid for filtering.
 * onCreateView sets up the swipe view, loads the saved account into the static Token fields and
 * pushes the messaging token. It then shows onboarding, a single shared post from an app link, or
 * the feed. Shared state ties these together: filtercount is the chosen category (-1 for all),
 * nextData is the next page URL, and remove counts swipes against countOfContents, so moving past
 * the last card on a page triggers the next fetch. The card callbacks for swipes, the end of
 * onboarding and undo steer between the feed, the filter grid and onboarding.
 */
package com.torletor.nex.nex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.torletor.nex.nex.onboarding.Card1;
import com.torletor.nex.nex.onboarding.Card2;
import com.torletor.nex.nex.onboarding.Card3;
import com.torletor.nex.nex.onboarding.Card4;
import com.torletor.nex.nex.onboarding.Card5;
import com.torletor.nex.nex.onboarding.Card6;
import com.torletor.nex.nex.onboarding.Card7;
import com.torletor.nex.nex.onboarding.UserOnBoardingTemplateCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends BaseCardFragment implements OtherUserContentCard.Callback , OtherUserContentCard.OnChangeFilterSwipe, UserOnBoardingTemplateCard.OnFinishUserOnboarding, UserOnBoardingTemplateCard.OnUndoSwipe {
    int limit = 10;
    /**
     * 1-based position of the top card within the current page; reset to 1 whenever a new page is
     * requested or the filter grid opens.
     */
    int remove = 1;
    /**
     * Number of results in the most recently fetched page; OnChangeFilterSwipe compares remove
     * against it.
     */
    int countOfContents = 0;
    /**
     * Index of the selected category in CategoryList and getFilterType, or -1 for all categories.
     */
    int filtercount= -1;
    Boolean shared = false;
    String content_id = "";
    int mAnimationDuration = 500;
    /**
     * URL of the next page, taken from the last response's next field; null or the text null means
     * there is no further page.
     */
    String nextData = null;
    Context mContext ;
    View view;
    private FirebaseAnalytics mFirebaseAnalytics;
    SwipeDirectionalView mSwipeView;
    /**
     * Card size computed in init_card_view and handed to every content card.
     */
    Point cardViewHolderSize ;
    /**
     * Category names paired with their selected flag; backs the filter grid adapter.
     */
    List<Pair<String,Boolean>> CategoryList;
    OtherUserContentCard.Callback callback;
    ContentFilterGridAdapter customAdapter ;
    View progressBar;
    /**
     * Hides the filter grid, shows the card stack and appends one page of content cards. The URL
     * is the saved next-page link when there is one. Otherwise it is the first page of all content
     * or, for a category, the first page with category and limit=20, so filtertype matters only in
     * that last case.
     */
    public void prepare_data(final String filtertype){
        mSwipeView.setVisibility(View.VISIBLE);
        LinearLayout categoryholder = view.findViewById(R.id.FilterLinLayt);
        categoryholder.setVisibility(View.GONE);


        RequestQueue queue = Utils.getRequestQueue(getContext());
        String url = "";
        // org.json returns the text null for a JSON null next field, so both forms mean no further
        // page.
        if(nextData!=null && !nextData.equals("null")){
            url = nextData;
        }
        else {
            if(filtercount == -1) {
                url = mContext.getString(R.string.base_server_url) + "/api/content/";
            }
            else{
                url = mContext.getString(R.string.base_server_url) + "/api/content/?category="+ filtertype +"&limit=20" ;
            }
        }
        Log.d("hello", url);


        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(String response) {
                try {

                    OtherUserContentCardData userData;
                    JSONObject json = new JSONObject(response);
                    // Stored before the cards are added, so a later swipe past the last card knows
                    // whether another page exists.
                    nextData =json.getString("next");
                    JSONArray jsonArray = json.getJSONArray("results");
                    // An empty page raises the no-content dialog, whose OK opens the category
                    // grid.
                    countOfContents = jsonArray.length();
                    if(countOfContents == 0)
                    {
                            ShowNoContentDialog();
                    }
                    for (int i = 0; i < countOfContents; i++) {

                        JSONObject user_details = new JSONObject(String.valueOf(jsonArray.get(i)));
                        String username = "";
                        // Cards show the display name when the username is empty.
                        if(user_details.getString("username").length() == 0){
                            username = user_details.getString("name");

                        }
                        else{
                            username = user_details.getString("username");
                        }
                        String user_id = user_details.getString("user_id");
                        String caption = user_details.getString("caption");
                        String textFormat = user_details.getString("text_format");
                        // -1 marks both shared fields as absent when the post does not share other
                        // content.
                        String shared_content_url = "-1";
                        String shared_data = "-1";
                        if (!user_details.getString("shared_content_url").equals("")) {
                             shared_content_url = user_details.getString("shared_content_url");
                             shared_data = user_details.getString("shared_data");
                        }

                        // Each card's data also carries the current filtercount.
                        userData = new OtherUserContentCardData(username, user_details.getString("profile_thumb"), user_details.getString("stories"), user_details.getString("review_url"),
                                user_id, shared_content_url, shared_data, caption, textFormat, user_details.getString("url"), filtercount);

                        OtherUserContentCard otherUserContentCard = new OtherUserContentCard(getActivity(), getContext(), userData, cardViewHolderSize, callback, Home.this);
                        mSwipeView.addView(otherUserContentCard);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only error responses with a body are logged and parsed; a timeout or a lost
                // connection has no networkResponse and is dropped.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    String json = new String(response.data);
                    Log.d("ERROR", "ERROR " + json);
                    try{
                        JSONObject Data = new JSONObject(json);
                        String detail_msg = Data.getString("detail");
                        if(detail_msg.contains("Invalid token")){
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }}){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Authorization", "Token " + Token.token);
                return params;
            }

        };

        // 5 second timeout, one retry, and the timeout does not grow between tries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(strReq);



    }

    /**
     * Shown when a page is empty or the last page is used up; it cannot be dismissed except by OK,
     * which leads to the category grid.
     */
    private void ShowNoContentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("No more contents to display from this category. Please choose a different category.");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ShowFilterSelectorView();

                    }
                });



        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1312 is the request code onCreateView uses to launch sign-up; if no account of the app's
        // type exists after it returns, the activity is closed.
        if (requestCode == 1312 ) {
            if(!isAccountExist(getString(R.string.account_type)))
                getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns whether an account of the given type exists and, as a side effect, copies that
     * account's auth token, user id and name into the static Token fields that every request
     * header and the profile URL read.
     */
    private boolean isAccountExist(String accountType){
        boolean accountExist = false;
        AccountManager am = ContextCompat.getSystemService(
                getContext(), AccountManager.class);
        if(am!=null) {
            Account[] accs = am.getAccounts();
            for (Account acc : accs) {
                if (acc.type.intern().equals(accountType)) {
                    accountExist = true;
                    String _token = am.getUserData(acc, "authtoken");
                    String _id = am.getUserData(acc, "userdata");
                    String _username = am.getUserData(acc, "authAccount");
                    Token.token = _token;
                    Token.id = _id;
                    Token.username = _username;
                    // Stops at the first match, so with several such accounts only the first one's
                    // data is loaded.
                    break;
                }
            }
        }
        return accountExist;
    }



    /**
     * Shows one card at a time with undo enabled, sized to the full display width and the display
     * height minus 90 dp. It must run first in onCreateView, since later steps use mSwipeView,
     * mContext, callback and cardViewHolderSize.
     */
    public void init_card_view(){
        callback = this;
        mSwipeView = (SwipeDirectionalView) view.findViewById(R.id.swipeView);
        mContext = getContext();
        int bottomPadding = Utils.dpToPx(90);
        Point point = Utils.getDisplaySize(getActivity().getWindowManager());
        mSwipeView.getBuilder()
                .setDisplayViewCount(1)
                .setHeightSwipeDistFactor(20)
                .setWidthSwipeDistFactor(50)
                .setIsUndoEnabled(true)
                .setSwipeDecor(new SwipeDecor()
                        .setViewWidth(point.x)
                        .setViewHeight(point.y-bottomPadding)
                        .setViewGravity(Gravity.TOP)
                        .setPaddingTop(20)
                        .setSwipeAnimTime(mAnimationDuration)
                        .setRelativeScale(0.01f)
                        .setSwipeMaxChangeAngle(1f)
                );
        // Same size as the swipe decor, so content cards fill the visible card area.
        cardViewHolderSize = new Point(point.x,point.y-bottomPadding);



    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        init_card_view();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        progressBar = view.findViewById(R.id.activity_main_progress_bar);
        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();


        Log.i("DEB", "Applink ->" + action + " DATA->"+data);
        // Loads the stored account into Token; without one, the sign-up screen is started and
        // onActivityResult checks again when it returns.
        if (!isAccountExist(getString(R.string.account_type))) {
            startActivityForResult(new Intent(getContext(), SignUpActivity.class), 1312);
        }
        // Sent right after the account lookup, so Token.id and Token.token are filled whenever an
        // account exists.
        new FirebaseTokenRefresh(getContext()).update();
        Log.d("TOKEN", "TOKEN "+Token.token);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        new StoragePermission();
        Context context = getActivity();

        SharedPreferences sharedPreferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Onboarding is shown until the DontshowUserOnBoarding key is present, resuming from the
        // saved card number.
        if(!sharedPreferences.contains("DontshowUserOnBoarding")) {
            HandleUserOnBoarding(getCardProgressFromPrefsFile());
        }
        else {
            action = getActivity().getIntent().getAction();
            data = getActivity().getIntent().getData();
            Log.i("DEB", "Applink ->" + action + " DATA->"+data);
            // An app link carries the post id as its last path segment; that single post is loaded
            // before the feed.
            if (Intent.ACTION_VIEW.equals(action) &&  data != null) {

                String postId = data.getLastPathSegment();
                String contentUrl = mContext.getString(R.string.base_server_url) + "/api/content/"+postId;
                Log.i("DEB", contentUrl);
                LoadSharedData(contentUrl);
            } else {
                String filtertype = getFilterType();
                prepare_data(filtertype);
            }
        }
        return view;
    }

    /**
     * Fetches one post by URL, puts it on the stack as a content card built the same way as in
     * prepare_data, then requests the normal feed.
     */
    private void LoadSharedData(String url) {
        RequestQueue queue = Utils.getRequestQueue(getContext());
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject user_details = new JSONObject(response);
                        String username = "";
                        if(user_details.getString("username").length() == 0){
                            username = user_details.getString("name");

                        }
                        else{
                            username = user_details.getString("username");
                        }
                        String user_id = user_details.getString("user_id");
                        String caption = user_details.getString("caption");
                        String textFormat = user_details.getString("text_format");
                        String shared_content_url = "-1";
                        String shared_data = "-1";
                        if (!user_details.getString("shared_content_url").equals("")) {
                            shared_content_url = user_details.getString("shared_content_url");
                            shared_data = user_details.getString("shared_data");
                        }
                    Log.i("DEB", "OtherUserContentCardData");

                            OtherUserContentCardData  userData = new OtherUserContentCardData(username, user_details.getString("profile_thumb"), user_details.getString("stories"), user_details.getString("review_url"),
                                    user_id, shared_content_url, shared_data, caption, textFormat, user_details.getString("url"), filtercount);

                            OtherUserContentCard otherUserContentCard = new OtherUserContentCard(getActivity(), getContext(), userData, cardViewHolderSize, callback, Home.this);
                           mSwipeView.addView(otherUserContentCard);
                    // The feed is requested only after the shared card is added, so its cards come
                    // after it.
                    String filtertype = getFilterType();
                    prepare_data(filtertype);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    String json = new String(response.data);
                    Log.d("ERROR", "ERROR " + json);
                    try{
                        JSONObject Data = new JSONObject(json);
                        String detail_msg = Data.getString("detail");
                        // A post the server reports as missing opens a dialog whose OK loads the
                        // normal feed instead.
                        if(detail_msg.contains("Not found.")){
                            ShowDialog();
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }}){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Authorization", "Token " + Token.token);
                return params;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        queue.add(strReq);

    }

    /**
     * Cannot be dismissed except by OK, which loads the feed for the current filter.
     */
    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("The content you are looking for is unavailable");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        prepare_data(getFilterType());
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Adds onboarding cards from the given 1-based card number through card 7; for example 3 adds
     * Card3 to Card7, five cards. The number must be at least 1, and a value above 7 adds none.
     */
    private void HandleUserOnBoarding(int CardCount) {
        mSwipeView.setVisibility(View.VISIBLE);
        List<Object> userOnBoardingCardList = new ArrayList<>();

        userOnBoardingCardList.add(new Card1(getActivity(), this, this));
        userOnBoardingCardList.add(new Card2(getActivity(), this, this));
        userOnBoardingCardList.add(new Card3(getActivity(), this, this));
        userOnBoardingCardList.add(new Card4(getActivity(), this, this));
        userOnBoardingCardList.add(new Card5(getActivity(), this, this));
        userOnBoardingCardList.add(new Card6(getActivity(), this, this));
        userOnBoardingCardList.add(new Card7(getActivity(), this, this));
        int count = CardCount;
        while (count<=7){
            // count is 1-based, hence the count-1 list index.
            mSwipeView.addView(userOnBoardingCardList.get(count-1));
            count++;
        }
    }

    /**
     * Saved onboarding progress, defaulting to the first card when nothing was saved.
     */
    private int getCardProgressFromPrefsFile() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        if(sharedPreferences.contains("card_count_progress"))
            return sharedPreferences.getInt("card_count_progress", 1);

        return 1;
    }

    @Override
    public void paginate() {
        Log.d("PAGINATE", "CALLBACK");


    }




    /**
     * Replaces the card stack with the category grid, rebuilding the six categories and marking
     * the entry at filtercount as selected. The separate all-categories marker stays visible only
     * when no category matches filtercount, that is when it is -1.
     */
    private void ShowFilterSelectorView(){
        sendAnalaticsData("FilterTypeCalled", "DownSwipeForFilter");
        mSwipeView.removeAllViews();
        mSwipeView.setVisibility(View.GONE);
        LinearLayout categoryholder = view.findViewById(R.id.FilterLinLayt);
        categoryholder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        GridView gridView = (GridView) view.findViewById(R.id.contentFilterGridVw);
        CategoryList = new ArrayList<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int Screenheight = displayMetrics.heightPixels;
        CategoryList.add(new Pair("Funny",false));
        CategoryList.add(new Pair("Pop Culture",false));
        CategoryList.add(new Pair("Art-Design-Photography",false));
        CategoryList.add(new Pair("Poetry-Thoughts-Stories",false));
        CategoryList.add(new Pair("Food-Travel-Lifestyle",false));
        CategoryList.add(new Pair("Something different",false));
        ImageView imageView = view.findViewById(R.id.isSelectedImgVw);
        if(filtercount == -1) {
            imageView.setVisibility(View.VISIBLE);

        }

        for(int i = 0; i< CategoryList.size(); i++){
            if(filtercount == i) {
                Pair temppair = new Pair(CategoryList.get(i).first, true);
                CategoryList.set(i, temppair);
                imageView.setVisibility(View.GONE);

            }


        }
        FrameLayout frameLayout = view.findViewById(R.id.categoryFrmLayt);
        // Tapping the all-categories frame clears the filter with -1; a grid item passes its
        // position, which is the same index getFilterType maps.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateFilterGridnShowContent(-1);
            }
        });
        customAdapter = new ContentFilterGridAdapter(mContext, CategoryList, Screenheight);
        gridView.setAdapter(customAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UpdateFilterGridnShowContent(position);
            }
        });



    }

    /**
     * Clears every selection flag, then records the new choice in filtercount and in the grid.
     * nextData is reset so that prepare_data starts at the first page of the new category instead
     * of continuing the old pagination.
     */
    private void UpdateFilterGridnShowContent(int position) {
        for(int i = 0; i< CategoryList.size(); i++){

            Pair temppair = new Pair(CategoryList.get(i).first, false);
            CategoryList.set(i, temppair);
        }
        if(position == -1){
            filtercount = -1;
            view.findViewById(R.id.isSelectedImgVw).setVisibility(View.VISIBLE);

        }
        else {
            filtercount = position;
            view.findViewById(R.id.isSelectedImgVw).setVisibility(View.GONE);
            Pair temppair = new Pair(CategoryList.get(position).first, true);
            CategoryList.set(position, temppair);
            customAdapter.notifyDataSetChanged();

        }
        progressBar.setVisibility(View.VISIBLE);
        nextData = null;
        String filtertype = getFilterType();
        prepare_data(filtertype);

    }



    /**
     * Maps filtercount 0 to 5 to the server's category names, in the same order as CategoryList;
     * -1 or any other value gives an empty string. Each mapped category is also logged as an
     * analytics event, so every feed load with a filter records one.
     */
    private String getFilterType(){


        String filtertype = "";
        switch (filtercount){
            case 0:
                filtertype = "funny";
                break;
            case 1:
                filtertype = "pop_culture";
                break;
            case 2:
                filtertype = "art_design_photo";
                break;
            case 3:
                filtertype = "poetry_thoughts_stories";
                break;
            case 4:
                filtertype = "food_travel_lifestyle";
                break;
            case 5:
                filtertype = "something_different";
                break;
        }
        if(filtertype!=""){
            sendAnalaticsData("FilterTypeSelected", filtertype);
        }

        return filtertype;
    }


    @Override
    public void OnChangeFilterSwipe(String swipeDirection) {
        if(swipeDirection.equals("bottom")){
            remove = 1;
            ShowFilterSelectorView();
        }
        else if(swipeDirection.equals("left") || swipeDirection.equals("top") || swipeDirection.equals("right") ) {


            if(remove == countOfContents) {
                if(nextData!=null && !nextData.equals("null")) {
                    remove = 1;
                    String filtertype = getFilterType();

                    prepare_data(filtertype);
                }
                else {
                    remove = 1;
                    ShowNoContentDialog();
                }
            }
            else{
                remove+=1;
            }
        }
    }


    @Override
    public void OnFinishUserOnboarding(SwipeDirection direction) {
        if(direction.equals(SwipeDirection.BOTTOM) || direction.equals(SwipeDirection.RIGHT_BOTTOM) || direction.equals(SwipeDirection.LEFT_BOTTOM)) {
            ShowFilterSelectorView();
        }
        else
            prepare_data(getFilterType());
    }

    @Override
    public void OnUndoSwipe(int CardCount) {
        mSwipeView.removeAllViews();
        HandleUserOnBoarding(CardCount);
    }
    /**
     * Logs eventName with the given text under the item_name parameter.
     */
    private void sendAnalaticsData(String eventName, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
