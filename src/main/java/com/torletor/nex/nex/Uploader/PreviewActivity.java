/*
 * Shows a preview of the images passed in the launching intent, and lets the user step through
 * them by tapping the right or left half of the image. onCreate first copies the non-null entries
 * into a second list, then builds one progress dash per copied entry, then shows the first image.
 * That order matters because later steps index into both the filtered list and the row of dashes.
 * The tap listener keeps the current index and recolours dashes so that the dashes from the first
 * image up to the current one are highlighted. The filtered list is what gets forwarded to
 * ContentInfoSelectorActivity.
 */
package com.torletor.nex.nex.Uploader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Utils;
import com.torletor.nex.nex.model.BaseContentModel;
import com.torletor.nex.nex.model.ImageContentModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends AppCompatActivity {

    /**
     * Raw list from the intent; it may hold null entries, which are dropped when the filtered list
     * is built.
     */
    List<BaseContentModel> mContentPathList;
    /**
     * Non-null entries only, in their original order; every index used for images and progress
     * dashes refers to this list.
     */
    List<BaseContentModel> mContentPathListWOTemplates;
    private static final int INITIAL_IMAGE_INDEX=0;
    GestureDetector mImgViewgestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The extra is cast without a check, so every non-null element must be an
        // ImageContentModel, or the cast in the copy loop fails.
        mContentPathList = (List<BaseContentModel>)getIntent().getSerializableExtra("CONTENT_PATH_LIST");
        CreatePathListWitoutTemplates();
        SetProgressBarDashes();
        ShowInitialImage();
    }

    /**
     * Each new model carries only the path string of its source. Example: entries [A, null, B]
     * become two fresh models holding A's and B's paths, at indices 0 and 1.
     */
    private void CreatePathListWitoutTemplates(){
        mContentPathListWOTemplates = new ArrayList<>();
        for(int x=0;x<mContentPathList.size();x++){
            if(mContentPathList.get(x)!=null){
                ImageContentModel model = new ImageContentModel();
                model.setImagepathString(((ImageContentModel)mContentPathList.get(x)).getImagepathString());
                mContentPathListWOTemplates.add(model);
            }
        }
    }


    LinearLayout progressBarLineLayout;
    /**
     * One dash per filtered image, with zero width and weight 1, so the dashes share the row
     * equally. For example, four images give four dashes of a quarter width each, minus the 2dp
     * side margins. Every dash starts in the not-shown colour.
     */
    private void SetProgressBarDashes() {
        progressBarLineLayout = findViewById(R.id.progressBarLineLayout);
        for (int x = 0; x < mContentPathListWOTemplates.size(); x++) {
            View progressBar = new View(getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(0), Utils.dpToPx(3), 1);
            layoutParams.setMargins(Utils.dpToPx(2), Utils.dpToPx(5), Utils.dpToPx(2), Utils.dpToPx(5));
            progressBar.setLayoutParams(layoutParams);
            progressBar.setBackgroundColor(getResources().getColor(R.color.progressBarImgntShown));
            progressBarLineLayout.addView(progressBar);
        }
    }


    private void ShowInitialImage(){
        ImageView imgvw = findViewById(R.id.PreviewImgvw);
        // With no images, the card, the next button and the dash row are hidden and a placeholder
        // text is shown instead; no tap listener is installed, so the list is never indexed.
        if(mContentPathListWOTemplates.size()>0) {
            Uri imguri = ((ImageContentModel) mContentPathListWOTemplates.get(INITIAL_IMAGE_INDEX)).getImagepathUri();
            Glide.with(getApplicationContext()).load(imguri).into(imgvw);
            // Highlights the first dash, which matches the listener's starting index of
            // INITIAL_IMAGE_INDEX.
            progressBarLineLayout.getChildAt(INITIAL_IMAGE_INDEX).setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            mImgViewgestureDetector = new GestureDetector(getApplicationContext(), new ViewGestureListener(imgvw));
            imgvw.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch is routed through the detector, and its result is returned as
                    // the touch result.
                    return mImgViewgestureDetector.onTouchEvent(event);
                }
            });
        }else{
            TextView novisibletxtview = findViewById(R.id.NoImageTxtView);
            novisibletxtview.setVisibility(View.VISIBLE);
            CardView imgcardview = findViewById(R.id.ImageCardview);
            TextView nextTxtvw = findViewById(R.id.NextTxtView);
            ImageView nextImgvw = findViewById(R.id.NextImgView);


            nextTxtvw.setVisibility(View.GONE);
            nextImgvw.setVisibility(View.GONE);
            imgcardview.setVisibility(View.GONE);
            progressBarLineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the index of the shown image, and maps single taps to next or previous, clamped to the
     * list bounds.
     */
    public class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
        int mCurrentIndex = INITIAL_IMAGE_INDEX;
        View mView;

        public ViewGestureListener(View view) {
            mView = view;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here is needed for GestureDetector to keep delivering the rest of the
            // gesture, including the tap callbacks.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are consumed and change nothing; onSingleTapConfirmed fires only when no
            // second tap follows.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The division is on ints before widening, so a width of 1081 gives a midpoint of
            // 540.0. A tap exactly on the midpoint matches neither branch and does nothing.
            double tapPoint = mView.getWidth() / 2;

            if (e.getX() > tapPoint) {
                //Right tap
                mCurrentIndex = mCurrentIndex + 1;
                // At the last image the increment is undone, so tapping right stays put. With 3
                // images, the index goes 2 to 3 and back to 2.
                if (mCurrentIndex > (mContentPathListWOTemplates.size() - 1)) {
                    mCurrentIndex--;
                } else {
                    Log.i("PREVIEW_ACTIVITY", "RIGH TAP CUR_IDEX->" + mCurrentIndex);
                    // Highlights the dash of the image now shown, extending the coloured run by
                    // one.
                    progressBarLineLayout.getChildAt(mCurrentIndex).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    Uri imguri = ((ImageContentModel) mContentPathListWOTemplates.get(mCurrentIndex)).getImagepathUri();
                    Glide.with(getApplicationContext()).load(imguri).into((ImageView) mView);
                }
            } else if (e.getX() < tapPoint) {
                //Left tap
                mCurrentIndex = mCurrentIndex - 1;
                // At the first image the decrement is undone; the index never goes below
                // INITIAL_IMAGE_INDEX.
                if (mCurrentIndex < INITIAL_IMAGE_INDEX) {
                    mCurrentIndex++;
                } else {
                    Log.i("PREVIEW_ACTIVITY", "LEFT TAP CUR_IDEX->" + mCurrentIndex);
                    // After decrementing, mCurrentIndex + 1 is the dash of the image just left, so
                    // it is reset to the not-shown colour. Moving from 2 to 1 clears dash 2 and
                    // leaves dashes 0 and 1 highlighted.
                    progressBarLineLayout.getChildAt(mCurrentIndex + 1).setBackgroundColor(getResources().getColor(R.color.progressBarImgntShown));
                    Uri imguri = ((ImageContentModel) mContentPathListWOTemplates.get(mCurrentIndex)).getImagepathUri();
                    Glide.with(getApplicationContext()).load(imguri).into((ImageView) mView);
                }
            }
            return true;
        }
    }

    private Bitmap getBitmapFromPath(int index){

        // Returns null if the resolver read throws IOException; the exception is only printed.
        ImageContentModel model = (ImageContentModel)mContentPathListWOTemplates.get(index);
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(
                    getApplicationContext().getContentResolver(),
                    model.getImagepathUri());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onSelectContentCategoryClick(View view) {
        Intent intent = new Intent(getApplicationContext(), ContentInfoSelectorActivity.class);
        // Forwards only the filtered list under the same extra key the activity was started with.
        intent.putExtra("CONTENT_PATH_LIST", (Serializable) mContentPathListWOTemplates);
        startActivity(intent);
    }
}
