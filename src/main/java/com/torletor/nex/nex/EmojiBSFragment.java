/*
 * Shows the fixed emoji list in a five-column grid. getEmojis turns the code points into strings,
 * and EmojiAdapter binds one string per row_emoji cell. Each cell's click passes its string to the
 * listener, if one is set, before dismissing the sheet.
 */
package com.torletor.nex.nex;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a grid of emoji. Picking one hands it to the EmojiListener and closes the
 * sheet.
 */
public class EmojiBSFragment extends BottomSheetDialogFragment {

    /**
     * Columns of the GridLayoutManager; the thirty code points fill six full rows.
     */
    private static final int COLUMNS = 5;

    /** Code points of the emoji on offer, in the order they are shown. */
    private static final int[] EMOJI_CODE_POINTS = {
            0x1F600, 0x1F602, 0x1F60D, 0x1F618, 0x1F60E, 0x1F609, 0x1F914, 0x1F622, 0x1F621, 0x1F631,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F494, 0x1F525, 0x2B50, 0x1F389,
            0x1F381, 0x1F382, 0x1F355, 0x2615, 0x1F37A, 0x1F436, 0x1F431, 0x1F308, 0x2600, 0x1F319
    };

    private EmojiListener mEmojiListener;

    public interface EmojiListener {
        void onEmojiClick(String emojiUnicode);
    }

    /**
     * Set this before showing the sheet; with no listener, a pick only dismisses it.
     */
    public void setEmojiListener(EmojiListener emojiListener) {
        mEmojiListener = emojiListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_bottom_emoji_dialog, container, false);
        RecyclerView rvEmoji = contentView.findViewById(R.id.rvEmoji);
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        rvEmoji.setAdapter(new EmojiAdapter(getEmojis()));
        return contentView;
    }

    /**
     * Static and rebuilt on every call, so it works without a fragment instance.
     */
    public static List<String> getEmojis() {
        List<String> emojis = new ArrayList<>();
        for (int codePoint : EMOJI_CODE_POINTS) {
            // Character.toChars yields two chars for code points above 0xFFFF, such as 0x1F600,
            // and one char for 0x2764, so string lengths differ.
            emojis.add(new String(Character.toChars(codePoint)));
        }
        return emojis;
    }

    /**
     * Inner rather than static, so its holders reach mEmojiListener and dismiss of the enclosing
     * fragment.
     */
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

        private List<String> mEmojis;

        EmojiAdapter(List<String> emojis) {
            mEmojis = emojis;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.txtEmoji.setText(mEmojis.get(position));
        }

        @Override
        public int getItemCount() {
            return mEmojis.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtEmoji;

            ViewHolder(View itemView) {
                super(itemView);
                txtEmoji = itemView.findViewById(R.id.txtEmoji);
                // The listener is attached once per holder and reads the position at click time,
                // so a recycled holder reports the emoji it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEmojiListener != null) {
                            mEmojiListener.onEmojiClick(mEmojis.get(getAdapterPosition()));
                        }
                        // Dismisses even when no listener is set.
                        dismiss();
                    }
                });
            }
        }
    }
}
