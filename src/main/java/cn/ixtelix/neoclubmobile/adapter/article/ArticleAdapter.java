/*
 * Shows a feed of articles under a banner header. Position 0 is a header whose auto-scrolling
 * pager runs over a separate banner list, and positions 1 onward map to the ListAdapter items
 * shifted by one. Rows are grouped by day: a date heading shows only on the first of several
 * consecutive articles with the same formatted date, and the last row of each day gets a margin
 * instead of a divider. setArticles replaces the banner list and redraws the header. Of the
 * inherited notify methods, only addAllAndNotify is overridden to account for the header offset.
 */
package cn.ixtelix.neoclubmobile.adapter.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.ListAdapter;
import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.ui.activity.article.ArticleDetailActivity;
import cn.ixtelix.neoclubmobile.ui.viewholder.BaseViewHolder;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends ListAdapter<ArticleModel, RecyclerView.ViewHolder> {

    /**
     * The two values only need to differ; RecyclerView passes the chosen one back to
     * onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0x0100;
    private static final int TYPE_ITEM = 0x0200;
    /**
     * The banner list is kept apart from the feed items held by ListAdapter.
     */
    private List<ArticleModel> articles = new ArrayList<>();

    public ArticleAdapter(Context context) {
        super(context);
        // Holds one blank model until setArticles replaces the list.
        articles.add(new ArticleModel());
    }

    public void setArticles(List<ArticleModel> articles) {
        // The caller's list is kept as given, not copied. Notifying position 0 makes
        // onBindViewHolder build a new banner pager adapter over it.
        this.articles = articles;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the header. With 3 articles, the adapter reports 4 rows.
        return super.getItemCount() + 1;
    }

    @Override
    public void addAllAndNotify(List<ArticleModel> list) {
        if (list != null) {
            // getItemCount() already counts the header
            int start = getItemCount();
            // Example: with 4 stored articles, getItemCount() is 5, so 2 new articles are
            // announced at positions 5 and 6. These are items 4 and 5 shifted by the header.
            addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_article_header, parent, false);
            holder = new HeaderViewHolder(view);
        }
        else {
            holder = new ItemViewHolder(getContext(), parent);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            // Every header bind creates a new BannerAdapter over the current banner list. Auto
            // scroll is set to 5000 ms, and the indicator is attached after the adapter.
            header.viewPager.setAdapter(new BannerAdapter(getContext(), articles));
            header.viewPager.setAutoScrollTime(5000L);
            header.pageIndicator.setViewPager(header.viewPager);
        }
        else {
            ItemViewHolder item = (ItemViewHolder) holder;
            // Moves past the header, so position 1 reads item 0.
            int index = position - 1;
            ArticleModel article = getItem(index);

            int prevIndex = index - 1;
            String date = DateParser.getFullDate(article.getTimestamp());
            // The heading is hidden when the previous item formats to the same date, so the first
            // item always shows one. Example: items 0 and 1 on the same day mean only item 0 shows
            // the date.
            if (prevIndex >= 0 && TextUtils.equals(date, DateParser.getFullDate(getItem(prevIndex).getTimestamp()))) {
                item.dateContainer.setVisibility(View.GONE);
            } else {
                item.dateContainer.setVisibility(View.VISIBLE);
                item.date.setText(date);
            }

            int nextIndex = index + 1;
            // super.getItemCount() is the item count without the header. If a next item exists on
            // a different day, a margin separates the days. Otherwise, including for the last
            // item, the divider is shown.
            if (nextIndex < super.getItemCount() &&
                    !TextUtils.equals(date, DateParser.getFullDate(getItem(nextIndex).getTimestamp()))) {
                item.margin.setVisibility(View.VISIBLE);
                item.divider.setVisibility(View.GONE);
            }
            else {
                item.margin.setVisibility(View.GONE);
                item.divider.setVisibility(View.VISIBLE);
            }

            // The one-argument bindData passes true, so the margin and divider chosen above are
            // kept.
            item.bindData(article);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ivp_banners)
        InfiniteViewPager viewPager;
        @Bind(R.id.circlePageIndicator)
        CirclePageIndicator pageIndicator;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ItemViewHolder extends BaseViewHolder<ArticleModel> {

        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.txt_title)
        TextView title;
        @Bind(R.id.txt_subtitle)
        TextView subtitle;

        @Bind(R.id.vg_dateContainer)
        ViewGroup dateContainer;
        @Bind(R.id.txt_date)
        TextView date;

        @Bind(R.id.divider)
        View divider;

        @Bind(R.id.margin)
        View margin;

        private ArticleModel article;

        public ItemViewHolder(Context context, ViewGroup parent) {
            super(context, R.layout.list_item_article, parent);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.vg_container)
        void onClickContainer() {
            // Opens the detail screen for the article last bound to this holder.
            new ArticleDetailActivity.Builder(getContext(), article).start();
        }

        @Override
        public void bindData(ArticleModel article) {
            bindData(article, true);
        }

        public void bindData(ArticleModel article, boolean showDivider) {
            this.article = article;

            ImageLoaderHelper.build()
                    .fromOSS(article.getPhotoUrl(), "type.70dp")
                    .display(photo);

            title.setText(article.getTitle());
            subtitle.setText(article.getSubtitle());

            // This branch only hides the divider and never shows it again. The adapter sets the
            // divider's visibility on every bind before this runs.
            if (!showDivider) {
                divider.setVisibility(View.GONE);
            }
        }
    }
}
