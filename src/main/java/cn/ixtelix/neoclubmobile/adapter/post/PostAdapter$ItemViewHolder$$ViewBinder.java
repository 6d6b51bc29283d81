/*
 * Fills the fields of a post row holder (PostAdapter.ItemViewHolder) with views found by id in the
 * row layout, and routes taps on some of those views to the holder's click methods. bind resolves
 * each id with findRequiredView, casts the view to the field's declared type, and for the photo,
 * name, whole-row and comment views attaches a debouncing listener that calls the matching holder
 * method. unbind only clears the view fields; the listeners stay attached to the views themselves.
 */
package cn.ixtelix.neoclubmobile.adapter.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

/**
 * Typed on T so it works for ItemViewHolder and any subclass; all field writes go straight to the
 * holder's package-visible fields.
 */
public class PostAdapter$ItemViewHolder$$ViewBinder<T extends PostAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The photo view both fills a field and takes a click listener, so the same local view is
    // reused for the listener before being reassigned to the next lookup; the description string
    // is only used in the error if the id is absent.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo' and method 'onClickPhoto'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    // DebouncingOnClickListener collapses rapid repeat taps into one call, so a double tap does
    // not open the profile twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // The holder's onClickPhoto forwards to onClickName, so photo and name taps lead to the
        // same screen.
        target.onClickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name' and method 'onClickName'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickName();
      }
    });
    // From here to likeCount the bindings are plain field assignments with no listener.
    view = finder.findRequiredView(source, R.id.img_level, "field 'level'");
    target.level = finder.castView(view, R.id.img_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.roleTag, "field 'roleTag'");
    target.roleTag = finder.castView(view, R.id.roleTag, "field 'roleTag'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'postTime'");
    target.postTime = finder.castView(view, R.id.txt_date, "field 'postTime'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'text'");
    target.text = finder.castView(view, R.id.txt_content, "field 'text'");
    view = finder.findRequiredView(source, R.id.imageGridView, "field 'imageGridView'");
    target.imageGridView = finder.castView(view, R.id.imageGridView, "field 'imageGridView'");
    view = finder.findRequiredView(source, R.id.vg_imageSingle, "field 'imageSingleContainer'");
    target.imageSingleContainer = finder.castView(view, R.id.vg_imageSingle, "field 'imageSingleContainer'");
    view = finder.findRequiredView(source, R.id.img_imageSingle, "field 'imageSingle'");
    target.imageSingle = finder.castView(view, R.id.img_imageSingle, "field 'imageSingle'");
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.txt_commentCount, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.txt_commentCount, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.vg_like, "field 'likeContainer'");
    target.likeContainer = finder.castView(view, R.id.vg_like, "field 'likeContainer'");
    view = finder.findRequiredView(source, R.id.img_like, "field 'imageLike'");
    target.imageLike = finder.castView(view, R.id.img_like, "field 'imageLike'");
    view = finder.findRequiredView(source, R.id.txt_likeCount, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.txt_likeCount, "field 'likeCount'");
    // vg_post and vg_comment are looked up only to attach listeners; no field holds them, which is
    // why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.vg_post, "method 'onClickContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_comment, "method 'onClickComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickComment();
      }
    });
  }

  /**
   * Nulls exactly the fourteen fields that bind assigned, dropping the holder's references to the
   * row's views.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.level = null;
    target.roleTag = null;
    target.postTime = null;
    target.text = null;
    target.imageGridView = null;
    target.imageSingleContainer = null;
    target.imageSingle = null;
    target.tagGroup = null;
    target.commentCount = null;
    target.likeContainer = null;
    target.imageLike = null;
    target.likeCount = null;
  }
}
