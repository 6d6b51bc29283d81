/*
 * Wires a FindMoneyAdapter row holder to its inflated row layout for ButterKnife. bind looks up
 * the photo, name and intro views of both profile slots, casts each to the holder field's type,
 * and sets debounced click listeners on the two slot containers that call the holder's matching
 * click methods. unbind later clears the view fields.
 */
package cn.ixtelix.neoclubmobile.adapter.mentor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class FindMoneyAdapter$ItemViewHolder$$ViewBinder<T extends FindMoneyAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every id used here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.img_photo1, "field 'photo1'");
    target.photo1 = finder.castView(view, R.id.img_photo1, "field 'photo1'");
    view = finder.findRequiredView(source, R.id.txt_name1, "field 'name1'");
    target.name1 = finder.castView(view, R.id.txt_name1, "field 'name1'");
    view = finder.findRequiredView(source, R.id.txt_intro1, "field 'intro1'");
    target.intro1 = finder.castView(view, R.id.txt_intro1, "field 'intro1'");
    view = finder.findRequiredView(source, R.id.img_photo2, "field 'photo2'");
    target.photo2 = finder.castView(view, R.id.img_photo2, "field 'photo2'");
    view = finder.findRequiredView(source, R.id.txt_name2, "field 'name2'");
    target.name2 = finder.castView(view, R.id.txt_name2, "field 'name2'");
    view = finder.findRequiredView(source, R.id.txt_intro2, "field 'intro2'");
    target.intro2 = finder.castView(view, R.id.txt_intro2, "field 'intro2'");
    view = finder.findRequiredView(source, R.id.vg_container1, "method 'onClickContainer1'");
    // The listener captures target, so this container keeps calling the same holder.
    // DebouncingOnClickListener drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickContainer1();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_container2, "method 'onClickContainer2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickContainer2();
      }
    });
  }

  /**
   * Only the view fields are cleared; the container listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.photo1 = null;
    target.name1 = null;
    target.intro1 = null;
    target.photo2 = null;
    target.name2 = null;
    target.intro2 = null;
  }
}
