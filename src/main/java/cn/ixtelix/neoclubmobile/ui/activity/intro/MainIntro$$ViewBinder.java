/*
 * Finds the indicator_container view in the given source, casts it and stores it in
 * MainIntro.mIndicatorContainer; unbind clears that field so the target no longer holds the view.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class MainIntro$$ViewBinder<T extends MainIntro> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator_container, "field 'mIndicatorContainer'");
    target.mIndicatorContainer = finder.castView(view, R.id.indicator_container, "field 'mIndicatorContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mIndicatorContainer = null;
  }
}
