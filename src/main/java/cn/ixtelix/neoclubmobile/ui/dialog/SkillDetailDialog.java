/*
 * Shows a skill's text in a dialog with a fixed title and a close button. The title, message and
 * button are applied in create, so they replace any set earlier on the builder.
 */
package cn.ixtelix.neoclubmobile.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class SkillDetailDialog extends AlertDialog {
    private SkillDetailDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {
        private String skill;

        public Builder(Context context, String skill) {
            super(context);
            this.skill = skill;
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }

        @Override
        public AlertDialog create() {
            setTitle("技能详情");
            setMessage(skill);
            setPositiveButton("关闭", null);
            return super.create();
        }
    }
}
