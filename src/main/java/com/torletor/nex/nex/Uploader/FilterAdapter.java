/*
 * Lists every filter value in a RecyclerView as one text row and reports the tapped row's filter
 * to a FilterListener. The array of values is read once per adapter, and the row position indexes
 * it both when binding the label and when handling a click. The label is built from the constant's
 * name, not from a resource.
 */
package com.torletor.nex.nex.Uploader;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletor.nex.nex.R;
import com.torletor.nex.nex.model.Filter_Type;

/**
 * One entry per Filter_Type, in declaration order, NONE first. A tap reports that entry's filter
 * to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private FilterListener mFilterListener;
    /**
     * Fixed for the adapter's life: row i on screen is always mFilters[i], which the click handler
     * relies on.
     */
    private Filter_Type[] mFilters = Filter_Type.values();

    public FilterAdapter(FilterListener filterListener) {
        mFilterListener = filterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mFilterNameTxtVw.setText(getFilterName(mFilters[position]));
    }

    @Override
    public int getItemCount() {
        return mFilters.length;
    }

    /** AUTO_FIX is shown as "Auto Fix". */
    private static String getFilterName(Filter_Type filter) {
        StringBuilder name = new StringBuilder();
        // Each word keeps its first character and lowercases the rest, and each word after the
        // first is preceded by one space; a single word such as "ABC" gives "Abc".
        for (String word : filter.name().split("_")) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return name.toString();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mFilterNameTxtVw;

        ViewHolder(View itemView) {
            super(itemView);
            mFilterNameTxtVw = itemView.findViewById(R.id.filterNameTxtVw);
            // The listener is set once per holder, not on every bind, so it reads the holder's
            // adapter position at tap time to find the filter of the row it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFilterListener.onFilterSelected(mFilters[getAdapterPosition()]);
                }
            });
        }
    }

    public interface FilterListener {
        void onFilterSelected(Filter_Type effect);
    }
}
