package cn.ixtelix.neoclubmobile.ui.widget.recycler;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the post lists. Adds and removes animate as usual, but a changed item (for
 * example a new like count) is redrawn in place instead of cross-fading.
 */
public class CustomItemAnimator extends DefaultItemAnimator {

    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
