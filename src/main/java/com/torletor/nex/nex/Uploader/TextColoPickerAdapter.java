/*
 * Supplies a horizontal list of colour swatches for a RecyclerView and reports the colour of a
 * tapped swatch to one optional listener. A caller may pass its own colour list, or take the fixed
 * default palette. Each view holder installs its click handler when created and looks up the
 * colour by its current adapter position at click time, so the reported value always comes from
 * the adapter's list.
 */
package com.torletor.nex.nex.Uploader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.nex.nex.R;

import java.util.ArrayList;
import java.util.List;

public class TextColoPickerAdapter extends RecyclerView.Adapter<TextColoPickerAdapter.ViewHolder>{

    private LayoutInflater inflater;
    /**
     * Colours are ARGB ints; the list size is the item count, and each position's colour is the
     * swatch background.
     */
    private List<Integer> colorPickerColors;
    private OnColorPickerClickListener onColorPickerClickListener;
    private Context context;

    TextColoPickerAdapter(@NonNull Context context, @NonNull List<Integer> colorPickerColors) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.colorPickerColors = colorPickerColors;
    }

    /**
     * Uses the 13-colour default palette resolved from this context; the inflater and context set
     * again here get the same values the delegated constructor stored.
     */
    TextColoPickerAdapter(@NonNull Context context) {
        this(context, getDefaultColors(context));
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public TextColoPickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.color_picker_item_list, parent, false);
        return new TextColoPickerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextColoPickerAdapter.ViewHolder holder, int position) {
        // Only the background changes on rebind, which is enough because the click handler reads
        // the colour from the list at click time.
        holder.colorPickerView.setBackgroundColor(colorPickerColors.get(position));
    }

    @Override
    public int getItemCount() {
        return colorPickerColors.size();
    }

    /**
     * Passing null turns taps into no-ops, since the click handler checks for a listener first.
     */
    public void setOnColorPickerClickListener(OnColorPickerClickListener onColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View colorPickerView;

        public ViewHolder(View itemView) {
            super(itemView);
            colorPickerView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onColorPickerClickListener != null) {
                        // Uses the holder's current adapter position rather than a position
                        // captured when it was bound, so a recycled holder reports the colour it
                        // now shows.
                        onColorPickerClickListener.onColorPickerClickListener(colorPickerColors.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Resolves each colour resource against the given context and returns a new list each call, so
     * callers may change it freely.
     */
    public static List<Integer> getDefaultColors(Context c) {
        List<Integer> colorPickerColors = new ArrayList<>();
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_light_grey));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_dark_grey));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_light_pink));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_purple));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_light_yellow));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_dark_yellow));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_red));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_dark_brown));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_blue));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_blue_aqua));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_navy_blue));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_dark_green));
        colorPickerColors.add(ContextCompat.getColor(c, R.color.list_black));
        return colorPickerColors;
    }

    /**
     * Receives the ARGB int of the tapped swatch.
     */
    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }

}
