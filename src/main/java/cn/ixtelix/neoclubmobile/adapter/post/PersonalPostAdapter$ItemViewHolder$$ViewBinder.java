/*
 * Connects a PersonalPostAdapter post-row holder to its layout through ButterKnife. bind finds
 * each required view by id, casts it to the holder field's type and stores it, covering the author
 * header, the post body and images, and the comment and like counters. The photo and name also get
 * debounced click listeners. The post, comment and like containers get listeners without any
 * field. unbind nulls the view fields but leaves every listener in place.
 */
package cn.ixtelix.neoclubmobile.adapter.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.ui.widget.role.SkillTagGroup;

public class PersonalPostAdapter$ItemViewHolder$$ViewBinder<T extends PersonalPostAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing img_photo id reports both
    // uses in the failure message.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photo' and method 'onClickPhoto'");
    target.photo = finder.castView(view, R.id.img_photo, "field 'photo'");
    // The listener goes on the view just cast into photo. Because view is reused for each lookup,
    // the listener must be set before the next findRequiredView replaces it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'name' and method 'onClickName'");
    target.name = finder.castView(view, R.id.txt_name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickName();
      }
    });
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
    // castView checks the found view against the holder field's ViewGroup type, so the layout must
    // supply a ViewGroup under vg_imageSingle or binding fails with this description.
    view = finder.findRequiredView(source, R.id.vg_imageSingle, "field 'imageSingleContainer'");
    target.imageSingleContainer = finder.castView(view, R.id.vg_imageSingle, "field 'imageSingleContainer'");
    view = finder.findRequiredView(source, R.id.img_imageSingle, "field 'imageSingle'");
    target.imageSingle = finder.castView(view, R.id.img_imageSingle, "field 'imageSingle'");
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.txt_commentCount, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.txt_commentCount, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.img_like, "field 'imageLike'");
    target.imageLike = finder.castView(view, R.id.img_like, "field 'imageLike'");
    view = finder.findRequiredView(source, R.id.txt_likeCount, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.txt_likeCount, "field 'likeCount'");
    // The container, comment and like areas have no field; only their listeners are set, each
    // calling the holder method named in the description.
    view = finder.findRequiredView(source, R.id.vg_post, "method 'onClickContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickContainer();
      }
    });
    view = finder.findRequiredView(source, R.id.vg_comment, "method 'onClickComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickComment();
      }
    });
    // The like container's listener calls onClickLike, which updates the post locally and then
    // sends the like request.
    view = finder.findRequiredView(source, R.id.vg_like, "method 'onClickLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLike();
      }
    });
  }

  /**
   * Clears the thirteen view fields; the holder's post field is not touched here.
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
    target.imageLike = null;
    target.likeCount = null;
  }
}
