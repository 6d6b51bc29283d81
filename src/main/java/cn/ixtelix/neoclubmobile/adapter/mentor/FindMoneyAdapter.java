/*
 * Shows profiles in a RecyclerView grid, two per row, beneath a single header row. The header
 * takes adapter position 0, and every later position maps to a pair of list indexes, so
 * getItemCount, getItemViewType and onBindViewHolder must agree on that mapping. Each item holder
 * remembers the user ids it displays, and a tap on either half opens that user's profile screen.
 */
package cn.ixtelix.neoclubmobile.adapter.mentor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

public class FindMoneyAdapter extends ListAdapter<ProfileModel, RecyclerView.ViewHolder> {

    /**
     * These are only distinct view-type keys: position 0 gets the header type and every other
     * position gets the item type.
     */
    private static final int TYPE_HEADER = 0x0010;
    private static final int TYPE_ITEM = 0x0020;

    public FindMoneyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    // One header row, then two profiles per row
    @Override
    public int getItemCount() {
        // Rounds up, e.g. 3 profiles give (3 + 1) / 2 + 1 = 3 rows: the header, a pair and a
        // last row holding one profile.
        return (super.getItemCount() + 1) / 2 + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The header layout is inflated without any data, and onBindViewHolder leaves header
        // holders untouched.
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_item_find_money_header, parent, false);
            holder = new HeaderViewHolder(headerView);
        } else {
            View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_item_find_money_item, parent, false);
            holder = new ItemViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case TYPE_ITEM:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Row n (n ≥ 1) covers list indexes 2(n−1) and 2(n−1)+1. For example, row 2 shows
                // profiles 2 and 3.
                final int finalItemPosition = (position - 1) * 2;
                ProfileModel profileModel = getItem(finalItemPosition);
                itemViewHolder.userId1 = profileModel.getUser().getId();
                ImageLoaderHelper.build().fromOSS(profileModel.getUser().getPhotoUrl(), "type.70dp").display(itemViewHolder.photo1);
                itemViewHolder.name1.setText(profileModel.getUser().getName());
                itemViewHolder.intro1.setText(profileModel.getIntro());

                View container2 = itemViewHolder.itemView.findViewById(R.id.vg_container2);
                // With an odd count the last row has no second profile. For 3 profiles, row 2
                // starts at index 2, and index 3 is ≥ 3. INVISIBLE, unlike GONE, keeps the empty
                // slot's space, so the lone profile stays in the left half.
                if (finalItemPosition + 1 >= super.getItemCount()) {
                    container2.setVisibility(View.INVISIBLE);
                    break;
                }
                // Holders are recycled between rows, so a slot hidden for an odd last row must be
                // made visible again when the holder shows a full pair.
                container2.setVisibility(View.VISIBLE);
                ProfileModel profileModel2 = getItem(finalItemPosition + 1);
                itemViewHolder.userId2 = profileModel2.getUser().getId();
                ImageLoaderHelper.build().fromOSS(profileModel2.getUser().getPhotoUrl(), "type.70dp").display(itemViewHolder.photo2);
                itemViewHolder.name2.setText(profileModel2.getUser().getName());
                itemViewHolder.intro2.setText(profileModel2.getIntro());
                break;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The class is not static because its click handlers call the enclosing adapter's getContext.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_photo1)
        ImageView photo1;
        @Bind(R.id.txt_name1)
        TextView name1;
        @Bind(R.id.txt_intro1)
        TextView intro1;
        @Bind(R.id.img_photo2)
        ImageView photo2;
        @Bind(R.id.txt_name2)
        TextView name2;
        @Bind(R.id.txt_intro2)
        TextView intro2;

        /**
         * These are copied from the bound profiles in onBindViewHolder and read by the click
         * handlers, so a tap opens the user that slot was last bound to.
         */
        int userId1;
        int userId2;

        @OnClick(R.id.vg_container1)
        void onClickContainer1() {
            new ProfileActivity.Builder(getContext(), userId1).start();
        }

        @OnClick(R.id.vg_container2)
        void onClickContainer2() {
            new ProfileActivity.Builder(getContext(), userId2).start();
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields and attaches the @OnClick handlers to the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
