/*
 * Supplies the pages of an infinite article banner. Each page inflates the banner item layout,
 * loads the article photo through ImageLoaderHelper, shows the title, and opens
 * ArticleDetailActivity for that article when the image is tapped. getView and getItemCount both
 * read the same article list, which reset can replace. The context-only constructor seeds that
 * list with one blank article, so the pager has one page until real articles arrive.
 */
package cn.ixtelix.neoclubmobile.adapter.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.ui.activity.article.ArticleDetailActivity;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

import com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends InfinitePagerAdapter {
    private List<ArticleModel> mArticles;
    private Context mContext;

    /**
     * One empty ArticleModel makes getItemCount return 1, so the pager has a page to show before
     * reset is called.
     */
    public BannerAdapter(Context context) {
        mContext = context;
        mArticles = new ArrayList<>();
        mArticles.add(new ArticleModel());
    }

    /**
     * The given list is kept by reference, not copied, so later changes to it show up in later
     * getView and getItemCount calls.
     */
    public BannerAdapter(Context context, List<ArticleModel> articles) {
        mContext = context;
        mArticles = articles;
    }

    /**
     * A recycled page view is reused when one is passed in, but a new ViewHolder is built on every
     * call to re-find its fields. The article is captured as final so the click listener opens the
     * article for this position.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.pager_item_banner, viewGroup, false);
        }
        final ArticleModel article = mArticles.get(i);
        final ViewHolder holder = new ViewHolder(view);
        ImageLoaderHelper.build().fromOSS(article.getPhotoUrl(), "type.w360h150").display(holder.imageView);
        holder.title.setText(article.getTitle());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ArticleDetailActivity.Builder(mContext, article).start();
            }
        });
        return view;
    }

    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * Swaps the backing list by reference; getItemCount and getView read the new list from then
     * on.
     */
    public void reset(List<ArticleModel> articles) {
        mArticles = articles;
    }

    class ViewHolder {
        @Bind(R.id.txt_title)
        TextView title;

        @Bind(R.id.imageView)
        ImageView imageView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
