/*
 * A flow layout of skill tags that report clicks to one listener. addAll clears the children and
 * inflates a tag for each skill, using the background of the given style. In add style it also
 * appends a final button that calls onClickAdd instead of onClickSkill. Each tag reads mListener
 * when clicked, so a listener set after the tags are built still gets the clicks.
 */
package cn.ixtelix.neoclubmobile.ui.widget.role;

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
   * Style codes passed to addAll and addTag. They choose the tag background and whether an add
   * button is appended.
   */
  public static final int STYLE_MY_SKILL = 0;
  public static final int STYLE_ADD_SKILL = 1;

  public interface OnClickSkillListener {
    public void onClickSkill(SkillModel skill);
    public void onClickAdd();
  }

  public SkillTagFlow(Context context) {
    super(context);
    init();
  }

  public SkillTagFlow(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    init();
  }

  public SkillTagFlow(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    init();
  }

  private void init() {

  }

  /**
   * May be null, and then clicks do nothing.
   */
  private OnClickSkillListener mListener;

  public void setOnSkillClickListener(OnClickSkillListener listener) {
    mListener = listener;
  }

  /**
   * Uses the own-skill style, which appends no add button.
   */
  public void addAll(List<SkillModel> skillModels) {
    addAll(skillModels, STYLE_MY_SKILL);
  }

  public void addAll(List<SkillModel> skillModels, int style) {
    // A null list still clears the layout, and in add style the add button is still appended.
    removeAllViews();
    if (skillModels != null) {
      for (SkillModel skillModel : skillModels) {
        addTag(skillModel, style);
      }
    }
    // The add button is added after every skill tag, so it is the last child.
    if (style == STYLE_ADD_SKILL) {
      addAddButton();
    }
  }

  /**
   * skill must not be null. Each click handler holds its own skill, so a tag reports the skill it
   * shows.
   */
  public void addTag(final SkillModel skill, int style) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_skill_tag_full, this, false);
    SkillViewHolder viewHolder = new SkillViewHolder(view);
    viewHolder.skill.setText(skill.getName());
    viewHolder.skillContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onClickSkill(skill);
        }
      }
    });
    switch (style) {
      case STYLE_MY_SKILL:
        viewHolder.skillContainer.setBackgroundResource(R.drawable.widget_skill_tag_mine);
        break;
      case STYLE_ADD_SKILL:
        viewHolder.skillContainer.setBackgroundResource(R.drawable.widget_skill_tag_add);
        break;
      // Any other style keeps the background defined in the item layout.
      default:
        break;
    }
    addView(view);
  }

  /**
   * Reuses the skill tag layout with fixed text and the add background. Its click calls
   * onClickAdd.
   */
  public void addAddButton() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_skill_tag_full, this, false);
    SkillViewHolder viewHolder = new SkillViewHolder(view);
    viewHolder.skill.setText("自定义");
    viewHolder.skillContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) {
          mListener.onClickAdd();
        }
      }
    });
    viewHolder.skillContainer.setBackgroundResource(R.drawable.widget_skill_tag_add);
    addView(view);
  }

  static class SkillViewHolder {

    private View view;

    public SkillViewHolder(View view) {
      this.view = view;
      ButterKnife.bind(this, view);
    }

    @Bind(R.id.vg_skillContainer)
    ViewGroup skillContainer;

    @Bind(R.id.txt_skillName)
    TextView skill;

  }
}
