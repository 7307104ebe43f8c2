/*
 * Builds and drives content cards. It lays caption overlays over a card from JSON or
 * comma-separated style data, loads images, video, audio and YouTube clips into views the caller
 * supplies, and sends bookmark and swipe-review requests through Volley with a token header. The
 * load_* methods prepare a view and hide the progress bar once media is ready. play_content then
 * starts playback and stores the views it started in fields, which the lifecycle callbacks read to
 * pause, resume or destroy them. A YouTube player can only be reached through
 * youtubeplayerHashMap, which gets its entry when the player reports ready.
 */
package com.torletor.nex.nex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.ui.PlayerUIController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseCardFragment extends Fragment {
    /**
     * Maps each YouTubePlayerView to its player. The entry is added only in load_youtube's
     * onReady. Until then a lookup returns null, and the play or pause call that follows throws
     * inside its caller's try block.
     */
    HashMap<YouTubePlayerView, YouTubePlayer> youtubeplayerHashMap = new HashMap<>();

    /**
     * Used as the log tag only in the fallback caption branch.
     */
    private static final String TAG = "BaseCardActivity";

    /**
     * Views last started by play_content. web_view and youtube_ are read by onPause, onResume,
     * onStop and onDestroy.
     */
    VideoView video_;
    WebView web_view;
    YouTubePlayerView youtube_;
    YouTubePlayerView youtube_fullscreen;

    /**
     * Adds one TextView per caption to card_overlay. It first reads json_captions as a JSON array
     * of strings, paired by index with a JSON array of style objects. If either string is not a
     * JSON array, or anything throws partway through the loop, it falls back to one plain caption
     * styled by a comma-separated list. Captions already added before the failure stay on the
     * overlay.
     */
    protected void load_caption(final Activity mActivity, Context mContext, String json_captions , String json_caption_styles, RelativeLayout card_overlay, boolean is_fullscreen) {
        try{
            Log.d("UserContentCard", "Caption: " + json_captions);

            // The JSONArray constructor throws JSONException for input that is not an array, which
            // sends control to the fallback branch.
            JSONArray text = new JSONArray(json_captions);
            JSONArray textstyles = new JSONArray(json_caption_styles);
            Log.d("UploadContent", "MARLOWE" + textstyles.toString());

            for(int k = 0; k < text.length(); k++) {
                // Captions and styles are paired by index. A caption without a style entry, or
                // with a style that lacks a value, gets the default placement, size and colour.
                JSONObject style_parsed = textstyles.optJSONObject(k);
                if (style_parsed == null) {
                    style_parsed = new JSONObject();
                }
                TextView caption_text = new TextView(mContext);
                caption_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                caption_text.setPadding(Utils.dpToPx(5),Utils.dpToPx(5),Utils.dpToPx(5),Utils.dpToPx(5));
                // Adding the view first makes the RelativeLayout give it default
                // RelativeLayout.LayoutParams, which the cast below depends on.
                card_overlay.addView(caption_text);

                // Entries that are not strings, such as numbers, are shown in their string form.
                caption_text.setText(text.get(k).toString());

                DisplayMetrics displayMetrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // density turns dp style values into pixels. For example, left_margin "40" at
                // density 2.0 gives an 80 px margin.
                float scale = displayMetrics.density;
                // text_size may be a decimal such as "18.5"; the size set below replaces this one.
                caption_text.setTextSize(Utils.spToPx((int) style_parsed.optDouble("text_size", 18)));

                RelativeLayout.LayoutParams captionLayoutParams = (RelativeLayout.LayoutParams) caption_text.getLayoutParams();
                try {
                    // A missing key makes getString throw, and a non-numeric value makes
                    // parseFloat throw. Either way both margins are reset to the default below,
                    // even if only top_margin was bad.
                    captionLayoutParams.leftMargin = (int) (Float.parseFloat(style_parsed.getString("left_margin"))*scale);
                    captionLayoutParams.topMargin = (int) (Float.parseFloat(style_parsed.getString("top_margin"))*scale);

                    if (is_fullscreen)
                    {
                        captionLayoutParams.topMargin = (int) (Float.parseFloat(style_parsed.getString("top_margin"))*scale);
                    }

                }
                catch (Exception e) {
                    // Default placement, traced for a 1080x1920 screen at density 3: left = 1080/2
                    // - 105 = 435 px, top = (int)(1920/1.5) = 1280 px.
                    captionLayoutParams.leftMargin = (int) ((displayMetrics.widthPixels)/2 - 35*scale);
                    captionLayoutParams.topMargin = (int) (displayMetrics.heightPixels/1.5);
                    e.printStackTrace();
                }

                caption_text.setSingleLine();
                try {
                    // setTextSize(float) reads its value as sp, so "18.5" gives 18.5sp. A missing
                    // or non-numeric text_size falls back to 18sp.
                    caption_text.setTextSize(Float.parseFloat(style_parsed.getString("text_size")));
                }
                catch (Exception e) {
                    caption_text.setTextSize(18);
                }

                Log.d("MainActivity", "mw="+card_overlay.getMeasuredWidth()+",mh="+card_overlay.getMeasuredHeight());
                // The margins edited above take effect only once the params are set back on the
                // view.
                caption_text.setLayoutParams(captionLayoutParams);
                // Only the exact string "#000000" gets black text on white. Any other colour gets
                // white on black. The tag records which scheme was used, "0" or "1", matching the
                // flag in the fallback format. A missing text_color gives white on black.
                if (style_parsed.optString("text_color").equals("#000000"))
                {
                    Spannable spannable = new SpannableString(caption_text.getText());
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, caption_text.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new BackgroundColorSpan(Color.WHITE), 0, caption_text.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    caption_text.setText(spannable);
                    caption_text.setTag("0");
                }
                else
                {
                    Spannable spannable = new SpannableString(caption_text.getText());
                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, caption_text.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new BackgroundColorSpan(Color.BLACK), 0, caption_text.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    caption_text.setText(spannable);
                    caption_text.setTag("1");
                }

                // Asks the overlay to redraw so the new caption appears.
                card_overlay.invalidate();
            }
        } catch (Exception e) {
            // Fall back to a single caption with comma-separated style values
            try {
                Log.d("UserContentCard", "Caption: " + json_captions);

                // Fallback format: field 0 is the left margin, field 1 the top margin, field 2 the
                // colour flag, and field 4 the text size. With fewer than five fields, reading
                // field 4 throws into the outer catch. The caption then stays on the overlay with
                // its text but without size, placement or colour spans.
                String[] style_parsed = json_caption_styles.split(",");

                Log.d(TAG, json_caption_styles);


                TextView caption_text = new TextView(mContext);
                caption_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                // Base colour and shadow. The foreground span set below overrides the colour but
                // leaves the shadow.
                caption_text.setTextColor(Color.parseColor("#333333"));
                caption_text.setShadowLayer(1.5f, -1, 1, Color.LTGRAY);
                caption_text.setPaddingRelative(10,5,10,5);
                card_overlay.addView(caption_text);

                caption_text.setText(json_captions);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float scale = displayMetrics.density;
                // parseInt accepts only whole numbers, so a size such as "18.5" throws here and
                // skips the rest of the styling.
                caption_text.setTextSize(Utils.spToPx(Integer.parseInt(style_parsed[4])));

                RelativeLayout.LayoutParams captionLayoutParams = (RelativeLayout.LayoutParams) caption_text.getLayoutParams();
                try {
                    // Example: "40,100,0,0,16" at density 2.0 gives left 80 px and top 200 px,
                    // black text on white, and the size from field 4.
                    captionLayoutParams.leftMargin = (int) (Float.parseFloat(style_parsed[0])*scale);
                    captionLayoutParams.topMargin = (int) (Float.parseFloat(style_parsed[1])*scale);

                }
                catch (Exception e1) {
                    captionLayoutParams.leftMargin = (int) ((displayMetrics.widthPixels)/2 - 35*scale);
                    captionLayoutParams.topMargin = (int) (displayMetrics.heightPixels/1.5);
                    e1.printStackTrace();
                }

                try {
                    // Right and bottom margins are cleared so only the left and top offsets
                    // position the caption.
                    captionLayoutParams.rightMargin = 0;
                    captionLayoutParams.bottomMargin = 0;

                    Log.d("MainActivity", "mw="+card_overlay.getMeasuredWidth()+",mh="+card_overlay.getMeasuredHeight());
                    caption_text.setLayoutParams(captionLayoutParams);
                    // Flag "0" gives black text on white. Any other value gives white on black,
                    // and the tag records which was used.
                    if (style_parsed[2].equals("0"))
                    {
                        Spannable spannable = new SpannableString(caption_text.getText());
                        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, caption_text.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new BackgroundColorSpan(Color.WHITE), 0, caption_text.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        caption_text.setText(spannable);
                        caption_text.setTag("0");
                    }
                    else
                    {
                        Spannable spannable = new SpannableString(caption_text.getText());
                        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, caption_text.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new BackgroundColorSpan(Color.BLACK), 0, caption_text.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        caption_text.setText(spannable);
                        caption_text.setTag("1");
                    }

                    card_overlay.invalidate();
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The exception that triggered the fallback is printed after the fallback has run.
            e.printStackTrace();
        }
    }

    /**
     * Cues a YouTube video in youtube_player_fullscreen with most player controls hidden, and
     * registers the player for later play and pause calls. The video id is the last "/" segment of
     * youtube_url. For example, ".../embed/abc123" gives "abc123", and a trailing slash still
     * gives "abc123" because split drops trailing empty strings. A query such as "watch?v=abc123"
     * would be taken whole.
     */
    protected void load_youtube(final Context mcontext, String youtube_url, final WebView youtube_player, final YouTubePlayerView youtube_player_fullscreen, final ProgressBar card_progress)
    {
        card_progress.setVisibility(View.VISIBLE);
        String[] parse_yt = youtube_url.split("/");
        final String video_id = parse_yt[parse_yt.length - 1];
        youtube_player_fullscreen.setVisibility(View.VISIBLE);

        // Hides duration, current time, the YouTube button, the fullscreen button and the seek
        // bar, leaving a bare player.
        PlayerUIController playerUIController = youtube_player_fullscreen.getPlayerUIController();
        card_progress.setVisibility(View.GONE);
        playerUIController.showDuration(false);
        playerUIController.showCurrentTime(false);
        playerUIController.showYouTubeButton(false);
        playerUIController.showFullscreenButton(false);
        playerUIController.showSeekBar(false);
        // Registering the view as a lifecycle observer lets the library respond to this fragment's
        // lifecycle events.
        getLifecycle().addObserver(youtube_player_fullscreen);

        youtube_player_fullscreen.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(@NonNull final YouTubePlayer initializedYouTubePlayer) {
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // cueVideo loads the video at 0 seconds without starting it. Playback
                        // waits for play_content, which can only find the player after this line
                        // has stored it.
                        initializedYouTubePlayer.cueVideo(video_id, 0);
                        youtubeplayerHashMap.put(youtube_player_fullscreen, initializedYouTubePlayer);
                    }
                    @Override
                    public void onStateChange(@NonNull PlayerConstants.PlayerState state) {
                        super.onStateChange(state);
                        // Loop the video when it ends
                        if(state.toString().equals("ENDED")){
                            initializedYouTubePlayer.play();                        }
                    }
                });
            }
        }, true);
    }

    /**
     * Loads the image at youtube_url into content_shared with Glide and hides the progress bar
     * when loading succeeds or fails.
     */
    protected void load_shared(final Context mcontext, String youtube_url, String web_directory_filename, String directory_filename, ImageView content_shared, WebView webview, final ProgressBar card_progress)
    {
        content_shared.setVisibility(View.VISIBLE);
        Glide.with(mcontext)
                .load(youtube_url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        card_progress.setVisibility(View.GONE);
                        // Returning false lets Glide go on to handle the failure on the target
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        card_progress.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded drawable on the ImageView as
                        // usual.
                        return false;
                    }
                })
                .into(content_shared);
    }

    /**
     * Loads the image at directory_filename into content_image with Glide. The progress bar is
     * hidden on both success and failure.
     */
    protected void load_image(final Context mcontext, String directory_filename, ImageView content_image, final ProgressBar card_progress)
    {
        content_image.setVisibility(View.VISIBLE);
        Log.d("IMAGE URL", "IMAGE URL:" + directory_filename);
        Glide.with(mcontext)
                .load(directory_filename)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        card_progress.setVisibility(View.GONE);
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        card_progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(content_image);
    }

    /**
     * Prepares a looping video without starting it. The pause and the prepared listener leave the
     * video stopped, so playback begins only when play_content calls start().
     */
    protected void load_video(Context mcontext, String directory_filename, VideoView content_video, final ProgressBar card_progress)
    {
        content_video.setVisibility(View.VISIBLE);
        content_video.pause();


        final VideoView vid = content_video;
        vid.setVideoPath(directory_filename);
        vid.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Called once the media is prepared, which is the point where the spinner is no
                // longer needed.
                card_progress.setVisibility(View.GONE);
                try {
                    // Wrapped so that a player error here is logged instead of escaping the
                    // callback.
                    mp.setLooping(true);
                }
                catch (Exception e) {e.printStackTrace();}

            }
        });
    }

    /**
     * Plays audio through content_audio_video, which is prepared the same way as load_video and
     * loops.
     */
    protected void load_audio(Context mcontext, String directory_filename, ImageView content_audio, VideoView content_audio_video, final ProgressBar card_progress)
    {
        content_audio_video.setVisibility(View.VISIBLE);
        content_audio_video.pause();


        final VideoView vid = content_audio_video;

        vid.setVideoPath(directory_filename);
        vid.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                card_progress.setVisibility(View.GONE);
                // A VideoView playing audio has no picture, so the music drawable is set as its
                // background once the media is prepared.
                content_audio_video.setBackgroundResource(R.drawable.music);
                try {
                    mp.setLooping(true);
                }
                catch (Exception e) {e.printStackTrace();}
            }
        });
    }

    /**
     * Starts each kind of media on its own, each in a separate try block, so a null or unusable
     * view just skips that medium. Each field is assigned after its start call, so it records a
     * view only when starting it did not throw.
     */
    protected void play_content(ImageView content_image, VideoView video_view, WebView web_view, YouTubePlayerView youtube_view)
    {
        try{
            video_view.start();
            this.video_ = video_view;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // Runs a playvideo() function that the page loaded in the WebView is expected to
            // define.
            web_view.loadUrl("javascript:playvideo()");
            this.web_view = web_view;
        }
        catch (Exception e) {

        }
        try{
            // If load_youtube's onReady has not run yet, get returns null, the call throws, and
            // youtube_ keeps its previous value.
            youtubeplayerHashMap.get(youtube_view).play();
            this.youtube_ = youtube_view;
        }
        catch (Exception e) {

        }
    }

    /**
     * Stops and frees the given YouTube view, video view and web view, each in its own try block
     * so one failure does not block the others.
     */
    protected void release_content(Context mcontext, RelativeLayout card_overlay, ImageView content_image, VideoView video_view, WebView web_view, YouTubePlayerView youtube_view)
    {
        try{
            youtube_view.release();
        }
        catch (Exception e) {

        }
        try{
            video_view.stopPlayback();
        }
        catch (Exception e) {

        }
        try{
            web_view.destroy();
        }
        catch (Exception e) {

        }
    }

    /**
     * Fetches the card's bookmark state with a GET and shows it on bookmark_icon. The tag "on" or
     * "off" set here is the state that set_bookmark_state later reads. On a network error the icon
     * is left unchanged.
     */
    protected void get_bookmark_state(Context context, final ImageView bookmark_icon, final String card_endpoint)
    {
        // Every call goes through the app's shared request queue.
        RequestQueue queue = Utils.getRequestQueue(context);
        StringRequest postRequest = new StringRequest(Request.Method.GET, card_endpoint,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("Response", response);



                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response);

                            // Traced cases: {"bookmark": true} gives on. A missing key or null
                            // gives off. {"bookmark": false} gives off. The string "true" also
                            // counts as on, because getBoolean accepts it. A value such as 1 makes
                            // getBoolean throw, which is caught and leaves the icon unchanged.
                            if (!obj.isNull("bookmark") && obj.getBoolean("bookmark") && !obj.getString("bookmark").equals("false")) {
                                bookmark_icon.setImageResource(R.drawable.bookmark);
                                bookmark_icon.setTag("on");
                            } else {
                                bookmark_icon.setImageResource(R.drawable.bookmark_white);
                                bookmark_icon.setTag("off");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.d("ERROR BOOKMARK", "ERROR BOOKMARK");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Each request sends the shared token as "Authorization: Token <token>".
                params.put("Authorization", "Token "+Token.token);

                return params;
            }
        };
        queue.add(postRequest);  //add the request to the queue
    }

    /**
     * Toggles the bookmark on the server with a POST. The "bookmark" form value is taken from the
     * icon's tag when the body is built, and the tag and icon flip only after a successful
     * response. A failed request leaves both as they were.
     */
    protected void set_bookmark_state(final Context context, final ImageView bookmark_icon, final String api_call)
    {
        RequestQueue queue = Utils.getRequestQueue(context);
        StringRequest postRequest = new StringRequest(Request.Method.POST, api_call,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("Review Post", response);
                        // Flips the icon to the opposite of the tag it had before the request, and
                        // shows a matching toast.
                        if (bookmark_icon.getTag().equals("off")) {
                            Log.d("BOOKMARK ON", "BOOKMARK ON");
                            Toast.makeText(context, "Added to Bookmarks", Toast.LENGTH_SHORT).show();

                            bookmark_icon.setTag("on");
                            bookmark_icon.setImageResource(R.drawable.bookmark);
                        } else {
                            Toast.makeText(context, "Removed from Bookmarks", Toast.LENGTH_SHORT).show();
                            bookmark_icon.setTag("off");
                            bookmark_icon.setImageResource(R.drawable.bookmark_white);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Token " + Token.token);
                return params;
            }

            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                if (bookmark_icon.getTag() == "on") {
                    // removing bookmark
                    params.put("bookmark", "false");
                } else {
                    // bookmarking
                    params.put("bookmark", "true");
                }
                return params;
            }
        };
        queue.add(postRequest);  //add the request to the queue
    }

    /**
     * Sends a swipe review as a POST form. Swiping top sends review 2, left sends 0 and right
     * sends 1. Any other direction sends only timeSpent. No response handling is done beyond
     * logging.
     */
    protected void card_swipe_review(Context context, final String api_call, final String direction, final int duration_seen)
    {
        RequestQueue queue = Utils.getRequestQueue(context);
        StringRequest postRequest = new StringRequest(Request.Method.POST, api_call,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("Review Post", response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Token " + Token.token);
                return params;
            }
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                if (direction.equals("top"))
                {
                    Log.d("DIRECTION","DIRECTION " + direction);

                    params.put("review", "2");
                }
                else if (direction.equals("left"))
                {
                    Log.d("DIRECTION","DIRECTION " + direction);

                    params.put("review", "0");
                }
                else if (direction.equals("right"))
                {
                    Log.d("DIRECTION","DIRECTION " + direction);

                    params.put("review", "1");
                }
                // duration_seen is sent as a decimal string, for example 12 becomes "12".
                params.put("timeSpent", Integer.toString(duration_seen));

                return params;
            }
        };
        queue.add(postRequest);  //add the request to the queue
    }

    @Override
    public void onPause(){
        super.onPause();
        // web_view and youtube_ stay null until play_content sets them. The empty catches absorb
        // that. Pausing keeps both for onResume; only onDestroy releases them.
        try{
            web_view.onPause();
        }
        catch (Exception e) {

        }
        try{
            youtubeplayerHashMap.get(youtube_).pause();
        }
        catch (Exception e) {

        }
    }

    @Override
    public void onResume(){
        // Mirrors onPause. If play_content has stored a YouTube view, its player is told to play
        // again on return.
        super.onResume();
        try{
            web_view.onResume();
        }
        catch (Exception e) {

        }
        try{
            youtubeplayerHashMap.get(youtube_).play();
        }
        catch (Exception e) {

        }
    }

    @Override
    public void onStop(){
        // Pauses the same views as onPause, so they are paused when the fragment stops even if
        // onPause's calls threw.
        super.onStop();
        try{
            web_view.onPause();
        }
        catch (Exception e) {

        }
        try{
            youtubeplayerHashMap.get(youtube_).pause();
        }
        catch (Exception e) {

        }
    }

    @Override
    public void onDestroy(){
        // Destroys the stored web view and releases the stored YouTube view. Nothing is stored if
        // play_content never succeeded, and those calls then throw inside their try blocks.
        super.onDestroy();
        try{
            web_view.destroy();
        }
        catch (Exception e) {

        }
        try{
            youtube_.release();
        }
        catch (Exception e) {

        }
    }

    /**
     * Asks the AccountManager to remove the first account whose type equals accountType, and
     * returns true as soon as that request is made. removeAccount is given no callback, so the
     * result does not show whether the removal finished. It returns false when there is no
     * AccountManager or no account matches.
     */
    boolean logout(String accountType) {
        AccountManager am = ContextCompat.getSystemService(getContext(), AccountManager.class);
        if (null != am) {
            Account[] accounts = am.getAccounts();
            for (Account account : accounts) {
                // intern() returns a string with the same content, so the match is by content.
                if (account.type.intern().equals(accountType)) {
                    am.removeAccount(account, null, null);
                    return true;
                }
            }
        }
        return false;
    }
}
