/*
 * Lets the user type text, style it through popup pickers, and return it as an image. The size,
 * colour, style and background handlers each inflate a popup, bind its choices to the EditText,
 * and show the popup just above the bottom bar, using measured sizes. onDoneClick renders the
 * EditText into a bitmap, saves it through UploaderUtils, and returns the resulting Uri to the
 * caller under the IMAGE_PATH extra with RESULT_OK. Every styling change is applied directly to
 * the EditText, so the saved image reflects whatever was last chosen.
 */
package com.torletor.nex.nex.Uploader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Utils;

import java.io.ByteArrayOutputStream;

public class TextEditorActivity extends AppCompatActivity {

    /**
     * The only view the popups style and the one drawn into the saved image.
     */
    EditText mTypedContentEditText;
    TextView mTypedContentTextVw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        mTypedContentEditText = findViewById(R.id.TypedContentEditText);
        mTypedContentTextVw = findViewById(R.id.TypedContentTextVw);

        mTypedContentEditText.clearComposingText();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onDoneClick(View view) {
        // Hiding the cursor and clearing composing text before drawing keeps the cursor and the
        // input method's composing underline out of the saved image.
        mTypedContentEditText.setCursorVisible(false);
        mTypedContentEditText.clearComposingText();
        Uri uri = getEditTextViewScreenShot();

        Intent intent = new Intent();
        // The Uri is whatever UploaderUtils returned, passed through unchanged, even if null.
        intent.putExtra("IMAGE_PATH", uri);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void ConvertToTextView() {
        mTypedContentTextVw.setText(mTypedContentEditText.getText().toString());
        mTypedContentTextVw.setVisibility(View.VISIBLE);
        mTypedContentEditText.setVisibility(View.GONE);
    }

    private Uri getEditTextViewScreenShot() {
        // Uses the measured size from the last layout pass, so the bitmap matches the EditText's
        // on-screen box, including its background colour.
        Bitmap bitmap = Bitmap.createBitmap(mTypedContentEditText.getMeasuredWidth(),
                mTypedContentEditText.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mTypedContentEditText.draw(canvas);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // The millisecond timestamp gives each save a distinct file name, so repeated saves do not
        // reuse one name.
        Uri uri = UploaderUtils.createDirectoryAndSaveFile(bitmap, "tmpfile" + System.currentTimeMillis() + ".jpg");
        return uri;
    }

    public void onTextSizeClick(View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null parent is used because the popup window, not a layout parent, sizes this view.
        View popupView = layoutInflater.inflate(R.layout.textsize_popup_layout, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txtSmall = popupView.findViewById(R.id.textSmallTxtview);
        txtSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // spToPx already converts to pixels, so the size is set with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                mTypedContentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(Constants.TEXT_SIZE_SMALL));
                mPopupWindow.dismiss();
            }
        });

        TextView txtMedium = popupView.findViewById(R.id.textMediumTxtView);
        txtMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTypedContentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(Constants.TEXT_SIZE_MEDIUM_DEFAULT));
                mPopupWindow.dismiss();
            }
        });

        TextView txtLarge = popupView.findViewById(R.id.textLargeTxtiew);
        txtLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTypedContentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(Constants.TEXT_SIZE_LARGE));
                mPopupWindow.dismiss();
            }
        });


        // The bar is the anchor for placing the popup.
        ConstraintLayout bottomLayout = findViewById(R.id.bottombar);

        // Outside touch, focus and a non-null background together let a touch outside the popup
        // dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // showAsDropDown puts the popup's top at the anchor's bottom plus the offset, so moving up
        // by both heights makes the popup's bottom sit at the bar's top. For example, a 120px
        // popup over a 56px bar gives an offset of -176.
        mPopupWindow.showAsDropDown(bottomLayout, 0, -(getPopUpHeight(popupView) + bottomLayout.getHeight()));

    }

    /**
     * The popup view has not been laid out yet, so its height is taken from an unconstrained
     * measure pass rather than getHeight, which would still be zero.
     */
    private int getPopUpHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        return height;
    }

    public void onTextColorChange(View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.textcolor_popup_layout, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView mRecyclerView = popupView.findViewById(R.id.add_text_color_picker_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        // Gets the default palette; the chosen colour sets the text colour, and the popup closes
        // on the first pick.
        final TextColoPickerAdapter colorPickerAdapter = new TextColoPickerAdapter(getApplicationContext());
        colorPickerAdapter.setOnColorPickerClickListener(new TextColoPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                mTypedContentEditText.setTextColor(colorCode);
                mPopupWindow.dismiss();
            }
        });
        mRecyclerView.setAdapter(colorPickerAdapter);

        ConstraintLayout bottomLayout = findViewById(R.id.bottombar);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.showAsDropDown(bottomLayout, 0, -(getPopUpHeight(popupView) + bottomLayout.getHeight()));
    }


    public void onTextStyleClick(View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.text_style_popup_layout, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView mRecyclerView = popupView.findViewById(R.id.add_text_style_picker_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        // Each picked typeface replaces the EditText's whole typeface, and the popup closes after
        // one choice.
        final TextStylePickerAdapter styledapter = new TextStylePickerAdapter(getApplicationContext());

        styledapter.setOnStylePickerClickListener(new TextStylePickerAdapter.OnStylePickerClickListener() {
            @Override
            public void onStylePickerClickListener(Typeface typeface) {
                mTypedContentEditText.setTypeface(typeface);
                mPopupWindow.dismiss();
            }
        });
        mRecyclerView.setAdapter(styledapter);
        ConstraintLayout bottomLayout = findViewById(R.id.bottombar);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.showAsDropDown(bottomLayout, 0, -(getPopUpHeight(popupView) + bottomLayout.getHeight()));
    }

    public void onTextBackgroundColorChange(View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Reuses the text colour popup layout and default palette, but the pick sets the EditText
        // background, which is drawn into the saved image.
        View popupView = layoutInflater.inflate(R.layout.textcolor_popup_layout, null);
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        RecyclerView mRecyclerView = popupView.findViewById(R.id.add_text_color_picker_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        final TextColoPickerAdapter colorPickerAdapter = new TextColoPickerAdapter(getApplicationContext());
        colorPickerAdapter.setOnColorPickerClickListener(new TextColoPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                mTypedContentEditText.setBackgroundColor(colorCode);
                mPopupWindow.dismiss();
            }
        });
        mRecyclerView.setAdapter(colorPickerAdapter);
        ConstraintLayout bottomLayout = findViewById(R.id.bottombar);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.showAsDropDown(bottomLayout, 0, -(getPopUpHeight(popupView) + bottomLayout.getHeight()));
    }

}
