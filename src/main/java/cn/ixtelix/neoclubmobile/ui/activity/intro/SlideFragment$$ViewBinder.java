/*
 * Binds a SlideFragment's four views. bind requires the title, image, content and finish-button
 * views to be present in the source, casts them to TextView or ImageView, and stores them in the
 * target's fields; unbind sets all four to null. No click listener is wired here, because
 * SlideFragment attaches the finish button's listener itself.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class SlideFragment$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.intro.SlideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.img_intro, "field 'mIntro'");
    target.mIntro = (ImageView) finder.castView(view, R.id.img_intro, "field 'mIntro'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'mContent'");
    target.mContent = (TextView) finder.castView(view, R.id.txt_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.txt_btn_finish, "field 'mFinish'");
    target.mFinish = (TextView) finder.castView(view, R.id.txt_btn_finish, "field 'mFinish'");
  }

  /**
   * After unbind, any access to these fields hits null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mIntro = null;
    target.mContent = null;
    target.mFinish = null;
  }
}
