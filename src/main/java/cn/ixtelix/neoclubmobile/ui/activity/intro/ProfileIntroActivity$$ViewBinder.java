/*
 * Connects ProfileIntroActivity to its layout: for each of seven profile views it finds the view
 * by id, stores it in the matching field and routes its clicks to the matching onClick method. The
 * skip and finish buttons get click routing only, with no field. Every listener is a
 * DebouncingOnClickListener, so closely spaced taps are collapsed into one handler call. unbind
 * clears the seven view fields but leaves the listeners on the views.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;

public class ProfileIntroActivity$$ViewBinder<T extends ProfileIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text if img_photo is missing from the layout;
    // castView then checks the view can be assigned to mPhoto as an ImageView.
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mPhoto' and method 'onClickPhoto'");
    target.mPhoto = finder.castView(view, R.id.img_photo, "field 'mPhoto'");
    // The same view receives the click listener, so tapping the photo calls onClickPhoto; each of
    // the six text rows below repeats this find, cast and listen pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_school, "field 'mTextSchool' and method 'onClickSchool'");
    target.mTextSchool = finder.castView(view, R.id.txt_school, "field 'mTextSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_major, "field 'mTextMajor' and method 'onClickMajor'");
    target.mTextMajor = finder.castView(view, R.id.txt_major, "field 'mTextMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMajor();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_degree, "field 'mTextDegree' and method 'onClickDegree'");
    target.mTextDegree = finder.castView(view, R.id.txt_degree, "field 'mTextDegree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDegree();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_grade, "field 'mTextGrade' and method 'onClickGrade'");
    target.mTextGrade = finder.castView(view, R.id.txt_grade, "field 'mTextGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGrade();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_birth, "field 'mTextBirth' and method 'onClickBirth'");
    target.mTextBirth = finder.castView(view, R.id.txt_birth, "field 'mTextBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirth();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_gender, "field 'mTextGender' and method 'onClickGender'");
    target.mTextGender = finder.castView(view, R.id.txt_gender, "field 'mTextGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGender();
      }
    });
    // Skip and finish have no fields in the activity, so only their click handlers are connected.
    view = finder.findRequiredView(source, R.id.txt_skip, "method 'onClickSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkip();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_finish, "method 'onClickFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to the views and still refer
    // to target.
    target.mPhoto = null;
    target.mTextSchool = null;
    target.mTextMajor = null;
    target.mTextDegree = null;
    target.mTextGrade = null;
    target.mTextBirth = null;
    target.mTextGender = null;
  }
}
