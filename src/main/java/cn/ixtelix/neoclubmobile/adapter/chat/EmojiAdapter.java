/*
 * Shows a list of emoji strings in a grid. ArrayAdapter inflates each cell and writes the string
 * at that position into the emoji text view. The adapter then binds its own mEmoji field to that
 * cell.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

import java.util.List;

/**
 * 表情adapter
 */
public class EmojiAdapter extends ArrayAdapter<String> {

    @Bind(R.id.txt_emoji)
    TextView mEmoji;

    public EmojiAdapter(Context context, List<String> objects) {
        super(context, R.layout.grid_item_emoji, R.id.txt_emoji, objects);
    }

    /**
     * The text is filled by ArrayAdapter. After this call mEmoji points at the most recently
     * returned cell, not at a cell for a given position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
    }
}
