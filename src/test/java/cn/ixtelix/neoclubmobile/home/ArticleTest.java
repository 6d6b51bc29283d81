/*
 * Opens the article list after reading the server's banners and articles directly, then compares
 * the two. The adapter holds one item per article, and position 0 is a banner header that shows
 * the first banner's title and opens ArticleDetailActivity on tap. Position 1 is the first
 * article, whose detail screen shows its title and loads its link in the WebView. Scrolling to the
 * end leaves the item count unchanged.
 */
package cn.ixtelix.neoclubmobile.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.article.ArticleAdapter;
import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.article.ArticleActivity;
import cn.ixtelix.neoclubmobile.ui.activity.article.ArticleDetailActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.home.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Test
    public void articlesShowBannersAndRowsAndOpenOne() {
        signIn("Mia");
        String token = AccountManager.getToken(context());
        List<ArticleModel> banners = RestClient.createArticleService().getArticleBanners(token, 0);
        List<ArticleModel> articles = RestClient.createArticleService().getArticles(token, 0);
        // The activity is built from the intent its Builder creates, so it receives the same
        // extras as when the app starts it.
        ArticleActivity screen = Robolectric.buildActivity(ArticleActivity.class,
                new ArticleActivity.Builder(context()).create()).setup().get();
        idle();
        RecyclerView recycler = (RecyclerView) view(screen, R.id.recyclerView);
        ArticleAdapter adapter = (ArticleAdapter) recycler.getAdapter();
        // The item count equals the article count, while the banner header still occupies row 0,
        // so banners are not among the items.
        assertEquals(articles.size(), adapter.getItems().size());

        View header = row(recycler, 0);
        assertEquals(banners.get(0).getTitle(), ((TextView) header.findViewById(R.id.txt_title)).getText().toString());
        tap(header.findViewById(R.id.imageView));
        assertEquals(ArticleDetailActivity.class.getName(), started(screen));

        View first = row(recycler, 1);
        // The first article row shows its date container.
        assertEquals(View.VISIBLE, first.findViewById(R.id.vg_dateContainer).getVisibility());
        assertEquals(articles.get(0).getTitle(), ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        tap(first.findViewById(R.id.vg_container));
        ArticleDetailActivity detail = next(screen, ArticleDetailActivity.class);
        assertEquals(articles.get(0).getTitle(), text(detail, R.id.tb_title));
        assertEquals(articles.get(0).getLinkUrl(),
                shadowOf((WebView) view(detail, R.id.webView)).getLastLoadedUrl());

        // scrollToEnd asks for the next page, yet the count stays the same, and the server holds
        // fewer than 20 articles.
        scrollToEnd(recycler);
        assertEquals(articles.size(), adapter.getItems().size());
        assertTrue(articles.size() < 20);
    }
}
