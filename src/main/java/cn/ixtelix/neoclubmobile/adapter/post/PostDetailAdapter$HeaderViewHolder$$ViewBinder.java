/*
 * Connects the header row of the post detail list to its views. bind looks up each required view
 * under the given source by resource id and casts it into the matching field of the holder. For
 * the photo, the name and the like container it also attaches click listeners that call back into
 * the holder's handlers. unbind clears every field that bind assigned, so the holder drops its
 * view references, while the listeners stay attached to the views.
 */
package cn.ixtelix.neoclubmobile.adapter.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class PostDetailAdapter$HeaderViewHolder$$ViewBinder<T extends PostDetailAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent from the inflated
   * layout, so a header layout missing any of these ids cannot be bound; the quoted text names the
   * field or method that failure concerns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The photo view is both a field and a click target, so a single lookup feeds the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo' and method 'onClickPhoto'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    // DebouncingOnClickListener collapses rapid repeat clicks into one, so a quick double tap on
    // the avatar reaches onClickPhoto only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    // The same local variable is reused for every lookup; each listener captures target, not view,
    // so reassigning view does not affect earlier listeners.
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name' and method 'onClickName'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickName();
      }
    });
    // From here on, views are stored as fields only, with no click handling attached.
    view = finder.findRequiredView(source, R.id.roleTag, "field 'roleTag'");
    target.roleTag = finder.castView(view, R.id.roleTag, "field 'roleTag'");
    view = finder.findRequiredView(source, R.id.img_level, "field 'level'");
    target.level = finder.castView(view, R.id.img_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'date'");
    target.date = finder.castView(view, R.id.txt_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'content'");
    target.content = finder.castView(view, R.id.txt_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.img_imageSingle, "field 'imageSingle'");
    target.imageSingle = finder.castView(view, R.id.img_imageSingle, "field 'imageSingle'");
    view = finder.findRequiredView(source, R.id.vg_imageSingle, "field 'imageSingleContainer'");
    target.imageSingleContainer = finder.castView(view, R.id.vg_imageSingle, "field 'imageSingleContainer'");
    view = finder.findRequiredView(source, R.id.imageGridView, "field 'imageGridView'");
    target.imageGridView = finder.castView(view, R.id.imageGridView, "field 'imageGridView'");
    view = finder.findRequiredView(source, R.id.txt_commentCount, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.txt_commentCount, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.img_like, "field 'like'");
    target.like = finder.castView(view, R.id.img_like, "field 'like'");
    view = finder.findRequiredView(source, R.id.txt_likeCount, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.txt_likeCount, "field 'likeCount'");
    view = finder.findRequiredView(source, R.id.txt_noComment, "field 'noComment'");
    target.noComment = finder.castView(view, R.id.txt_noComment, "field 'noComment'");
    // The like container is looked up only to attach its listener; the holder has no field for it,
    // which is why unbind does not clear it.
    view = finder.findRequiredView(source, R.id.vg_likeContainer, "method 'onClickLikeContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLikeContainer();
      }
    });
  }

  /**
   * Nulls the fourteen fields that bind assigned; clicks already attached to the views still call
   * into target.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.name = null;
    target.roleTag = null;
    target.level = null;
    target.tagGroup = null;
    target.date = null;
    target.content = null;
    target.imageSingle = null;
    target.imageSingleContainer = null;
    target.imageGridView = null;
    target.commentCount = null;
    target.like = null;
    target.likeCount = null;
    target.noComment = null;
  }
}
