/*
 * Lists team search results in a RecyclerView, one row per TeamModel in mTeams and a single row
 * layout. onBindViewHolder copies the team's photo, name, level, city, intro and phase into the
 * row and stores the team id on the holder. The row's click handler uses that id to open the team
 * detail screen. reset swaps in a new result list without notifying the RecyclerView, so the
 * caller must refresh it afterwards.
 */
package cn.ixtelix.neoclubmobile.adapter.search;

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
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.TeamUtils;

import java.util.List;

public class SearchTeamResultAdapter extends RecyclerView.Adapter<SearchTeamResultAdapter.ItemViewHolder> {

    /**
     * The list is stored by reference and must not be null, since getItemCount calls size on it.
     */
    public SearchTeamResultAdapter(Context context, List<TeamModel> teams) {
        mContext = context;
        mTeams = teams;
    }

    /**
     * Replaces the list but does not notify, so rows keep showing old teams until the caller
     * refreshes.
     */
    public void reset(List<TeamModel> teams) {
        mTeams = teams;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, because the view type is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_team_list, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        TeamModel teamModel = mTeams.get(position);
        // The id is stored per bind so that a click on a recycled row opens the team it now shows.
        holder.teamId = teamModel.getId();

        // TextUtils.isEmpty is true for null as well as for an empty string, so both cases get the
        // placeholder.
        if (TextUtils.isEmpty(teamModel.getPhotoUrl())) {
            holder.photo.setImageResource(R.mipmap.ic_photo_60dp);
        } else {
            ImageLoaderHelper.build().fromOSS(teamModel.getPhotoUrl(), "type.70dp").display(holder.photo);
        }

        holder.name.setText(teamModel.getName());
        TeamUtils.setTeamLevel(teamModel, holder.level);
        holder.city.setText(teamModel.getCity());
        holder.intro.setText(teamModel.getIntro());
        holder.phase.setText(teamModel.getPhase());
    }

    @Override
    public int getItemCount() {
        return mTeams.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_photo) ImageView photo;
        @Bind(R.id.txt_name) TextView name;
        @Bind(R.id.img_level) ImageView level;
        @Bind(R.id.txt_city) TextView city;
        @Bind(R.id.txt_intro) TextView intro;
        @Bind(R.id.txt_phase) TextView phase;

        /**
         * Stays 0 until the holder is first bound.
         */
        int teamId;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.vg_item)
        void onClickItem() {
            // Only the id is passed, so the detail screen gets no other team data from this
            // adapter.
            new TeamDetailActivity.Builder(mContext, teamId).start();
        }

    }

    private Context mContext;
    private List<TeamModel> mTeams;

}
