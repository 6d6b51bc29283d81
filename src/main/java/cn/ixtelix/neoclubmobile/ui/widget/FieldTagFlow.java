/*
 * A flow layout of text tags, one per field. resetAll clears every child and adds a tag for each
 * field's name. addTag inflates one tag view, sets its text through a ViewHolder and appends it.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.team.FieldModel;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class FieldTagFlow extends FlowLayout {
    public FieldTagFlow(Context context) {
        super(context);
    }

    public FieldTagFlow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FieldTagFlow(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void resetAll(List<FieldModel> fields) {
        removeAllViews();
        // A null list leaves the layout empty instead of failing.
        if (fields != null) {
            for (FieldModel field : fields) {
                addTag(field.getName());
            }
        }
    }

    public void addTag(String field) {
        // attachToRoot is false so the tag gets this layout's params, and addView below adds it
        // exactly once.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_skill_tag_full, this, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.name.setText(field);
        addView(view);
    }

    /**
     * Used only to reach the tag's text view; it is not kept after addTag returns.
     */
    static class ViewHolder {
        @Bind(R.id.txt_skillName) TextView name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
