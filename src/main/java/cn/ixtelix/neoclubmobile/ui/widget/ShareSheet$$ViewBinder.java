/*
 * Wires ShareSheet's click handlers to views in its inflated layout. bind looks up each required
 * id under source and attaches a debounced listener that calls the matching target method. unbind
 * has nothing to clear, because no view references are stored on the target.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class ShareSheet$$ViewBinder<T extends ShareSheet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the
    // handler in that failure message.
    view = finder.findRequiredView(source, R.id.vg_container, "method 'onClickContainer'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the first, so a quick double tap cannot start the same share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_weibo, "method 'onClickWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickWeibo();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_wechat, "method 'onClickWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_wxcircle, "method 'onClickWxcircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickWxcircle();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_qq, "method 'onClickQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickQQ();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
