/*
 * A row with a text label, a switch and a divider. It inflates its layout, binds the children, and
 * exposes the switch state, its listener, the label and the divider through thin setters.
 */
package cn.ixtelix.neoclubmobile.ui.widget.form;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormSwitch extends LinearLayout
{
    @Bind(R.id.txt_label)            TextView           mLabel;
    @Bind(R.id.switchCompat)         SwitchCompat       mSwitch;
    @Bind(R.id.divider)              View               mDivider;



    public FormSwitch(Context context)
    {
        this(context, null);
    }

    public FormSwitch(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_form_switch, this);

        ButterKnife.bind(this);

        init(context, attrs);
    }

    /**
     * The listener is set on the inner switch, so its callback receives the switch view, not this
     * row.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l)
    {
        mSwitch.setOnCheckedChangeListener(l);
    }

    public void showDivider(boolean show)
    {
        if(show)
        {
            mDivider.setVisibility(VISIBLE);
        }
        else
        {
            mDivider.setVisibility(GONE);
        }
    }

    public void setValue(boolean value)
    {
        // setChecked notifies the listener set through setOnCheckedChangeListener whenever the
        // state changes. Set initial values before attaching a listener if those calls should not
        // trigger it.
        mSwitch.setChecked(value);
    }

    public void setText(CharSequence text)
    {
        mLabel.setText(text);
    }

    private void init(Context context, AttributeSet attrs)
    {
    }

}
