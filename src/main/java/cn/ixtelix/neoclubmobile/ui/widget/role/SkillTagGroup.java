/*
 * Shows a list of short text tags as a non-scrolling grid of at most four columns, sized in pixels
 * to fit the tags it holds. Callers pass strings, or SkillModel names, to bindTags. bindTags
 * stores them in the inner adapter, caps the visible count at the given size and resizes the grid
 * from the capped count. Each cell shows its tag with either a circle or a tag icon, as chosen by
 * setShowTag. A tap goes to the listener when one is set; otherwise a dialog appears only if the
 * name is wider than its text view.
 */
package cn.ixtelix.neoclubmobile.ui.widget.role;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;
import cn.ixtelix.neoclubmobile.ui.dialog.SkillDetailDialog;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SkillTagGroup extends GridView{
    private SkillTagGroupAdapter mAdapter;
    public interface OnClickItemListener{
        void onClick(String skill,boolean isTextOverflow);
    }

    public SkillTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * An AT_MOST height this large makes the grid measure every row instead of a scrollable
     * window, so it can sit inside a scrolling parent. The shift by 2 keeps the size clear of the
     * two mode bits that a MeasureSpec packs into its top.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Four columns is only the starting layout; bindTags replaces it with the capped count. The
     * adapter is created once here and reused for every later bind.
     */
    private void init(Context context) {
        setNumColumns(4);
        mAdapter = new SkillTagGroupAdapter(context);
        setAdapter(mAdapter);
    }

    public void setShowTag(boolean showTag) {
        mAdapter.setShowTag(showTag);
    }

    public void bindSkills(List<SkillModel> skills,int size){
        List<String> tags = new ArrayList<>();
        for (SkillModel skill :
                skills) {
            tags.add(skill.getName());
        }
        bindTags(tags, size);
    }

    /**
     * A null list is logged and treated as empty. The count is then 0, which gives zero columns
     * and a width and height of zero.
     */
    public void bindTags(List<String> skills,int size){
        if (skills == null) {
            Logger.e("empty skill list");
            skills = new ArrayList<>();
        }
        // reset keeps the caller's list itself rather than a copy, so later changes to that list
        // show up whenever the adapter next builds cells.
        mAdapter.reset(skills,size);
        mAdapter.notifyDataSetChanged();
        // col and row both use the capped adapter count, with col at most 4. For example, 7
        // skills with size 8 give col 4 and row ceil(7/4) = 2.
        int col = Math.min(mAdapter.getCount(),4);
        int row =(int)Math.ceil(1.0 * mAdapter.getCount() / 4);
        updateRowNumber(col, row);
    }

    public void setOnClickItemListener(OnClickItemListener listener){
        mAdapter.setOnClickItemListener(listener);
    }

    /**
     * Width is one skill_tag_width per column and height one skill_tag_height per row. This needs
     * layout params to exist already, as they do once the view sits inside a parent layout.
     */
    private void updateRowNumber(int col, int row) {
        setNumColumns(col);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.skill_tag_width) * col;
        params.height = getContext().getResources().getDimensionPixelSize(R.dimen.skill_tag_height) * row;
        setLayoutParams(params);
    }

    /**
     * Cell data comes from mSkills, not from the empty list given to the ArrayAdapter superclass.
     * getCount and getView must both read mSkills for the positions to match.
     */
    public static class SkillTagGroupAdapter extends ArrayAdapter<String> {
        private OnClickItemListener mOnClickItemListener;
        private List<String> mSkills = new ArrayList<>();
        private boolean mShowTag;
        private final static int TYPE_ITEM = 256;
        private final static int TYPE_PLACEHOLDER = 768;
        private int mSize;

        public void setOnClickItemListener(OnClickItemListener listener) {
            mOnClickItemListener = listener;
        }

        public void reset(List<String> skillModels, int size) {
            mSkills = skillModels;
            mSize = size;
        }

        public SkillTagGroupAdapter(Context context) {
            this(context, 4);
        }

        public SkillTagGroupAdapter(Context context, int size) {
            super(context, R.layout.widget_skill_tag, new ArrayList<String>());
            mSize = size;
        }

        public void setShowTag(boolean showTag) {
            mShowTag = showTag;
        }

        public int getSize() {
            return mSize;
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_ITEM;
        }

        /**
         * A fresh holder is built on every call, even for a recycled view, so skill and
         * itemViewType always match this position. Background, colour and icon visibility are set
         * every time because a recycled view may still carry another cell's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.widget_skill_tag, parent, false);
            }
            ItemViewHolder item = new ItemViewHolder(view);
            item.itemViewType = getItemViewType(position);
            item.container.setBackgroundResource(R.color.none);
            String skill = mSkills.get(position);
            item.skill = skill;
            item.name.setTextColor(getContext().getResources().getColor(R.color.skill_blue));
            item.name.setText(skill);
            // mShowTag is read only here, so setShowTag affects just the cells drawn after the
            // call.
            if (mShowTag) {
                item.circle.setVisibility(View.GONE);
                item.tag.setVisibility(View.VISIBLE);
            } else {
                item.circle.setVisibility(View.VISIBLE);
                item.tag.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Example: 5 tags with size 3 give 3 cells, and 2 tags with size 3 give 2.
         */
        @Override
        public int getCount() {
            return Math.min(mSkills.size(), mSize);
        }

        class ItemViewHolder {
            @Bind(R.id.vg_container)
            ViewGroup container;
            @Bind(R.id.txt_name)
            TextView name;
            @Bind(R.id.img_circle)
            ImageView circle;
            @Bind(R.id.img_tag)
            ImageView tag;

            String skill;
            int itemViewType;

            /**
             * With a listener set, every tap goes to it along with the overflow flag. Without one,
             * a tap opens SkillDetailDialog only when the name does not fit, and otherwise does
             * nothing.
             */
            @OnClick(R.id.vg_container)
            void onClickContainer() {
                switch (itemViewType) {
                    case TYPE_ITEM:
                        if (skill != null) {
                            boolean isTextOverflow = isTextOverflow();
                            if (mOnClickItemListener != null) {
                                mOnClickItemListener.onClick(skill, isTextOverflow);
                            } else if (isTextOverflow) {
                                new SkillDetailDialog.Builder(getContext(), skill).show();
                            }
                        }
                        break;
                    case TYPE_PLACEHOLDER:
                        break;
                }
            }

            /**
             * Measures the full text at the view's text size and compares the truncated width with
             * the view's width. Example: a measured 120.7 px becomes 120, which is not over a
             * width of 120, so there is no overflow.
             */
            private boolean isTextOverflow() {
                Paint paint = new Paint();
                paint.setTextSize(name.getTextSize());
                float size = paint.measureText(name.getText().toString());
                return (int) size > name.getWidth();
            }

            public ItemViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
