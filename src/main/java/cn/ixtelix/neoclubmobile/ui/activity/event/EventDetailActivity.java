/*
 * Shows one event passed in through the launching intent: banner and team images, team name, time
 * span, location, join count, a join button that follows the event status, and the detail page in
 * a web view. The activity acts as the presenter's view and forwards join taps to it. On success
 * it updates the button and returns the changed event as its result. A share sheet, opened from
 * the title bar, reads its title, link and images from the same event.
 */
package cn.ixtelix.neoclubmobile.ui.activity.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.EventModel;
import cn.ixtelix.neoclubmobile.presenter.event.EventDetailPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.ShareSheet;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

/**
 * 活动详情界面
 */
public class EventDetailActivity extends BaseActivity implements EventDetailPresenter.View {

    /**
     * Key for the event in both the launching intent and the result intent set after a successful
     * join.
     */
    static final String EXTRA_EVENT = "extra.event";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.img_background)
    ImageView mBackground;
    @Bind(R.id.img_photo)
    ImageView mPhoto;
    @Bind(R.id.txt_teamName)
    TextView mTeamName;
    @Bind(R.id.txt_time)
    TextView mTime;
    @Bind(R.id.txt_location)
    TextView mLocation;
    @Bind(R.id.txt_joinCount)
    TextView mJoinCount;
    @Bind(R.id.img_joinBackground)
    ImageView mJoinBackground;
    @Bind(R.id.txt_joinText)
    TextView mJoinText;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.shareSheet)
    ShareSheet mShareSheet;

    private EventDetailPresenter mPresenter;

    private EventModel mEvent;

    @OnClick(R.id.img_joinBackground)
    void onClickJoinBackground() {
        mPresenter.joinEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        ButterKnife.bind(this);

        // The intent must carry the event under EXTRA_EVENT, as Builder.create puts it, because
        // every later step reads mEvent without a null check.
        mEvent = getIntent().getParcelableExtra(EXTRA_EVENT);

        // The presenter receives only the event id, while the activity keeps the full model for
        // display and sharing.
        mPresenter = new EventDetailPresenter(mEvent.getId());
        mPresenter.attachView(this);

        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The share sheet sees every key code first. Its handling does not stop the default key
        // handling, which always runs afterward.
        mShareSheet.handleKeyDown(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        mTitleBar.bindActivity(this);
        mTitleBar.addButton(R.mipmap.ic_share_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareSheet.show();
            }
        });

        mShareSheet.setShareListener(new ShareSheet.ShareListener() {

            @Override
            public Activity getActivity() {
                return EventDetailActivity.this;
            }

            @Override
            public String getTitle() {
                return mEvent.getTitle();
            }

            @Override
            public String getSubtitle() {
                return mEvent.getSubtitle();
            }

            @Override
            public String getUrl() {
                return mEvent.getDetailUrl();
            }

            @Override
            public Bitmap getThumbnail() {
                mBackground.setDrawingCacheEnabled(false);// 先禁用再启用，否则返回的始终为第一次获取的图
                mBackground.setDrawingCacheEnabled(true);
                return mBackground.getDrawingCache();
            }

            @Override
            public String getImageUrl() {
                // The shared image is the event photo's cropped OSS address with size argument
                // 200. The thumbnail above comes from whatever the banner view currently draws.
                return OSSHelper.getImgUrlCropped(mEvent.getPhotoUrl(), 200);
            }
        });

        ImageLoaderHelper.build().fromOSS(mEvent.getPhotoUrl(), "type.w360h150").display(mBackground);
        ImageLoaderHelper.build().fromOSS(mEvent.getTeam().getPhotoUrl(), "type.70dp").display(mPhoto);

        mTitleBar.setTitle(mEvent.getTitle());
        mTeamName.setText(mEvent.getTeam().getName());
        // Shows the start and end as full date-time strings joined by the separator " 至 ".
        mTime.setText(DateParser.getFullDateTime(mEvent.getFromTime()) + " 至 " + DateParser.getFullDateTime(mEvent.getToTime()));
        mLocation.setText(mEvent.getLocation());
        mJoinCount.setText(String.valueOf(mEvent.getJoinNumber()));

        // Only joined and finished events disable the join button and change its label.
        // STATUS_VALID and any other value keep the layout's default, tappable state.
        switch (mEvent.getStatus()) {
            case EventModel.STATUS_JOIN:// 已报名
                mJoinBackground.setEnabled(false);
                mJoinText.setText("已报名");
                break;
            case EventModel.STATUS_FINISH:// 已结束
                mJoinBackground.setEnabled(false);
                mJoinText.setText("活动已结束");
                break;
            case EventModel.STATUS_VALID:
            default:
                break;
        }

        // The web view loads the same detail URL that the share sheet hands out.
        mWebView.loadUrl(mEvent.getDetailUrl());
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        // Lets the presenter close this screen.
        finish();
    }

    @Override
    public void showJoinSuccess() {
        mJoinBackground.setEnabled(false);
        mJoinText.setText("已报名");
        mEvent.setJoin(true);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_EVENT, mEvent);
        setResult(RESULT_OK, intent);
    }

    public static class Builder extends ActivityBuilder {

        private EventModel event;

        public Builder(Context context, EventModel event) {
            super(context);
            this.event = event;
        }

        @Override
        public Intent create() {
            // Packs the event under EXTRA_EVENT, which onCreate reads back as a Parcelable.
            Intent intent = createIntent(EventDetailActivity.class);
            intent.putExtra(EXTRA_EVENT, event);
            return intent;
        }
    }
}
