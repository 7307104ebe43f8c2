/*
 * Feeds a RecyclerView with one TextView per font style, each drawn in its own typeface and
 * labelled with its display name. Both the typeface and the label come from the bound position
 * through Font_Styles.fromInteger. The item count comes from the style list passed in, or from
 * getAvailableStylesList. A click on a row reads back the typeface already set on that TextView
 * and hands it to the listener set with setOnStylePickerClickListener, if one is set. Because the
 * listener is read at click time, it can be set or replaced at any time after the adapter is
 * built.
 */
package com.torletor.nex.nex.Uploader;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletor.nex.nex.R;
import com.torletor.nex.nex.model.Font_Styles;

import java.util.ArrayList;
import java.util.List;

public class TextStylePickerAdapter extends RecyclerView.Adapter<TextStylePickerAdapter.ViewHolder> {

    // Member Variables
    private List<Font_Styles> mStylePickerColors;
    private LayoutInflater inflater;
    private Context context;
    private OnStylePickerClickListener OnStylePickerClickListener;

     TextStylePickerAdapter(@NonNull Context context, @NonNull List<Font_Styles> stylePickerColors) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        mStylePickerColors = stylePickerColors;
    }

     /**
      * Uses the seven-entry list built by getAvailableStylesList.
      */
     TextStylePickerAdapter(@NonNull Context context) {
        this(context, getAvailableStylesList(context));
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.text_style_picker_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Typeface is set before text. A position whose Font_Styles value matches no switch case
        // leaves both the typeface and the label null.
        holder.StylePickerView.setTypeface(getFontStyle(position));
        holder.StylePickerView.setText(getFontStyleName(position));
    }

    @Override
    public int getItemCount() {
        return mStylePickerColors.size();
    }

    public void setOnStylePickerClickListener(TextStylePickerAdapter.OnStylePickerClickListener listener) {
        OnStylePickerClickListener = listener;
    }

    /**
     * Loads the font file from the app assets on every call, so each bind creates a new Typeface.
     * For example, a position that maps to LOBSTER loads fontstyles/lobster-regular.ttf, while any
     * unmatched value returns null.
     */
    private Typeface getFontStyle(int position){

        Font_Styles StyleIndex =  Font_Styles.fromInteger(position);
        Typeface tf = null;
        switch (StyleIndex){
               case SPECIAL_ELITE:
                   tf = Typeface.createFromAsset(context.getAssets(),"fontstyles/specialelite-regular.ttf");
                   break;
               case CONCERT:
                   tf = Typeface.createFromAsset(context.getAssets(), "fontstyles/concertone-regular.ttf");
                   break;
               case LOBSTER:
                   tf = Typeface.createFromAsset(context.getAssets(), "fontstyles/lobster-regular.ttf");
                   break;
               case ROBOTO:
                    tf = Typeface.createFromAsset(context.getAssets(), "fontstyles/roboto-black.ttf");
                    break;
               case UBUNTU:
                   tf = Typeface.createFromAsset(context.getAssets(), "fontstyles/ubuntu-medium.ttf");
                   break;
               case COURGETTE:
                   tf = Typeface.createFromAsset(context.getAssets(), "fontstyles/courgette-regular.ttf");
                   break;
               case MONTSERRAT:
                   tf = Typeface.createFromAsset(context.getAssets(), "fontstyles/montserrat-medium.ttf");
                   break;
           }
        return tf;
    }

    /**
     * Maps the same Font_Styles value as getFontStyle to its display label, so a row's name and
     * typeface always agree; unmatched values return null.
     */
    private String getFontStyleName(int position){
        Font_Styles StyleIndex = Font_Styles.fromInteger(position);
        String FontStyle = null;
        switch (StyleIndex){
            case SPECIAL_ELITE:
                FontStyle = "Special Elite";
                break;
            case CONCERT:
                FontStyle = "Concert";
                break;
            case LOBSTER:
                FontStyle = "Lobster";
                break;
            case ROBOTO:
                FontStyle = "Roboto";
                break;
            case UBUNTU:
                FontStyle = "Ubuntu";
                break;
            case COURGETTE:
                FontStyle = "Courgette";
                break;
            case MONTSERRAT:
                FontStyle = "Montserrat";
                break;
        }
        return FontStyle;
    }


    /**
     * Receives the Typeface of the clicked row, read from the TextView itself.
     */
    public interface OnStylePickerClickListener {
        void onStylePickerClickListener(Typeface Style);
    }

    /**
     * Inner, non-static class so the click handler can read the adapter's current listener field
     * at click time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView StylePickerView;

        public ViewHolder(View itemView) {
            super(itemView);
            StylePickerView = (TextView) itemView.findViewById(R.id.style_picker_view);
            StylePickerView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no listener set, a click does nothing. The typeface passed on
                            // is whatever onBindViewHolder last set on this view.
                            if (OnStylePickerClickListener != null)
                                OnStylePickerClickListener.onStylePickerClickListener(((TextView)v).getTypeface());
                        }
                    }
            );
        }
    }


    /**
     * Returns a new mutable list of seven styles on each call, so callers may change their copy
     * without affecting others.
     */
    public  static List<Font_Styles> getAvailableStylesList(Context context){

        List<Font_Styles> styles = new ArrayList<>();
        styles.add(Font_Styles.SPECIAL_ELITE);
        styles.add(Font_Styles.CONCERT);
        styles.add(Font_Styles.LOBSTER);
        styles.add(Font_Styles.ROBOTO);
        styles.add(Font_Styles.COURGETTE);
        styles.add(Font_Styles.MONTSERRAT);
        styles.add(Font_Styles.UBUNTU);
        return styles;
    }

}
