/*
 * Shows a list of teams in a RecyclerView with a fixed header row and footer row. Position 0 is
 * the header, the last position is the footer, and an item at position p shows team p - 1 from the
 * ListAdapter data. The header passes create-team taps to the listener given by the caller. The
 * footer starts the recommended-teams screen and each team row starts the team-detail screen
 * directly.
 */
package cn.ixtelix.neoclubmobile.adapter.team;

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
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.ui.activity.home.RecommendTeamActivity;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.TeamUtils;

public class JoinTeamAdapter extends ListAdapter<TeamModel, RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders; they only need to be distinct.
     */
    private static final int TYPE_HEADER = 0x1;
    private static final int TYPE_ITEM = 0x0;
    private static final int TYPE_FOOTER = 0x2;

    /**
     * Callback for the header's create-team button, called from HeaderViewHolder.
     */
    private OnClickTeamListener mListener;


    public interface OnClickTeamListener {
        void onClickCreateTeam();
    }

    public JoinTeamAdapter(Context context, OnClickTeamListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked before the footer. With no teams getItemCount is 2, so position 0
        // is the header and position 1 is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        }

        // This calls the overridden count, which includes the header and footer; with 3 teams it
        // is 5, so position 4 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_join_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_join_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;
            // Any type other than header or footer becomes a team row.
            default:
                view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_list, parent, false);
                holder = new ItemViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The header needs no data, so only team rows and the footer are bound here.
        switch (holder.getItemViewType()) {

            case TYPE_ITEM:

                // Subtract one for the header: position 1 shows getItem(0).
                final TeamModel team = getItem(position - 1);
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;

                // Stored so the row's click handler opens this team; a recycled holder picks up
                // the team at its new position.
                itemHolder.team = team;

                ImageLoaderHelper.build().fromOSS(team.getPhotoUrl(), "type.70dp")
                        .setPlaceHolder(R.mipmap.ic_team_placeholder_60dp)
                        .display(itemHolder.photo);

                itemHolder.name.setText(team.getName());

                TeamUtils.setTeamLevel(team, itemHolder.level);

                itemHolder.city.setText(team.getCity());
                itemHolder.intro.setText(team.getIntro());
                itemHolder.phase.setText(team.getPhase());

                break;
            case TYPE_FOOTER:

                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

                // super.getItemCount() is the team count without the header and footer, so the
                // more-teams button is hidden when the list is empty.
                footerViewHolder.moreTeam.setVisibility(super.getItemCount() > 0 ? View.VISIBLE : View.GONE);

                break;
        }
    }

    @Override
    public int getItemCount() {
        // The header and footer are always counted, even when there are no teams.
        return super.getItemCount() + 2;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @OnClick(R.id.txt_btn_createTeam)
        void onClickCreateTeam() {
            // The adapter does not handle create-team itself; it hands the tap to its listener.
            mListener.onClickCreateTeam();
        }

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_btn_moreTeam)
        TextView moreTeam;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        @OnClick(R.id.txt_btn_moreTeam)
        void onClickMoreTeam() {
            new RecommendTeamActivity
                    .Builder(getContext())
                    .start();
        }

    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        TeamModel team;

        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.img_level)
        ImageView level;
        @Bind(R.id.txt_city)
        TextView city;
        @Bind(R.id.txt_intro)
        TextView intro;
        @Bind(R.id.txt_phase)
        TextView phase;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        @OnClick(R.id.vg_item)
        void onClickItem() {

            // Opens the team that onBindViewHolder last stored on this holder.
            new TeamDetailActivity
                    .Builder(getContext(), team)
                    .start();

        }

    }

}
