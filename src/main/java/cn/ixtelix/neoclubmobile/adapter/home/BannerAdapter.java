/*
 * Supplies banner pages to an infinite pager from a list of BannerModel. getView reuses or
 * inflates a page and loads the banner photo into it. For link banners, a tap parses the banner's
 * JSON data into a BannerLinkModel and opens its URL in WebViewActivity. reset swaps in a new
 * list.
 */
package cn.ixtelix.neoclubmobile.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.home.BannerLinkModel;
import cn.ixtelix.neoclubmobile.content.model.home.BannerModel;
import cn.ixtelix.neoclubmobile.ui.activity.common.WebViewActivity;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

import com.google.gson.Gson;
import com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends InfinitePagerAdapter {

    private Context mContext;
    private List<BannerModel> mBannerList;

    /**
     * Starts with one default-constructed BannerModel, so getItemCount returns 1 until reset is
     * called.
     */
    public BannerAdapter(Context context) {
        mContext = context;
        mBannerList = new ArrayList<>();
        mBannerList.add(new BannerModel());
    }

    public BannerAdapter(Context context, List<BannerModel> banners) {
        mContext = context;
        mBannerList = banners;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View view = convertView != null ? convertView :
                LayoutInflater.from(mContext).inflate(R.layout.pager_item_banner, container, false);

        // position indexes mBannerList directly, so it must lie between 0 and getItemCount() - 1.
        final BannerModel banner = mBannerList.get(position);
        // A new ViewHolder is bound on every call, even for a reused convertView, because no
        // holder is stored on the view.
        ViewHolder holder = new ViewHolder(view);
        ImageLoaderHelper.build()
                .fromOSS(banner.getPhotoUrl(), "type.w360h150").display(holder.imageView);
        // The listener is cleared for non-link banners, so a reused page does not keep an earlier
        // banner's link.
        if (TextUtils.equals(banner.getType(), BannerModel.TYPE_LINK)) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The JSON is parsed on each tap, not at bind time.
                    BannerLinkModel linkModel = new Gson().fromJson(banner.getData(), BannerLinkModel.class);
                    new WebViewActivity.Builder(mContext, "", linkModel.getLinkUrl()).start();
                }
            });
        } else {
            holder.imageView.setOnClickListener(null);
        }
        return view;
    }

    @Override
    public int getItemCount() {
        return mBannerList.size();
    }

    /**
     * Only the list reference changes; the caller's list is kept as given, not copied.
     */
    public void reset(List<BannerModel> data) {
        this.mBannerList = data;
    }

    class ViewHolder {
        @Bind(R.id.imageView) ImageView imageView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
