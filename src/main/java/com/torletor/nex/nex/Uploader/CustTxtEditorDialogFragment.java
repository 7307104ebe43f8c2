/*
 * show packs the starting text, size and colours into the arguments; onViewCreated copies them
 * into the fields, applies them to the EditText and wires the pickers. The fields are the editor's
 * current state: each size button, colour list and style list updates its field and the EditText
 * together, and Done reads them back. Listeners and the font are plain fields, not arguments, so
 * they are set on the returned fragment. They are lost if the system recreates it, and Done and
 * Discard then just dismiss.
 */
package com.torletor.nex.nex.Uploader;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Utils;

/**
 * Full-screen editor for a text placed on a card: the text, its size, colour, background colour
 * and font. Done hands all of them to OnAddTextToContent (an empty text means "remove it");
 * Discard calls OnDiscard. Either listener decides when to dismiss.
 */
public class CustTxtEditorDialogFragment extends DialogFragment {

    /**
     * Also the fragment manager tag, so findFragmentByTag(TAG) finds the open editor.
     */
    public static final String TAG = CustTxtEditorDialogFragment.class.getSimpleName();
    /**
     * Argument keys, written only by show and read only in onViewCreated.
     */
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_TEXT_SIZE = "extra_text_size";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";
    private static final String EXTRA_BACKGROUND_COLOR = "extra_background_color";

    private EditText mAddTextEditText;
    /** Text size in pixels, as TextView.getTextSize() gives it. */
    private float mTextSize;
    private int mTextColor;
    private int mBackgroundColor;
    private Typeface mFontStyle;

    private OnAddTextToContent mOnAddTextToContent;
    private OnDiscard mOnDiscard;

    public interface OnAddTextToContent {
        /**
         * defFontSize is in pixels; chosenFont is the EditText's typeface, so it is the font
         * shown, or the layout default when none was picked.
         */
        void onAddTextContentCard(String txtStr, float defFontSize, int defFontColor, int backgroundColor, Typeface chosenFont);
    }

    public interface OnDiscard {
        void OnDiscard();
    }

    /** Opens the editor prefilled from an existing text; the size is in pixels. */
    public static CustTxtEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity,
                                                   @NonNull String inputText, float textSize,
                                                   @ColorInt int colorCode, @ColorInt int backgroundColor) {
        // Arguments are saved with the fragment, so the prefill comes back if the fragment is
        // recreated.
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putFloat(EXTRA_TEXT_SIZE, textSize);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        args.putInt(EXTRA_BACKGROUND_COLOR, backgroundColor);
        CustTxtEditorDialogFragment fragment = new CustTxtEditorDialogFragment();
        fragment.setArguments(args);
        // show commits a transaction without running it at once, so the views don't exist yet when
        // this returns.
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /** Opens an empty editor: medium size, black text, no background. */
    public static CustTxtEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity) {
        // Color.TRANSPARENT as background means the rounded shape is drawn but can't be seen.
        return show(appCompatActivity, "", Utils.spToPx(Constants.TEXT_SIZE_MEDIUM_DEFAULT),
                Color.BLACK, Color.TRANSPARENT);
    }

    /** May be called before the editor's views exist; the font is applied once they do. */
    public void setFontStyle(Typeface typeface) {
        mFontStyle = typeface;
        if (mAddTextEditText != null) {
            mAddTextEditText.setTypeface(typeface);
        }
    }

    public void setOnAddTextToContentListener(OnAddTextToContent onAddTextToContent) {
        mOnAddTextToContent = onAddTextToContent;
    }

    public void setOnDiscard(OnDiscard onDiscard) {
        mOnDiscard = onDiscard;
    }

    @Override
    public void onStart() {
        // The window exists only after the dialog starts, so its size is set here: full screen,
        // with a transparent background instead of the default dialog frame, and the keyboard
        // shown.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cust_txt_editor_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAddTextEditText = view.findViewById(R.id.addTextEditText);

        Bundle args = getArguments();
        // Arguments exist only when the fragment is created through show; a bare instance throws
        // here.
        mTextSize = args.getFloat(EXTRA_TEXT_SIZE);
        mTextColor = args.getInt(EXTRA_COLOR_CODE);
        mBackgroundColor = args.getInt(EXTRA_BACKGROUND_COLOR);
        mAddTextEditText.setText(args.getString(EXTRA_INPUT_TEXT));
        // Puts the cursor after the text, e.g. position 5 for Hello, so typing continues it.
        mAddTextEditText.setSelection(mAddTextEditText.getText().length());
        // COMPLEX_UNIT_PX because mTextSize is already in pixels; the one-argument setTextSize
        // would read it as sp and scale it again.
        mAddTextEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mAddTextEditText.setTextColor(mTextColor);
        showBackgroundColor();
        // Without a stored font, the layout's typeface stays.
        if (mFontStyle != null) {
            mAddTextEditText.setTypeface(mFontStyle);
        }

        // Small, medium and large presets, each converted to pixels when tapped.
        setTextSizeClick(view, R.id.addTextSmallTxtVw, Constants.TEXT_SIZE_SMALL);
        setTextSizeClick(view, R.id.addTextMediumTxtVw, Constants.TEXT_SIZE_MEDIUM_DEFAULT);
        setTextSizeClick(view, R.id.addTextLargeTxtVw, Constants.TEXT_SIZE_LARGE);

        RecyclerView colorRecyclerView = view.findViewById(R.id.addTextColorPickerRecyclerView);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        colorRecyclerView.setHasFixedSize(true);
        // Each list has its own adapter instance so text and background taps go to separate
        // listeners.
        TextColoPickerAdapter colorPickerAdapter = new TextColoPickerAdapter(getActivity());
        colorPickerAdapter.setOnColorPickerClickListener(new TextColoPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // The field is what Done reports; the EditText only previews it.
                mTextColor = colorCode;
                mAddTextEditText.setTextColor(colorCode);
            }
        });
        colorRecyclerView.setAdapter(colorPickerAdapter);

        RecyclerView backgroundRecyclerView = view.findViewById(R.id.addTextBackgroundPickerRecyclerView);
        backgroundRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        backgroundRecyclerView.setHasFixedSize(true);
        TextColoPickerAdapter backgroundPickerAdapter = new TextColoPickerAdapter(getActivity());
        backgroundPickerAdapter.setOnColorPickerClickListener(new TextColoPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                mBackgroundColor = colorCode;
                // Redrawn with a new rounded shape in the picked colour.
                showBackgroundColor();
            }
        });
        backgroundRecyclerView.setAdapter(backgroundPickerAdapter);

        RecyclerView styleRecyclerView = view.findViewById(R.id.addTextStylePickerRecyclerView);
        styleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        styleRecyclerView.setHasFixedSize(true);
        TextStylePickerAdapter stylePickerAdapter = new TextStylePickerAdapter(getActivity());
        stylePickerAdapter.setOnStylePickerClickListener(new TextStylePickerAdapter.OnStylePickerClickListener() {
            @Override
            public void onStylePickerClickListener(Typeface style) {
                // Goes through setFontStyle so the field and the view stay in step.
                setFontStyle(style);
            }
        });
        styleRecyclerView.setAdapter(stylePickerAdapter);

        TextView addTextDoneTxtVw = view.findViewById(R.id.addTextDoneTxtVw);
        addTextDoneTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddTextToContent != null) {
                    // Reports without dismissing; the listener closes the editor.
                    mOnAddTextToContent.onAddTextContentCard(mAddTextEditText.getText().toString(),
                            mTextSize, mTextColor, mBackgroundColor, mAddTextEditText.getTypeface());
                } else {
                    // Without a listener, Done just closes and the edits are dropped.
                    dismiss();
                }
            }
        });

        TextView addTextDiscardTxtVw = view.findViewById(R.id.addTextDiscardTxtVw);
        addTextDiscardTxtVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDiscard != null) {
                    mOnDiscard.OnDiscard();
                } else {
                    // Same fallback for Discard.
                    dismiss();
                }
            }
        });
    }

    /** Sizes are given in sp and kept in pixels, like the size the card's text is given. */
    private void setTextSizeClick(View view, int textViewId, final int sizeSp) {
        view.findViewById(textViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTextSize = Utils.spToPx(sizeSp);
                mAddTextEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }
        });
    }

    /** Rounded like the background ContentEditorActivity gives the placed text. */
    private void showBackgroundColor() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 8 dp corners; a fresh drawable is made each time rather than the old one being changed.
        gradientDrawable.setCornerRadius(Utils.dpToPx(8));
        gradientDrawable.setColor(mBackgroundColor);
        mAddTextEditText.setBackground(gradientDrawable);
    }
}
