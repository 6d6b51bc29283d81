/*
 * Displays a user's role name on a rounded rectangle drawn in the role's colour, or hides itself
 * when the user has no role. The background is a ShapeDrawable whose shape reads the view's
 * colour, radius and rectangle fields each time it draws. So bindUser only needs to set the
 * colour, and onSizeChanged keeps the rectangle matched to the view.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.UserModel;

public class UserRole extends FrameLayout {

    @Bind(R.id.txt_roleName)
    TextView mRoleName;

    /**
     * mColor stays 0, which is fully transparent, until bindUser sets it.
     */
    private int mRadius, mColor;
    private RectF mRect;

    public void bindUser(UserModel user){
        // A null user or null role hides the view with GONE, so it takes no space in its parent.
        if(user != null && user.getRole() != null) {
            setVisibility(VISIBLE);
            mRoleName.setText(user.getRole().getName());
            mColor = user.getRole().getColor().rgb();
        } else
            setVisibility(GONE);
    }

    public UserRole(Context context) {
        super(context);
        init();
    }

    public UserRole(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserRole(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mRect starts empty and takes the view's size here, before the background draws, with
        // left and top left at 0. RoundRectangleShape draws into it.
        mRect.right = w;
        mRect.bottom = h;
    }

    private void init(){
        // Inflation into this view must come before ButterKnife.bind, which finds txt_roleName
        // among the children.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_role, this, true);
        ButterKnife.bind(this);
        mRect = new RectF();
        mRadius = getResources().getDimensionPixelSize(R.dimen.widget_user_role_radius);
        setBackgroundDrawable(new ShapeDrawable(new RoundRectangleShape()));
    }

    private class RoundRectangleShape extends Shape{

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Uses the paint that the ShapeDrawable supplies, setting its colour on every draw.
            paint.setColor(mColor);
            canvas.drawRoundRect(mRect, mRadius, mRadius, paint);
        }

    }
}
