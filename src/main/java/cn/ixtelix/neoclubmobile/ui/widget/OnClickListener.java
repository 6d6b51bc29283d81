/*
 * A click listener that holds one int from its constructor and passes it to onClick(int) on every
 * click, so each view's listener carries its own value.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;

public class OnClickListener {
    
    public static abstract class Integer implements View.OnClickListener {
        
        private int mValue;
        
        public Integer(int value) {
            mValue = value;
        }
        
        @Override
        public final void onClick(View v) {
            onClick(mValue);
        }
        
        public abstract void onClick(int value);
        
    }
}
