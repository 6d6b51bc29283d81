/*
 * Lays out skill tags in cells capped at a maximum count, and can pad the rest with blank
 * placeholder cells. getCount and getItemViewType decide which positions are skills and which are
 * placeholders. getView reuses or inflates the tag layout, binds a fresh ItemViewHolder and styles
 * it by type. A click on a skill goes to the listener if one is set; otherwise it opens the
 * skill's detail dialog, but only when the name is cut off.
 */
package cn.ixtelix.neoclubmobile.adapter.skill;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;
import cn.ixtelix.neoclubmobile.ui.dialog.SkillDetailDialog;
import cn.ixtelix.neoclubmobile.ui.widget.SkillTagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表
 */
public class SkillTagGroupAdapter extends ArrayAdapter<SkillModel> {

	private static final int TYPE_ITEM        = 0x100;
	private static final int TYPE_PLACEHOLDER = 0x300;

	private List<SkillModel> mSkills;
	/**
	 * Cell limit; the one-argument constructor uses 4.
	 */
	private int              mSize;
	private SkillTagGroup.OnClickItemListener mOnClickItemListener;

	private boolean mShowPlaceholder;

	public void setOnClickItemListener(SkillTagGroup.OnClickItemListener listener) {
		mOnClickItemListener = listener;
	}

	/**
	 * Keeps the given list itself and does not call notifyDataSetChanged.
	 */
	public void reset(List<SkillModel> skillModels, int size) {
		mSkills = skillModels;
		mSize = size;
	}

	public void setShowPlaceholder(boolean showPlaceholder) {
		mShowPlaceholder = showPlaceholder;
	}

	public SkillTagGroupAdapter(Context context) {
		this(context, 4);
	}

	public SkillTagGroupAdapter(Context context, int size) {
		super(context, R.layout.widget_skill_tag, new ArrayList<SkillModel>());
		mSkills = new ArrayList<>();
		mSize = size;
	}

	public int getSize() {
		return mSize;
	}

	@Override
	public int getItemViewType(int position) {
		// With 2 skills, a limit of 4 and placeholders on, the positions give item, item,
		// placeholder, placeholder; with placeholders off, positions past the skills return 0.
		return position < mSkills.size() ? TYPE_ITEM : mShowPlaceholder ? TYPE_PLACEHOLDER : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.widget_skill_tag, parent, false);
		} else {
			view = convertView;
		}

		ItemViewHolder item = new ItemViewHolder(view);
		item.itemViewType = getItemViewType(position);

		switch(item.itemViewType) {
		case TYPE_ITEM:
			item.container.setBackgroundResource(R.color.none);
			SkillModel skill = mSkills.get(position);
			item.skill = skill;

			item.name.setTextColor(getContext().getResources().getColor(R.color.skill_blue));
			item.name.setText(skill.getName());
			break;

		case TYPE_PLACEHOLDER:
			item.container.setBackgroundResource(R.color.none);
			item.name.setTextColor(getContext().getResources().getColor(R.color.textColorPrimaryInverse));
			item.name.setText("");
			break;

		default:
			break;
		}

		return view;
	}

	@Override
	public int getCount() {
		// Placeholders fill the grid to mSize cells; without them the count is the skill count
		// capped at mSize, so 6 skills and a limit of 4 give 4.
		return mShowPlaceholder ? mSize : Math.min(mSkills.size(), mSize);
	}

	class ItemViewHolder {

		@Bind(R.id.vg_container)
		ViewGroup container;
		@Bind(R.id.txt_name)
		TextView  name;

		SkillModel skill;
		/**
		 * Records the type getView chose, so a click can ignore placeholder cells.
		 */
		int        itemViewType;

		public ItemViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@OnClick(R.id.vg_container)
		void onClickContainer() {
			switch(itemViewType) {
			case TYPE_ITEM:
				if(skill != null) {
					boolean isTextOverflow = isTextOverflow();
					if(mOnClickItemListener != null) {
						mOnClickItemListener.onClick(skill, isTextOverflow);
					} else {
						if(isTextOverflow) {
							new SkillDetailDialog.Builder(getContext(), skill).show();
						}
					}
				}
				break;
			}
		}

		/**
		 * Compares the name's width at its text size with the view's width. The measurement is
		 * truncated, so 120.7 px in a 120 px view counts as fitting.
		 */
		private boolean isTextOverflow() {
			Paint paint = new Paint();
			paint.setTextSize(name.getTextSize());
			float size = paint.measureText(name.getText().toString());
			return (int)size > name.getWidth();
		}
	}
}
