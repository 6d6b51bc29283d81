/*
 * Shows a page in a WebView with a title bar and a progress bar, starting from a title and URL
 * that the nested Builder puts in the launch intent. Links tapped in the page load in the same
 * view, and once each page finishes, its own title replaces the one passed in. init, loadUrl and
 * the accessors for the title bar and share sheet are protected, so a subclass can change how
 * pages load or use those widgets.
 */
package cn.ixtelix.neoclubmobile.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.ui.widget.ShareSheet;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

public class WebViewActivity extends BaseActivity {
    /**
     * These keys are private, so the Builder is the only way to supply the title and URL.
     */
    private static final String EXTRA_TITLE = "extra.title";
    private static final String EXTRA_URL = "extra.url";

    //web url
    public static final String URL_AGREEMENT = "file:///android_asset/agreement.html";

    //views
    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.shareSheet)
    ShareSheet mShareSheet;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;

    public static class Builder extends ActivityBuilder {
        private Intent intent;

        public Builder(Context context, String title, String url) {
            super(context);
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_URL, url);
        }

        /**
         * Returns the intent prepared in the constructor, so both extras are fixed when the
         * Builder is made.
         */
        @Override
        public Intent create() {
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        init();
    }

    protected void init() {
        mTitleBar.bindActivity(this, true);
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        final String url = getIntent().getStringExtra(EXTRA_URL);

        mTitleBar.setTitle(title);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // At full progress the bar fades out after a 300 ms delay. Its alpha is set
                // back to fully visible while a later page is loading.
                if(newProgress == 100) {
                    mProgressBar.animate()
                            .alpha(0f).setStartDelay(300L)
                            .start();
                } else {
                    mProgressBar.animate().cancel();
                    mProgressBar.setAlpha(1f);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前的webview中跳转到新的url
                loadUrl(url);
                // Returning true stops the WebView's own handling, and loadUrl loads the link here
                // instead, so a subclass override of loadUrl also applies to in-page navigation.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Overrides the title from the intent with the loaded page's title.
                mTitleBar.setTitle(view.getTitle());
            }
        });
        // Both clients are set above first, so progress and title are handled from the very first
        // page.
        loadUrl(url);
    }

    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    protected TitleBar getTitleBar() {
        return mTitleBar;
    }

    protected ShareSheet getShareSheet() {
        return mShareSheet;
    }
}
