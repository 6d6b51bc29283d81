/*
 * A pull-to-refresh header that draws a gear whose image follows the pull distance and whose hint
 * text follows the refresh phase. While the user pulls, onUIPositionChange maps the pull percent
 * onto a sixty-entry list of six gear images, or onto a looping ready animation at full pull.
 * onUIRefreshBegin starts the loading animation, and onUIRefreshComplete returns to the first gear
 * image.
 */
package cn.ixtelix.neoclubmobile.ui.widget.ptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class GearHeader extends FrameLayout implements PtrUIHandler {

    @Bind(R.id.img_anim)
    ImageView mAnim;
    @Bind(R.id.txt_hint)
    TextView mHint;

    /**
     * Holds sixty ids: the six gear images repeated ten times in order, so entry i is gear image
     * (i mod 6) + 1.
     */
    private List<Integer> mAnimResIdList;

    private void initView() {
        mAnimResIdList = new ArrayList<>();
        for (int i = 0;i<10;i++){
            mAnimResIdList.add(R.mipmap.anim_gear_1);
            mAnimResIdList.add(R.mipmap.anim_gear_2);
            mAnimResIdList.add(R.mipmap.anim_gear_3);
            mAnimResIdList.add(R.mipmap.anim_gear_4);
            mAnimResIdList.add(R.mipmap.anim_gear_5);
            mAnimResIdList.add(R.mipmap.anim_gear_6);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ptr_header_gear, this);
        ButterKnife.bind(this, view);
    }

    public GearHeader(Context context) {
        super(context);
        initView();
    }

    public GearHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GearHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Clears the previous phase's hint before the pull sets its own text.
        mHint.setText("");
    }

    /**
     * Holds the id of the image last shown. It is shared by the callbacks and compared in
     * onUIPositionChange, so the drawable is swapped only when a different one is chosen.
     */
    int drawableRes;

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Recording the loading animation here means a later pull compares against it and replaces
        // it with a gear image.
        drawableRes = R.drawable.anim_loading_gear;
        AnimationDrawable animDrawable = (AnimationDrawable) getResources()
                .getDrawable(drawableRes);
        mAnim.setImageDrawable(animDrawable);
        animDrawable.start();
        mHint.setText(R.string.ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Entry 0 is gear image 1, which is also what a new pull at a small percent selects, so
        // that first move swaps nothing.
        drawableRes = mAnimResIdList.get(0);
        mAnim.setImageResource(drawableRes);
        mHint.setText(R.string.ptr_refresh_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {
        // Only the prepare status is handled; position changes in any other status leave the image
        // and hint alone.
        switch (status) {
            case PtrFrameLayout.PTR_STATUS_PREPARE: // 下拉中（准备刷新）
                // 获取刷新进度百分比
                float currentPercent = Math
                        .min(1, ptrIndicator.getCurrentPercent());
                // 计算该进度动画资源所在数组中的下标
                int index = (int) (mAnimResIdList.size() * Math.min(1, ptrIndicator.getCurrentPercent()));
                // A negative percent would give a negative index, and a full pull gives 60; both
                // are clamped into the range 0 to 59.
                if (index < 0) {
                    index = 0;
                }
                if (index >= mAnimResIdList.size()) {
                    index = mAnimResIdList.size() - 1;
                }
                int newDrawableRes;
                boolean isAnim = false;
                // Only an exact full pull (the percent is capped at 1) switches to the ready
                // animation and the release hint.
                if (currentPercent == 1) {
                    newDrawableRes = R.drawable.anim_loading_gear_ready;
                    isAnim = true;
                    mHint.setText(R.string.ptr_release);
                } else {
                    newDrawableRes = mAnimResIdList.get(index);
                    mHint.setText(R.string.ptr_pull_down);
                }
                if (drawableRes != newDrawableRes) {
                    drawableRes = newDrawableRes;
                    // An animation drawable does not run until it is started; a static image is
                    // simply set.
                    if (isAnim) {
                        AnimationDrawable animDrawable = (AnimationDrawable) getResources()
                                .getDrawable(drawableRes);
                        mAnim.setImageDrawable(animDrawable);
                        animDrawable.start();
                    } else {
                        Drawable drawable = getResources().getDrawable(drawableRes);
                        mAnim.setImageDrawable(drawable);
                    }
                }
                break;
        }
    }
}
