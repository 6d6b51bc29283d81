/*
 * Lays out skill tags in a grid backed by a SkillTagGroupAdapter. bindData resets the adapter's
 * data and placeholder mode. It then sizes this view to exactly columns times skill_tag_width by
 * rows times skill_tag_height. onMeasure asks for the full content height, so every row is drawn
 * at once rather than scrolled.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.skill.SkillTagGroupAdapter;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Skill tag group;
 *
 */
public class SkillTagGroup extends GridView {

    private SkillTagGroupAdapter mAdapter;

    /**
     * Only the XML-inflation constructor exists. Its four columns are overridden by the first
     * bindData call.
     */
    public SkillTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a MeasureSpec.
        // With AT_MOST, GridView measures the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void init(Context context) {
        setNumColumns(4);
        mAdapter = new SkillTagGroupAdapter(context);
        setAdapter(mAdapter);

    }

    public void bindData(List<SkillModel> list, int origin) {
        bindData(list, origin, 0);
    }

    /**
     * flag is a bit set, and only FLAG_SHOW_PLACEHOLDER is tested. A null list is logged and
     * replaced by an empty one, so the adapter never receives null.
     */
    public void bindData(List<SkillModel> list, int origin, int flag) {
        if (list == null) {
            Logger.e("empty skill list");
            list = new ArrayList<>();
        }
        mAdapter.reset(list, origin);
        mAdapter.setShowPlaceholder((flag & FLAG_SHOW_PLACEHOLDER) > 0);
        mAdapter.notifyDataSetChanged();

        // For example, an adapter count of 6 gives 4 columns and ceil(6/4) = 2 rows. An empty list
        // gives 0 columns. With the placeholder flag, origin sets the column count instead.
        int col = Math.min(mAdapter.getCount(), 4);
        int row = (int) Math.ceil(1.0 * mAdapter.getCount() / 4);
        if ((flag & FLAG_SHOW_PLACEHOLDER) > 0) {
            col = origin;
        }
        updateRowNumber(col, row);
    }

    public void setOnClickItemListener(OnClickItemListener l) {
        mAdapter.setOnClickItemListener(l);
    }

    /**
     * Needs layout params already set, for example from an XML layout, because it changes them in
     * place. For example, col 4 and row 2 give a width of 4 × skill_tag_width and a height of 2 ×
     * skill_tag_height.
     */
    private void updateRowNumber(int col, int row) {
        setNumColumns(col);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.skill_tag_width) * col;
        params.height = getContext().getResources().getDimensionPixelSize(R.dimen.skill_tag_height) * row;
        setLayoutParams(params);
    }

    public interface OnClickFooterListener {
        void onClick();
    }

    public interface OnClickItemListener {
        void onClick(SkillModel skill, boolean isAdded);
    }

    /**
     * A single bit (0x10), tested in bindData with a bitwise AND.
     */
    public static final int FLAG_SHOW_PLACEHOLDER  = 0x00000010;
}
