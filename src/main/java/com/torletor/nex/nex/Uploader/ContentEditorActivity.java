/*
 * Lets the user decorate a picked image or video and return a snapshot of it. Double taps and
 * buttons add draggable text labels, an emoji sheet adds draggable emoji, and a popup picks an
 * image filter. For an image, a GLSurfaceView renders on request with this activity as its
 * renderer: on the first frame the UI thread snapshots the card into texture 0, filtered frames
 * draw an effect into texture 1, and the frame after a pick is read back into finaluploadImgView.
 * Done draws the card container into a JPEG and returns its Uri; Back returns a cancelled result.
 */
package com.torletor.nex.nex.Uploader;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.torletor.nex.nex.EmojiBSFragment;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Utils;
import com.torletor.nex.nex.model.Creation_Type;
import com.torletor.nex.nex.model.Filter_Type;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plays two roles: the activity that owns the editing views, and the GLSurfaceView.Renderer whose
 * callbacks run on the GL thread. Fields such as saveFilter and SavedBitmap are touched from both
 * threads, and work crosses between them through runOnUiThread, View.post and queueEvent.
 */
public class ContentEditorActivity extends AppCompatActivity implements EmojiBSFragment.EmojiListener, GLSurfaceView.Renderer {

    /**
     * Content Uri parsed from the CONTENT_URI extra in LoadContent; used for image decoding, video
     * playback and getPath.
     */
    private Uri filePath;

    /**
     * Built in HandleContentDoubleTap; it receives every touch on the card container, so a double
     * tap there can open the text editor.
     */
    GestureDetector cardviewgestureDetector;

    Context conxt;

    /**
     * One sheet instance is reused for every emoji pick; its listener is this activity, so a
     * chosen emoji arrives in onEmojiClick.
     */
    private EmojiBSFragment mEmojiBSFragment;

    //Image Filters
    private int mImageWidth;
    /**
     * Pixel size of the snapshot uploaded to texture 0. Set on the GL thread in loadTextures and
     * passed to the effect in applyEffect.
     */
    private int mImageHeight;
    /**
     * Becomes true once the setup in the first onDrawFrame has run, so the effect context,
     * renderer init and texture generation happen only once.
     */
    private boolean mInitialized = false;
    /**
     * Effect built for the current frame; initEffect releases the previous one before it makes a
     * new one.
     */
    private Effect mEffect;
    private EffectContext mEffectContext;
    /**
     * Created with the activity; its init runs only on the first frame, once a GL context exists.
     */
    private TextureRenderer mTexRenderer = new TextureRenderer();
    private GLSurfaceView mEffectView;
    /**
     * Texture names: index 0 holds the unfiltered snapshot, index 1 receives the effect output.
     */
    private int[] mTextures = new int[2];
    /**
     * Filter chosen from the popup; NONE makes onDrawFrame skip the effect and draw texture 0.
     */
    Filter_Type mCurrentEffect;
    /**
     * Shown in onCreate and hidden only after LoadImage has set up the image view and renderer.
     */
    ProgressBar imgLoadProgress;
    /**
     * Latest frame read back from the GL surface; written on the GL thread, then shown on the UI
     * thread.
     */
    Bitmap  SavedBitmap;
    /**
     * Set when a filter is picked. The next frame reads its pixels back, and the UI-thread task
     * that shows them clears the flag.
     */
    boolean saveFilter = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_editor);

        // The user info rows are made invisible rather than gone, so they still take up their
        // space in the layout.
        HideDummyControls();

        conxt = getApplicationContext();

        mEmojiBSFragment = new EmojiBSFragment();
        // The listener is set here, before the sheet can be shown from onShowEmojiList.
        mEmojiBSFragment.setEmojiListener(this);

        imgLoadProgress = findViewById(R.id.imgLoadProgress);
        // Stays visible until LoadImage finishes setting up the image and the GL view.
        imgLoadProgress.setVisibility(View.VISIBLE);

        // LoadContent runs first because it reads the intent extras and, for an image, wires up
        // the GL renderer.
        LoadContent();   //Image or Video
        HandleContentDoubleTap();
    }

    private void HideDummyControls() {
        LinearLayout userinfoLayt = findViewById(R.id.userinfoLayt);
        userinfoLayt.setVisibility(View.INVISIBLE);

        LinearLayout userinfoLayt2 = findViewById(R.id.userinfoLayt2);
        userinfoLayt2.setVisibility(View.INVISIBLE);
    }

    //region Manage Content Card Double_Tap
    private void HandleContentDoubleTap() {
        cardviewgestureDetector = new GestureDetector(getApplicationContext(), new AddTextViewGestureListener());
        FrameLayout baseContainerFrmLayt = findViewById(R.id.baseContainerFrmLayt);
        baseContainerFrmLayt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result matters: the listener answers true to onDown, so
                // the container keeps receiving the rest of each gesture and the detector can see
                // the second tap.
                return cardviewgestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Reacts only to double taps. onDown returns true because a view that returns false for
     * ACTION_DOWN gets no later events from that gesture.
     */
    public class AddTextViewGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The coordinates are relative to the container, so ShowControlsToCreateText can use
            // them directly as margins when it centres the new label.
            ShowControlsToCreateText(e.getX(), e.getY(), null, Creation_Type.CREATE_NEW);
            return true;
        }
    }
    //endregion

    //region IMAGES EFFECT
    public void setCurrentEffect(Filter_Type effect) {
        // Only stores the choice; the effect is built and applied on the next frame the GL view
        // renders.
        mCurrentEffect = effect;
    }

    /**
     * Click handler for the filter button; shows a horizontal list of filters in a popup placed
     * just above the bottom bar.
     */
    public void onShowFiltersList(View v) {

        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.filterlist_popup_layout, null);

        // create the popup window
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        final PopupWindow mPopupWindow = new PopupWindow(popupView, width, height);

        RecyclerView imgFiltersRecyclerView = popupView.findViewById(R.id.filter_picker_recycler_view);

        imgFiltersRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        imgFiltersRecyclerView.setHasFixedSize(true);

        FilterAdapter mAdapter = new FilterAdapter(new
                                                           FilterAdapter.FilterListener() {
                                                               @Override
                                                               public void onFilterSelected(Filter_Type effect) {
                                                                   setCurrentEffect(effect);
                                                                   // Picking a filter marks the next frame for
                                                                   // read-back. It then asks for one render, because
                                                                   // the view renders only on request, and closes the
                                                                   // popup.
                                                                   saveFilter = true;
                                                                   // There is no renderer for a video or an
                                                                   // image that failed to load.
                                                                   if (mEffectView != null) {
                                                                       mEffectView.requestRender();
                                                                   }
                                                                   mPopupWindow.dismiss();
                                                               }
                                                           }
        );
        imgFiltersRecyclerView.setAdapter(mAdapter);

        ConstraintLayout OptionslinLayt = findViewById(R.id.bottombar);

        mPopupWindow.setOutsideTouchable(true);
        // Being outside-touchable and focusable lets a tap outside the popup, or Back, dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int popUpHeight;
        popUpHeight = UploaderUtils.getPopUpHeight(popupView);
        popUpHeight = popUpHeight + OptionslinLayt.getHeight();
        // showAsDropDown puts the popup's top at the anchor's bottom, so the offset lifts it by
        // its own height plus the bar's height. Example: a 300 px popup and a 120 px bar give yoff
        // -420, so the popup fills the 300 px directly above the bar.
        mPopupWindow.showAsDropDown(OptionslinLayt, 0, -(popUpHeight));

    }

    /**
     * Nothing to do here; all GL setup waits for the first onDrawFrame and is guarded by
     * mInitialized.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (mTexRenderer != null) {
            // Passes the view size to the renderer on the GL thread, after the surface is created
            // and on each resize.
            mTexRenderer.updateViewSize(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // First frame only. The effect context must be created while the GL context is current,
        // which holds on the GL thread inside these callbacks.
        if (!mInitialized) {
            mEffectContext = EffectContext.createWithCurrentGlContext();
            mTexRenderer.init();
            loadTextures();
            mInitialized = true;
        }
        // While a filter is active, the effect is rebuilt from mCurrentEffect on every frame and
        // writes into texture 1.
        if (mCurrentEffect != Filter_Type.NONE) {
            initEffect();
            applyEffect();
        }
        renderResult();
        // After a filter pick, the finished frame is copied out with glReadPixels on the GL thread
        // right after drawing; displaying it is handed to the UI thread.
        if(saveFilter)
        {
            SavedBitmap = createBitmapFromGLSurface(mEffectView, gl);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        ImageView finaluploadImgView = findViewById(R.id.finaluploadImgView);
                        finaluploadImgView.setImageBitmap(SavedBitmap);
                        // Cleared on the UI thread only after the bitmap is shown, so any frame
                        // rendered before then reads back again.
                        saveFilter = false;
                }
            });
        }

    }

    /**
     * Copies the current framebuffer into an ARGB bitmap the size of the view, or returns null if
     * the GL read throws. Both arrays hold width times height ints; a 1080 by 1920 view needs
     * about 2 million each.
     */
    Bitmap createBitmapFromGLSurface(GLSurfaceView glSurfaceView , GL10 gl)
            throws OutOfMemoryError {
        int bitmapBuffer[] = new int[glSurfaceView.getWidth() * glSurfaceView.getHeight()];
        int bitmapSource[] = new int[glSurfaceView.getWidth() * glSurfaceView.getHeight()];
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        intBuffer.position(0);

        try {
            gl.glReadPixels(0, 0, glSurfaceView.getWidth(), glSurfaceView.getHeight(),
                    GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
            int offset1, offset2;
            // Flip rows vertically and swap red/blue channels (RGBA -> ARGB)
            for (int i = 0; i < glSurfaceView.getHeight(); i++) {
                // GL row 0 is the bottom of the image while bitmap row 0 is the top, so source row
                // i goes to row height-1-i. With a height of 4, row 0 lands in row 3.
                offset1 = i * glSurfaceView.getWidth();
                offset2 = (glSurfaceView.getHeight() - i - 1) * glSurfaceView.getWidth();
                for (int j = 0; j < glSurfaceView.getWidth(); j++) {
                    int texturePixel = bitmapBuffer[offset1 + j];
                    // The low byte moves to bits 16 to 23 and those bits move to the low byte,
                    // while alpha and green stay in place. Example: 0xFF332211 gives blue 0x33 and
                    // red 0x110000, so the result is 0xFF112233.
                    int blue = (texturePixel >> 16) & 0xff;
                    int red = (texturePixel << 16) & 0x00ff0000;
                    int pixel = (texturePixel & 0xff00ff00) | red | blue;
                    bitmapSource[offset2 + j] = pixel;
                }
            }
        } catch (GLException e) {
            return null;
        }
        return Bitmap.createBitmap(bitmapSource, glSurfaceView.getWidth(), glSurfaceView.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private void renderResult() {
        // Draws the effect output when a filter is active, otherwise the untouched snapshot in
        // texture 0.
        if (mCurrentEffect != Filter_Type.NONE) {
            mTexRenderer.renderTexture(mTextures[1]);
        } else {
            mTexRenderer.renderTexture(mTextures[0]);
        }
    }

    /**
     * Runs once on the GL thread from the first onDrawFrame. It generates both texture names, then
     * has the UI thread take the source image, which the GL thread uploads into texture 0 only.
     */
    private void loadTextures() {
        // Generate textures
        GLES20.glGenTextures(2, mTextures, 0);

        // Posted to the UI thread because this method runs on the GL thread, and only the UI
        // thread may draw the views. The snapshot goes back to the GL thread to be uploaded, then
        // the original ImageView is hidden and the snapshot takes its place.
        mEffectView.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmapFromScreenshot();
                mEffectView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the GL thread, where texture calls are valid. The size recorded
                        // here is what applyEffect hands to the effect.
                        mImageWidth = bitmap.getWidth();
                        mImageHeight = bitmap.getHeight();
                        mTexRenderer.updateTextureSize(mImageWidth, mImageHeight);

                        // Upload to texture
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
                        // Only texture 0 gets data here; texture 1 is filled by the effect's
                        // output.
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

                        // Set texture parameters
                        GLToolBox.initTexParams();
                    }
                });
                // Asks for a frame so the uploaded snapshot gets drawn, because the view renders
                // only on request.
                mEffectView.requestRender();
                ImageView uploadImgView = findViewById(R.id.uploadImgView);
                // The GL view now shows the image, so the source ImageView is taken out of the
                // layout.
                uploadImgView.setVisibility(View.GONE);
                //Show the captured bitmap in the final image view
                ImageView finaluploadImgView = findViewById(R.id.finaluploadImgView);
                finaluploadImgView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Draws the whole card container, labels included, into a bitmap of the container's pixel
     * size. The container must already be laid out, because a zero width or height makes
     * createBitmap throw.
     */
    private Bitmap getBitmapFromScreenshot()
    {
        FrameLayout baseContainerLayt = findViewById(R.id.baseContainerFrmLayt);
        Bitmap b = Bitmap.createBitmap(baseContainerLayt.getWidth(), baseContainerLayt.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        baseContainerLayt.draw(c);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return b;
    }
    //endregion

    private void LoadImage() {

        Bitmap image;
        try
        {
            // Decodes the full image from the content Uri on the calling thread.
            image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), filePath);

            ImageView imageView = this.findViewById(R.id.uploadImgView);
            imageView.setImageBitmap(image);

            mEffectView = this.findViewById(R.id.effectsview);
            // The client version has to be set before setRenderer, which starts the GL thread.
            mEffectView.setEGLContextClientVersion(2);

            mEffectView.setRenderer(this);
            // Frames are drawn only when requestRender is called, so each upload and each filter
            // pick has to ask for one.
            mEffectView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            // Starting with NONE makes the first frames draw the unfiltered texture 0.
            setCurrentEffect(Filter_Type.NONE);

            imgLoadProgress.setVisibility(View.GONE);
        }
        catch (IOException e)
        {
            // On failure the GL view is never set up and mEffectView stays null, which the filter
            // picker and the screenshot code check for; the progress bar also stays visible.
            e.printStackTrace();
        }
    }

    private void LoadBlurredImage() {
    }

    /**
     * Runs on every frame while a filter is active, so the previous effect is released first to
     * free its resources. NONE has no case because onDrawFrame never calls this method for it.
     */
    private void initEffect() {
        EffectFactory effectFactory = mEffectContext.getFactory();
        if (mEffect != null) {
            mEffect.release();
        }
        // Initialize the correct effect based on the selected menu/action item
        switch (mCurrentEffect) {

            // Each setParameter name must match a parameter the chosen effect accepts. The values
            // are fixed, so every pick of a given filter looks the same.
            case AUTO_FIX:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_AUTOFIX);
                mEffect.setParameter("scale", .5f);
                break;

            case BLACK_WHITE:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_BLACKWHITE);
                mEffect.setParameter("black", .1f);
                mEffect.setParameter("white", .7f);
                break;

            case BRIGHTNESS:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_BRIGHTNESS);
                mEffect.setParameter("brightness", 2f);
                break;

            case CONTRAST:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_CONTRAST);
                mEffect.setParameter("contrast", 1.4f);
                break;

            case CROSS_PROCESS:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_CROSSPROCESS);
                break;

            case DOCUMENTARY:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_DOCUMENTARY);
                break;

            case DUE_TONE:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_DUOTONE);
                mEffect.setParameter("first_color", Color.YELLOW);
                mEffect.setParameter("second_color", Color.DKGRAY);
                break;

            case FILL_LIGHT:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_FILLLIGHT);
                mEffect.setParameter("strength", .8f);
                break;

            case FISH_EYE:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FISHEYE);
                mEffect.setParameter("scale", .5f);
                break;

            case FLIP_VERTICAL:
                // Both flips use the same effect and differ only in which flag is set to true.
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FLIP);
                mEffect.setParameter("vertical", true);
                break;
            case FLIP_HORIZONTAL:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FLIP);
                mEffect.setParameter("horizontal", true);
                break;

            case GRAIN:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_GRAIN);
                mEffect.setParameter("strength", 1.0f);
                break;

            case GRAY_SCALE:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_GRAYSCALE);
                break;

            case LOMISH:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_LOMOISH);
                break;

            case NEGATIVE:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_NEGATIVE);
                break;

            case POSTERIZE:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_POSTERIZE);
                break;

            case ROTATE:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_ROTATE);
                // The angle is in degrees; 180 turns the image upside down.
                mEffect.setParameter("angle", 180);
                break;

            case SATURATE:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_SATURATE);
                mEffect.setParameter("scale", .5f);
                break;

            case SEPIA:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_SEPIA);
                break;

            case SHARPEN:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_SHARPEN);
                break;

            case TEMPERATURE:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_TEMPERATURE);
                mEffect.setParameter("scale", .9f);
                break;

            case TINT:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_TINT);
                mEffect.setParameter("tint", Color.MAGENTA);
                break;

            case VIGNETTE:
                mEffect = effectFactory.createEffect(
                        EffectFactory.EFFECT_VIGNETTE);
                mEffect.setParameter("scale", .5f);
                break;

            default:
                break;
        }
    }

    private void applyEffect() {
        // Reads texture 0 at the snapshot's size and writes the result into texture 1, which
        // renderResult then draws.
        mEffect.apply(mTextures[0], mImageWidth, mImageHeight, mTextures[1]);
    }

    //region CONTENT-TEXT
    private void ShowControlsToCreateText(final float x, final float y, final TextView textViewInstance, final Creation_Type mCreationType) {

        // Opens the text editor, blank for a new label or prefilled from an existing label's text,
        // pixel size, colours and font. The editor's callback then adds, replaces or removes the
        // label in the card container and dismisses the dialog.
        final CustTxtEditorDialogFragment textEditorDialogFragment;
        if (textViewInstance == null) {
            textEditorDialogFragment = CustTxtEditorDialogFragment.show(this);
        } else {
            // An existing label must be a MyCustomTextView because its background colour is stored
            // in that class. Labels made by getTextViewProps always are.
            int backgroundColor = ((MyCustomTextView) textViewInstance).getBackgrounColor();

            textEditorDialogFragment = CustTxtEditorDialogFragment.show(this, textViewInstance.getText().toString(), textViewInstance.getTextSize(),
                    textViewInstance.getCurrentTextColor(), backgroundColor);

            textEditorDialogFragment.setFontStyle(textViewInstance.getTypeface());
        }

        textEditorDialogFragment.setOnAddTextToContentListener(new CustTxtEditorDialogFragment.OnAddTextToContent() {
            @Override
            public void onAddTextContentCard(String txtStr, float defFontSize, int defFontColor, int backgroundColor, Typeface chosenFont) {

                FrameLayout baseContainerFrmLayt = findViewById(R.id.baseContainerFrmLayt);

                // An empty string never creates a label; in MODIFY mode it deletes the label being
                // edited.
                if (!txtStr.isEmpty()) {
                    TextView txtViewNew = getTextViewProps(textViewInstance, txtStr, defFontSize, defFontColor, backgroundColor, chosenFont);

                    final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // Each add gets a new touch listener bound to this view, which replaces any
                    // earlier listener on the same instance.
                    txtViewNew.setOnTouchListener(new MyTextTouchListener(txtViewNew));

                    if (mCreationType == Creation_Type.CREATE_NEW) {
                        // Measuring with no limits gives the natural size before layout, so the
                        // margins can centre the label on the tap. Example: a 200 by 60 px label
                        // at (500, 800) gets margins 400 and 770.
                        txtViewNew.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                        lp.leftMargin = (int) x - txtViewNew.getMeasuredWidth() / 2;
                        lp.topMargin = ((int) y) - txtViewNew.getMeasuredHeight() / 2;

                        txtViewNew.setLayoutParams(lp);
                        baseContainerFrmLayt.addView(txtViewNew);

                    } else if (mCreationType == Creation_Type.MODIFY) {
                        // In MODIFY mode txtViewNew is the same instance that getTextViewProps
                        // restyled. It is removed and added back and keeps the layout params it
                        // already had.
                        baseContainerFrmLayt.removeView(textViewInstance);

                        lp.leftMargin = (int) x;
                        lp.topMargin = (int) y;
                        baseContainerFrmLayt.addView(txtViewNew);
                    }

                } else if (txtStr.isEmpty()) {
                    if (mCreationType == Creation_Type.MODIFY) {
                        baseContainerFrmLayt.removeView(textViewInstance);
                    }
                }

                textEditorDialogFragment.dismiss();
            }
        });

        // Discard closes the dialog and leaves the card unchanged.
        textEditorDialogFragment.setOnDiscard(new CustTxtEditorDialogFragment.OnDiscard() {
            @Override
            public void OnDiscard() {
                textEditorDialogFragment.dismiss();
            }
        });
    }
    //endregion

    private TextView getTextViewProps(TextView txtViewNew, String txtStr, float defFontSize, int defFontColor, int backgroundColor, Typeface chosenFont) {

        // Restyles the given label, or a new MyCustomTextView when it is null, and returns it.
        // When a label is passed in, that same instance comes back.
        if (txtViewNew == null) {
            txtViewNew = new MyCustomTextView(getApplicationContext());
        }

        txtViewNew.setText(txtStr);

        // The size is in pixels because it comes from TextView.getTextSize, which reports pixels;
        // setting it as sp would scale it a second time.
        txtViewNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, defFontSize);

        txtViewNew.setTypeface(chosenFont);
        txtViewNew.setTextColor(defFontColor);

        GradientDrawable gradientDrawable = new GradientDrawable(); // Initializing a new Gradent Drawable
        // The background is rounded by 8 dp and filled with the chosen colour.
        gradientDrawable.setCornerRadius(Utils.dpToPx(8));
        gradientDrawable.setColor(backgroundColor);

        //Apply style to our textView
        txtViewNew.setBackground(gradientDrawable);

        ((MyCustomTextView) txtViewNew).setBackgrounColor(backgroundColor);

        // Padding is 8 dp horizontally and 5 dp vertically, so the text sits inside the rounded
        // background.
        txtViewNew.setPadding(Utils.dpToPx(8), Utils.dpToPx(5), Utils.dpToPx(8), Utils.dpToPx(5));

        return txtViewNew;
    }

    //region LOAD CONTENT (MEDIA IMAGE OR VIDEO)
    private void LoadContent() {

        // The intent must carry CONTENT_URI and MIME_TYPE. MIME_TYPE is compared with the exact
        // strings IMAGE and VIDEO, and any other value loads nothing.
        filePath = Uri.parse(getIntent().getStringExtra("CONTENT_URI"));

        String mediaType = getIntent().getStringExtra("MIME_TYPE");

        if(mediaType.equals("IMAGE")) {
            LoadImage();
        }
        else if(mediaType.equals("VIDEO")) {
            LoadVideo();
        }

    }

    /**
     * Shows the VideoView and starts playback from the content Uri. The GL view is not set up for
     * video, so mEffectView stays null.
     */
    private void LoadVideo() {
        Bitmap bitmap = null;

        bitmap = ThumbnailUtils.createVideoThumbnail(getPath(filePath), MediaStore.Images.Thumbnails.MINI_KIND);

        VideoView videoview = findViewById(R.id.uploadVidVw);
        videoview.setVisibility(View.VISIBLE);
        videoview.setVideoURI(filePath);
        videoview.start();
    }

    /**
     * Finds the file path behind a media Uri by reading the DATA column from the first row the
     * content resolver returns.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }
    //endregion

    public void onDoneClick(View v) {

        //get container layout screenshot
        Uri cardCapturedUri = getCardViewScreenShot();

        // If no file Uri comes back, the activity stays open and no result is set.
        if (cardCapturedUri != null) {
            // success
            Intent result = new Intent();

            // The saved file's Uri goes back to the caller under IMAGE_PATH with RESULT_OK.
            result.putExtra("IMAGE_PATH", cardCapturedUri);
            setResult(RESULT_OK, result);
            finish();
        }
    }
    /**
     * Draws the card container into a bitmap and saves it as a JPEG named from the current time in
     * milliseconds. It returns whatever Uri UploaderUtils.createDirectoryAndSaveFile gives back.
     */
    private Uri getCardViewScreenShot() {

        // A GLSurfaceView draws to its own surface, and View.draw on the container does not
        // capture it. It is hidden so the captured card shows finaluploadImgView, which holds the
        // filtered result. A video, or an image that failed to load, has no GLSurfaceView set.
        if (mEffectView != null) {
            mEffectView.setVisibility(View.GONE);
        }

            FrameLayout baseContainerFrmLayt = findViewById(R.id.baseContainerFrmLayt);

            Bitmap b = Bitmap.createBitmap(baseContainerFrmLayt.getWidth(), baseContainerFrmLayt.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            baseContainerFrmLayt.draw(c);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            // The time-based name gives each capture its own file, made of tmpfile, the
            // millisecond count and .jpg.
            return UploaderUtils.createDirectoryAndSaveFile(b, "tmpfile" + System.currentTimeMillis() + ".jpg");
    }

    public void onBackClick(View v) { onBackPressed(); }

    /**
     * Opens the editor for a new label centred in the card.
     */
    public void onAddTextViewToCenter(View v) {

        FrameLayout baseContainerLayt = findViewById(R.id.baseContainerFrmLayt);
        int cardDisplayWebth = baseContainerLayt.getWidth();
        int cardDisplayHeight = baseContainerLayt.getHeight();

        // The integer division happens before the conversion to float, so an odd width loses half
        // a pixel: 1081 gives 540.0.
        float xNew = cardDisplayWebth / 2 ;
        float yNew = cardDisplayHeight / 2 ;

        ShowControlsToCreateText(xNew, yNew, null, Creation_Type.CREATE_NEW);
    }

    @Override
    public void onBackPressed() {
            // Back always ends with RESULT_CANCELED and passes the starting intent's IMAGE_TYPE
            // extra back unchanged.
            Intent result = new Intent();

            result.putExtra("IMAGE_TYPE", getIntent().getStringExtra("IMAGE_TYPE"));
            setResult(RESULT_CANCELED, result);
            finish();
    }

    //region Custom text Listener
    public final class MyTextTouchListener implements View.OnTouchListener {

        //region Fields
        private int _View_xDelta;
        /**
         * The deltas hold the finger's offset from the label's margins at touch-down, so moving
         * the label keeps the grabbed point under the finger. Example: a touch at raw x 600 with a
         * left margin of 450 gives 150; moving to 700 sets the margin to 550.
         */
        private int _View_yDelta;
        private float mDownX;
        private float mDownY;
        /**
         * True from touch-down until the finger moves past the touch slop; a release while it is
         * still true counts as a tap.
         */
        private boolean isOnClick;
        /**
         * Set by the long-press runnable, so the release that ends a long press is not also
         * treated as a tap.
         */
        boolean longPressedFlag;
        ViewConfiguration vc = ViewConfiguration.get(getApplicationContext());
        /**
         * Touch slop in pixels for this device; smaller movements are treated as jitter.
         */
        private final float SCROLL_THRESHOLD = vc.getScaledTouchSlop();
        private final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
        /**
         * Created on the UI thread, so the delayed long-press runnable runs there and may touch
         * views.
         */
        final Handler handler = new Handler();
        /**
         * Runs after the long-press timeout unless a move or a release cancels it. It shows the
         * delete bin, hides the editing tools and starts dragging this label; dropping it on the
         * bin removes the label.
         */
        Runnable mLongPressed = new Runnable() {
            public void run() {
                Log.i("TOUCH_EVENT", "LongPress received");
                longPressedFlag = true;

                final ImageView deleteBinImgView = findViewById(R.id.deleteBinImgView);
                final  LinearLayout editingToolsLinLayt = findViewById(R.id.editingToolsLinLayt);
                deleteBinImgView.setVisibility(View.VISIBLE);
                editingToolsLinLayt.setVisibility(View.GONE);

                deleteBinImgView.setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View v, DragEvent event) {
                        final int action = event.getAction();
                        switch (action) {
                            // Returning true for DRAG_STARTED is what makes the bin receive the
                            // later drop event.
                            case DragEvent.ACTION_DRAG_STARTED:
                                // do nothing
                                break;
                            case DragEvent.ACTION_DROP:
                                FrameLayout baseContainerFrmLayt = findViewById(R.id.baseContainerFrmLayt);
                                // Removes mView, the label this listener was created for, rather
                                // than reading the dragged view from the event.
                                baseContainerFrmLayt.removeView(mView);
                                deleteBinImgView.setVisibility(View.GONE);
                                editingToolsLinLayt.setVisibility(View.VISIBLE);
                                break;
                            case DragEvent.ACTION_DRAG_ENDED:
                                // DRAG_ENDED arrives whether or not the drop landed on the bin, so
                                // the toolbar comes back in both cases.
                                v.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteBinImgView.setVisibility(View.GONE);
                                        editingToolsLinLayt.setVisibility(View.VISIBLE);
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                //Create a new ClipData.Item with empty text
                ClipData.Item item = new ClipData.Item("");

                //Create a new ClipData with an empty label, the plain text MIME type, and
                //the already-created item
                ClipData dragData = new ClipData("", new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

                // Instantiate the drag shadow builder.
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(mView);

                // Start the drag
                mView.startDrag(dragData,  // the data to be dragged
                        myShadow,  // the drag shadow builder
                        mView,      // local state: the dragged view
                        0          // flags
                );
            }
        };
        /**
         * The label this listener moves, drags and edits; set once in the constructor.
         */
        View mView;
        public MyTextTouchListener(TextView txtView) {
            mView = txtView;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Masking removes the pointer index bits, so multi-touch variants match the plain
            // action constants.
            final  int eventAction = event.getAction() & MotionEvent.ACTION_MASK;
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    // The long-press timer starts at each touch-down, and the flag is reset so an
                    // earlier long press does not block this tap.
                    handler.postDelayed(mLongPressed, LONG_PRESS_TIMEOUT);
                    longPressedFlag = false;
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    // The cast holds because labels are children of a FrameLayout and were given
                    // FrameLayout.LayoutParams.
                    FrameLayout.LayoutParams lParams1 = (FrameLayout.LayoutParams) view.getLayoutParams();
                    _View_xDelta = (int) (mDownX - lParams1.leftMargin);
                    _View_yDelta = (int) (mDownY - lParams1.topMargin);
                    isOnClick = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only a move beyond the slop on either axis drags the label. Once the slop is
                    // crossed, the long press is cancelled and the gesture no longer counts as a
                    // tap.
                    if ((Math.abs(mDownX - event.getRawX()) > SCROLL_THRESHOLD) || (Math.abs(mDownY - event.getRawY()) > SCROLL_THRESHOLD)) {
                        // Disable ClickListener if scroll threshold is crossed

                        handler.removeCallbacks(mLongPressed);

                        Log.i("TOUCH_EVENT", "movement detected");
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // The new margin is the raw finger position minus the offset saved at
                        // touch-down.
                        lParams.leftMargin = (int) (event.getRawX() - _View_xDelta);
                        lParams.topMargin = (int) (event.getRawY() - _View_yDelta);
                        view.setLayoutParams(lParams);
                        isOnClick = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A release or a cancel always stops the pending long press.
                    handler.removeCallbacks(mLongPressed);

                    if (isOnClick && !longPressedFlag) {
                        // DO Click Handling Here
                        Log.i("TOUCH_EVENT", "onClick ");

                        // A plain tap reopens the editor in MODIFY mode, prefilled from this
                        // label.
                        ShowControlsToCreateText(mView.getX(), mView.getY(), (TextView) mView, Creation_Type.MODIFY);

                    }
                    break;
                default:
                    break;
            }
            FrameLayout baseContainerFrmLayt = findViewById(R.id.baseContainerFrmLayt);
            // Redraws the card after every event; returning true keeps the rest of the gesture
            // coming to this listener.
            baseContainerFrmLayt.invalidate();
            return true;
        }
    }

    //endregion

    //region Custom Emoji Listener
    public final class MyEmojiTouchListener implements View.OnTouchListener {
        /**
         * Uses the same move and long-press-to-delete handling as MyTextTouchListener, but for
         * emoji views; a tap here only logs, because emoji have no editor.
         */
        private int _View_xDelta;
        private int _View_yDelta;
        private float mDownX;
        private float mDownY;
        private boolean isOnClick;
        /**
         * Set true by the long-press runnable; touch-down does not change it.
         */
        boolean longPressedFlag = false;
        ViewConfiguration vc = ViewConfiguration.get(getApplicationContext());
        private final float SCROLL_THRESHOLD = vc.getScaledTouchSlop();
        private final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
        final Handler handler = new Handler();
        /**
         * Same sequence as in the text listener: it shows the bin, hides the tools and starts a
         * drag, and a drop on the bin removes this emoji.
         */
        Runnable mLongPressed = new Runnable() {
            public void run() {

                longPressedFlag = true;

                final ImageView deleteBinImgView = findViewById(R.id.deleteBinImgView);
                final LinearLayout editingToolsLinLayt = findViewById(R.id.editingToolsLinLayt);
                deleteBinImgView.setVisibility(View.VISIBLE);
                editingToolsLinLayt.setVisibility(View.GONE);

                deleteBinImgView.setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View v, DragEvent event) {
                        final int action = event.getAction();
                        switch (action) {
                            case DragEvent.ACTION_DRAG_STARTED:
                                // do nothing
                                break;
                            case DragEvent.ACTION_DROP:
                                FrameLayout baseContainerFrmLayt = findViewById(R.id.baseContainerFrmLayt);
                                baseContainerFrmLayt.removeView(mView);
                                deleteBinImgView.setVisibility(View.GONE);
                                editingToolsLinLayt.setVisibility(View.VISIBLE);
                                break;
                            case DragEvent.ACTION_DRAG_ENDED:
                                v.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteBinImgView.setVisibility(View.GONE);
                                        editingToolsLinLayt.setVisibility(View.VISIBLE);
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                //Create a new ClipData.Item with empty text
                ClipData.Item item = new ClipData.Item("");

                //Create a new ClipData with an empty label, the plain text MIME type, and
                //the already-created item
                ClipData dragData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

                // Instantiate the drag shadow builder.
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(mView);

                // Start the drag
                mView.startDrag(dragData,  // the data to be dragged
                        myShadow,  // the drag shadow builder
                        mView,      // local state: the dragged view
                        0          // flags
                );
            }
        };

        View mView;

        public MyEmojiTouchListener(TextView txtView) {
            mView = txtView;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int eventAction = event.getAction() & MotionEvent.ACTION_MASK;
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    handler.postDelayed(mLongPressed, LONG_PRESS_TIMEOUT);
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    FrameLayout.LayoutParams lParams1 = (FrameLayout.LayoutParams) view.getLayoutParams();
                    _View_xDelta = (int) (mDownX - lParams1.leftMargin);
                    _View_yDelta = (int) (mDownY - lParams1.topMargin);
                    isOnClick = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if ((Math.abs(mDownX - event.getRawX()) > SCROLL_THRESHOLD) || (Math.abs(mDownY - event.getRawY()) > SCROLL_THRESHOLD)) {
                        // Disable ClickListener if scroll threshold is crossed

                        handler.removeCallbacks(mLongPressed);

                        Log.i("TOUCH_EVENT", "movement detected");
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // The same offset arithmetic as in the text listener keeps the grabbed
                        // point under the finger.
                        lParams.leftMargin = (int) (event.getRawX() - _View_xDelta);
                        lParams.topMargin = (int) (event.getRawY() - _View_yDelta);
                        view.setLayoutParams(lParams);
                        isOnClick = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    handler.removeCallbacks(mLongPressed);

                    // A tap with no long press; it is only logged.
                    if (isOnClick && !longPressedFlag) {
                        Log.i("TOUCH_EVENT", "onClick ");
                    }
                    break;
                default:
                    break;
            }
            FrameLayout baseContainerFrmLayt = findViewById(R.id.baseContainerFrmLayt);
            baseContainerFrmLayt.invalidate();
            return true;
        }
    }
    //endregion

    //region EMOJI
    public void onShowEmojiList(View v) {
        // Shows the reused bottom sheet; the chosen emoji comes back through onEmojiClick.
        mEmojiBSFragment.show(getSupportFragmentManager(), mEmojiBSFragment.getTag());
    }


    @Override
    public void onEmojiClick(String emoji) {
        // A plain TextView rather than a MyCustomTextView, so an emoji must never reach
        // ShowControlsToCreateText as an existing label; its listener never sends it there.
        TextView txtView = new TextView(getApplicationContext());
        txtView.setText(emoji);
        // The default size is given in sp, converted to pixels and then set as pixels.
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(Constants.EMOJI_SIZE_DEFAULT));
        txtView.setTextColor(Color.parseColor("#FF000000"));

        FrameLayout baseContainerFrmLayt = findViewById(R.id.baseContainerFrmLayt);
        int cardDisplayWebth = baseContainerFrmLayt.getWidth();
        int cardDisplayHeight = baseContainerFrmLayt.getHeight();

        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        txtView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Centres the emoji in the card using its measured size. Example: a 1080 by 1600 card and
        // a 96 by 110 emoji give margins 492 and 745.
        lp.leftMargin = (cardDisplayWebth / 2) - txtView.getMeasuredWidth() / 2;
        lp.topMargin = (cardDisplayHeight / 2) - txtView.getMeasuredHeight() / 2;

        txtView.setLayoutParams(lp);
        // The emoji listener is bound to this view for dragging and long-press delete.
        txtView.setOnTouchListener(new MyEmojiTouchListener(txtView));

        baseContainerFrmLayt.addView(txtView);
    }
    //endregion

}
