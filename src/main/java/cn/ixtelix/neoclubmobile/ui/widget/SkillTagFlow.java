/*
 * Shows a user's skills as wrapping tag views and sends taps to one listener. addAll clears the
 * layout, then adds one tag per SkillModel through addTag. With STYLE_ADD_SKILL it also appends a
 * final tag from addAddButton. Each tag inflates the same item layout, and a SkillViewHolder binds
 * that layout's container and label. Each click handler reads mListener when the tap happens, not
 * when the tag is built, so a listener set after addAll still receives clicks.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class SkillTagFlow extends FlowLayout {

    /**
     * May be null. Both click handlers check it first, so taps before setOnSkillClickListener do
     * nothing.
     */
    private OnClickSkillListener mListener;

    public SkillTagFlow(Context context) {
        super(context);
        init();
    }

    public SkillTagFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SkillTagFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    public void setOnSkillClickListener(OnClickSkillListener l) {
        mListener = l;
    }

    /**
     * Uses STYLE_MY_SKILL, so no add button is appended.
     */
    public void addAll(List<SkillModel> list) {
        addAll(list, STYLE_MY_SKILL);
    }

    public static final int STYLE_MY_SKILL = 0;
    public static final int STYLE_ADD_SKILL = 1;

    /**
     * removeAllViews runs first, so calling this again replaces the tags rather than adding more.
     * A null list adds no tags, but STYLE_ADD_SKILL still appends the add button. For example,
     * three skills with STYLE_ADD_SKILL give four children, and the add button is last.
     */
    public void addAll(List<SkillModel> list, int style) {
        removeAllViews();
        if (list != null)
            for (SkillModel skill : list) {
                addTag(skill, style);
            }
        if (style == STYLE_ADD_SKILL)
            addAddButton();
    }

    /**
     * The view is inflated with attachToRoot false and added by addView at the end, so the
     * parent's layout params apply. skill must be non-null because getName is called on it. A
     * style other than the two constants keeps the layout's own background.
     */
    public void addTag(SkillModel skill, int style) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_skill_tag_full, this, false);
        SkillViewHolder viewHolder = new SkillViewHolder(v);
        viewHolder.skill.setText(skill.getName());
        viewHolder.skillContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onClickSkill(skill);
            }
        });
        switch (style) {
            case SkillTagFlow.STYLE_MY_SKILL:
                viewHolder.skillContainer.setBackgroundResource(R.drawable.widget_skill_tag_mine);
                break;
            case SkillTagFlow.STYLE_ADD_SKILL:
                viewHolder.skillContainer.setBackgroundResource(R.drawable.widget_skill_tag_add);
                break;
        }
        addView(v);
    }

    /**
     * Uses the same item layout as a skill tag, but its click goes to onClickAdd. It does not
     * clear existing children, so each direct call appends another button.
     */
    public void addAddButton() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_skill_tag_full, this, false);
        SkillViewHolder viewHolder = new SkillViewHolder(v);
        viewHolder.skill.setText("自定义");
        viewHolder.skillContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onClickAdd();
            }
        });
        viewHolder.skillContainer.setBackgroundResource(R.drawable.widget_skill_tag_add);
        addView(v);
    }

    public interface OnClickSkillListener {
        void onClickSkill(SkillModel skill);
        void onClickAdd();
    }

    /**
     * Binds skillContainer and skill through ButterKnife in the constructor, so both fields are
     * ready as soon as it is created.
     */
    static class SkillViewHolder {
        @Bind(R.id.vg_skillContainer) ViewGroup skillContainer;
        @Bind(R.id.txt_skillName) TextView skill;
        private View view;
        public SkillViewHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

}
