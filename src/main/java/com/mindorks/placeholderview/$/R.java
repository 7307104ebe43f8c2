package com.mindorks.placeholderview.$;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}

        public static final int Card1 = 0x7f0d0092;
        public static final int Card2 = 0x7f0d0092;
        public static final int Card3 = 0x7f0d0092;
        public static final int Card4 = 0x7f0d0092;
        public static final int Card5 = 0x7f0d0092;
        public static final int Card6 = 0x7f0d0092;
        public static final int Card7 = 0x7f0d0092;

        public static final int OtherUserContentCard = 0x7f0d0073;
        public static final int UserContentCard = 0x7f0d0091;
    }

    public static final class id {
        private id() {}

        public static final int SwipeTxtVw = 0x7f0a001e;
        public static final int SwipepointerFinger = 0x7f0a001f;
        public static final int TappointerFinger = 0x7f0a0020;
        public static final int addcommentBtn = 0x7f0a0042;
        public static final int awesomeIconClick = 0x7f0a023b;
        public static final int bookmark = 0x7f0a0055;
        public static final int bookmark_click = 0x7f0a0055;
        public static final int caption = 0x7f0a0064;
        public static final int cardProgress = 0x7f0a006f;
        public static final int commentEdtTxt = 0x7f0a008b;
        public static final int commentFrameLayout = 0x7f0a008c;
        public static final int commentIconClick = 0x7f0a0155;
        public static final int commentLinearLayt = 0x7f0a008e;
        public static final int commentRecyclerView = 0x7f0a008f;
        public static final int commentTappointerFinger = 0x7f0a0090;
        public static final int commentpulsator = 0x7f0a0093;
        public static final int commenttaphereTxtVw = 0x7f0a0094;
        public static final int commenttappointerlayt = 0x7f0a0095;
        public static final int container = 0x7f0a0099;
        public static final int contentContraintLayout = 0x7f0a009d;
        public static final int contentFrameLayout = 0x7f0a009f;
        public static final int edit = 0x7f0a00ca;
        public static final int edit_click = 0x7f0a00ca;
        public static final int everythingoutthere = 0x7f0a00d8;
        public static final int food_travel_lifestyle = 0x7f0a00f0;
        public static final int image = 0x7f0a0102;
        public static final int likes = 0x7f0a0130;
        public static final int likesIconClick = 0x7f0a0131;
        public static final int mAddCommentBtn = 0x7f0a0042;
        public static final int mCommentEditText = 0x7f0a008b;
        public static final int mCommentLinearLayout = 0x7f0a008d;
        public static final int mRecyclerView = 0x7f0a008f;
        public static final int mSampleImageView = 0x7f0a0017;
        public static final int muserOnboardingCardView = 0x7f0a0242;
        public static final int myCommentTextVw = 0x7f0a0155;
        public static final int onClick = 0x7f0a016e;
        public static final int otheruserprofile = 0x7f0a016e;
        public static final int overlay_art_design_photo = 0x7f0a0170;
        public static final int overlay_awesome = 0x7f0a0171;
        public static final int overlay_funny = 0x7f0a0172;
        public static final int overlay_left = 0x7f0a0173;
        public static final int overlay_poetry = 0x7f0a0174;
        public static final int overlay_pop_culture = 0x7f0a0175;
        public static final int overlay_right = 0x7f0a0176;
        public static final int progressBarLineLayout = 0x7f0a018a;
        public static final int pulsatorLayout = 0x7f0a0190;
        public static final int share = 0x7f0a01cb;
        public static final int share_click = 0x7f0a01cb;
        public static final int somethingdifferent = 0x7f0a01dc;
        public static final int taphereTxtVw = 0x7f0a01f3;
        public static final int tappointerlayt = 0x7f0a01f4;
        public static final int up_likes = 0x7f0a023a;
        public static final int username = 0x7f0a0246;
        public static final int userthumb = 0x7f0a024a;
        public static final int video = 0x7f0a024b;
        public static final int views = 0x7f0a0255;
        public static final int web = 0x7f0a0259;
        public static final int youtube = 0x7f0a025e;
        public static final int youtubeImageView = 0x7f0a025f;
    }
}
