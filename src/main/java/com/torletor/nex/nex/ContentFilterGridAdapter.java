/*
 * BaseAdapter over a list the caller owns. getView reuses a convertView when one is given, and
 * otherwise inflates a tile sized to a sixth of the given screen height. It then fills the name
 * and the check mark from the pair at that position.
 */
package com.torletor.nex.nex;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The category tiles of Home's filter grid, in the order of Home's list. Each pair holds the
 * category's name and whether it is the chosen one, which shows the tile's check mark.
 */
public class ContentFilterGridAdapter extends BaseAdapter {
    Context mContext;
    List<Pair<String, Boolean>> mCategoryList;
    int mScreenHeight;

    public ContentFilterGridAdapter(Context context, List<Pair<String, Boolean>> categoryList, int screenHeight) {
        mContext = context;
        mCategoryList = categoryList;
        mScreenHeight = screenHeight;
    }

    @Override
    public int getCount() {
        return mCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot, not the category, if the caller reorders
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new tiles get the height; recycled ones keep the params set when they were
        // inflated, e.g. 320 px on a 1920 px screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.content_filter_grid_item, parent, false);
            // Three rows of two tiles share about half of the screen's height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenHeight / 6));
        }
        TextView name = convertView.findViewById(R.id.filterNameTxtVw);
        ImageView isSelected = convertView.findViewById(R.id.filterSelectedImgVw);
        Pair<String, Boolean> category = mCategoryList.get(position);
        name.setText(category.first);
        // GONE rather than INVISIBLE frees the check mark's space on unchosen tiles.
        isSelected.setVisibility(category.second ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
