/*
 * A full-size overlay that offers sharing to Weibo, WeChat, wxcircle and QQ. It starts hidden,
 * fades in with show and fades out with hide. Each share click reads its content from the
 * ShareListener, passes it to the matching share manager and then hides the sheet.
 * setShareListener must be called before the buttons do anything beyond closing. The host forwards
 * key presses through handleKeyDown so that Back closes the sheet while it is visible.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.share.QQManager;
import cn.ixtelix.neoclubmobile.content.share.WechatManager;
import cn.ixtelix.neoclubmobile.content.share.WeiboManager;

public class ShareSheet extends FrameLayout
{

    /**
     * Supplies the content for every share. While it is null, the share buttons only close the
     * sheet.
     */
    private ShareListener mListener;

    public ShareSheet(Context context)
    {
        super(context);
        init();
    }

    public ShareSheet(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ShareSheet(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. Binding must come after inflation, because the click
     * targets are looked up among the children just added.
     */
    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_share_sheet, this, true);
        ButterKnife.bind(this);

        // Starts GONE, so the sheet is invisible and takes no touches until show is called.
        this.setVisibility(GONE);
    }

    public void setShareListener(ShareListener listener)
    {
        this.mListener = listener;
    }

    public void show()
    {

        // Only fades in from a non-visible state. Calling show while the sheet is already visible
        // leaves any running animation alone.
        if(this.getVisibility() != VISIBLE)
        {
            this.setVisibility(VISIBLE);
            // Alpha is reset to 0 so the fade always starts from fully transparent.
            setAlpha(0.0f);
            // The animator is shared with hide. Clearing its listener removes hide's end callback,
            // which would otherwise set the view GONE when this fade-in finishes.
            animate()
                    .alpha(1.0f)
                    .setListener(null)
                    .start();
        }

    }

    public void hide()
    {
        if(this.getVisibility() == VISIBLE)
        {
            // Alpha jumps to 1 so the fade-out always runs from opaque.
            setAlpha(1.0f);
            animate()
                    .alpha(0.0f)
                    .setListener(new Animator.AnimatorListener()
                    {
                        @Override
                        public void onAnimationStart(Animator animation)
                        {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            // Visibility becomes GONE only after the fade ends, so the sheet stays
                            // on screen and still counts as visible during the animation.
                            setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation)
                        {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation)
                        {

                        }
                    })
                    .start();
        }
    }

    /**
     * Returns nothing, so the caller cannot tell whether Back was consumed. Only KEYCODE_BACK has
     * an effect, and only while the sheet is visible.
     */
    public void handleKeyDown(int keyCode)
    {
        if(this.getVisibility() == VISIBLE)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    hide();
                    break;
            }
        }
    }

    /**
     * Queried at click time, so each share uses the values current at that moment.
     */
    public interface ShareListener
    {
        Activity getActivity();

        Bitmap getThumbnail();

        String getTitle();

        String getSubtitle();

        String getUrl();

        String getImageUrl();
    }

    /**
     * Tapping the container background closes the sheet without sharing.
     */
    @OnClick(R.id.vg_container)
    void onClickContainer()
    {
        hide();
    }

    @OnClick(R.id.vg_weibo)
    void onClickWeibo()
    {
        if(mListener != null)
        {
            // The Weibo and QQ calls receive the Activity; the WeChat calls do not.
            WeiboManager.shareWebpage(mListener.getActivity(),
                    mListener.getTitle(),
                    mListener.getSubtitle(),
                    mListener.getUrl(),
                    mListener.getThumbnail());
        }

        hide();
    }

    @OnClick(R.id.vg_wechat)
    void onClickWechat()
    {
        if(mListener != null)
        {
            WechatManager.shareMediaMessage(mListener.getTitle(),
                    mListener.getSubtitle(),
                    mListener.getUrl(),
                    mListener.getThumbnail());
        }

        hide();
    }

    @OnClick(R.id.vg_wxcircle)
    void onClickWxcircle()
    {
        if(mListener != null)
        {
            // Same call as the WeChat button, differing only by the trailing true argument.
            WechatManager.shareMediaMessage(mListener.getTitle(),
                    mListener.getSubtitle(),
                    mListener.getUrl(),
                    mListener.getThumbnail(), true);
        }

        hide();
    }

    @OnClick(R.id.vg_qq)
    void onClickQQ()
    {
        if(mListener != null)
        {
            // QQ receives an image URL where the other targets receive the thumbnail bitmap.
            QQManager.share(mListener.getActivity(),
                    mListener.getTitle(),
                    mListener.getSubtitle(),
                    mListener.getUrl(),
                    mListener.getImageUrl());
        }

        hide();
    }
}
