/*
 * Shows one article's web page, with a share button, for an ArticleModel passed in the launch
 * Intent. Builder stores the article as an extra, and init reads it back, sets the title bar, and
 * loads the article's link. The share sheet gets a listener that reads the article and a thumbnail
 * bitmap when sharing happens. The thumbnail loads in the background, and key presses reach the
 * share sheet before the default handling.
 */
package cn.ixtelix.neoclubmobile.ui.activity.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.content.share.ShareManager;
import cn.ixtelix.neoclubmobile.ui.activity.common.WebViewActivity;
import cn.ixtelix.neoclubmobile.ui.widget.ShareSheet;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

public class ArticleDetailActivity extends WebViewActivity {
    /**
     * Same key is used by Builder.create to write the article and by init to read it.
     */
    private static final String EXTRA_ARTICLE = "extra.article";

    private ArticleModel mArticle;
    /**
     * Stays null until the image loader callback runs, so getThumbnail can return null if sharing
     * starts before the photo arrives.
     */
    private Bitmap mBitmap;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The share sheet sees each key first; its result is ignored, so the normal key handling
        // always runs too.
        getShareSheet().handleKeyDown(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void init() {
        super.init();
        ShareManager.init(this);
        // Without this extra mArticle is null, and the getTitle call on the title bar below
        // throws.
        mArticle = getIntent().getParcelableExtra(EXTRA_ARTICLE);

        // The getters read mArticle and mBitmap at share time, so the thumbnail reflects whether
        // the image load has finished by then.
        getShareSheet().setShareListener(new ShareSheet.ShareListener() {
            @Override
            public Activity getActivity() {
                return ArticleDetailActivity.this;
            }

            @Override
            public String getTitle() {
                return mArticle.getTitle();
            }

            @Override
            public String getSubtitle() {
                return mArticle.getSubtitle();
            }

            @Override
            public String getUrl() {
                return mArticle.getLinkUrl();
            }

            @Override
            public Bitmap getThumbnail() {
                return mBitmap;
            }

            @Override
            public String getImageUrl() {
                return OSSHelper.getImgUrlCropped(mArticle.getPhotoUrl(), 200);
            }
        });

        getTitleBar().setTitle(mArticle.getTitle());
        getTitleBar().addButton(R.mipmap.ic_share_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareSheet().show();
            }
        });
        // The bitmap is only kept for sharing; loadUrl below does not wait for it.
        ImageLoaderHelper.build().fromOSS(mArticle.getPhotoUrl(), "type.70dp").getBitmap(new ImageLoaderHelper.BitmapCallback() {
            @Override
            public void onGetBitmap(Bitmap bitmap) {
                mBitmap = bitmap;
            }
        });
        loadUrl(mArticle.getLinkUrl());
    }

    public static class Builder extends ActivityBuilder {
        private ArticleModel article;

        public Builder(Context context, ArticleModel article) {
            super(context);
            this.article = article;
        }

        @Override
        public Intent create() {
            Intent intent = createIntent(ArticleDetailActivity.class);
            // The article travels as a Parcelable extra, matching getParcelableExtra in init.
            intent.putExtra(EXTRA_ARTICLE, article);
            return intent;
        }
    }
}
