/*
 * A tag that shows a role's name over a rounded rectangle filled with the role's color. init
 * inflates the label layout into the frame and sets a ShapeDrawable background. Its custom shape
 * reads the view's color, radius and rectangle each time it draws. bindRole sets the text and
 * color, and onSizeChanged keeps the rectangle equal to the view bounds.
 */
package cn.ixtelix.neoclubmobile.ui.widget.role;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;

public class RoleTag extends FrameLayout {

  @Bind(R.id.txt_roleName)
  TextView mRoleName;

  /**
   * Color read by the background shape on each draw. It is 0 until bindRole runs.
   */
  private int mColor;
  private int mRadius;
  private RectF mRect;

  /**
   * Hides the tag when there is no user or the user has no role.
   */
  public void bindUser(UserModel user) {
    if (user != null && user.getRole() != null) {
      setVisibility(View.VISIBLE);
      bindRole(user.getRole());
    } else {
      setVisibility(View.GONE);
    }
  }

  /**
   * role and its color must not be null.
   */
  public void bindRole(RoleModel role) {
    mRoleName.setText(role.getName());
    mColor = role.getColor().rgb();
  }

  public RoleTag(Context context) {
    super(context);
    init();
  }

  public RoleTag(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RoleTag(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Sizes the rounded rectangle to the view bounds before the background draws.
    mRect.right = w;
    mRect.bottom = h;
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.widget_role, this, true);
    ButterKnife.bind(this);
    mRect = new RectF();
    mRadius = getResources().getDimensionPixelSize(R.dimen.widget_user_role_radius);
    // RoundRectangleShape is an inner class, so it reads mColor, mRadius and mRect at draw time.
    // mRect already exists by this point.
    setBackgroundDrawable(new ShapeDrawable(new RoundRectangleShape()));
  }

  private class RoundRectangleShape extends Shape {

    @Override
    public void draw(Canvas canvas, Paint paint) {
      paint.setColor(mColor);
      canvas.drawRoundRect(mRect, mRadius, mRadius, paint);
    }
  }
}
