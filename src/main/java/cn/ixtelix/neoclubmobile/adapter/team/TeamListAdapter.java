/*
 * Binds team rows for a RecyclerView list whose footer handling lives in FooterListAdapter.
 * onCreateItemViewHolder inflates a row, and its holder finds the views once and wires the click.
 * onBindItemViewHolder then fills those views from one TeamModel each time a row is shown. The
 * holder's team field is the only state that binding and clicking share.
 */
package cn.ixtelix.neoclubmobile.adapter.team;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.FooterListAdapter;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.TeamUtils;

/**
 * A list of teams with a loading / no-more / error footer. Tapping a row opens the team's detail.
 */
public class TeamListAdapter extends FooterListAdapter<TeamModel, TeamListAdapter.ItemViewHolder> {

    public TeamListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's params be resolved against it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_team_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ItemViewHolder holder, TeamModel team) {
        // Kept so a row click opens the team bound here, even after the holder is recycled.
        holder.team = team;

        // A null or empty URL gets the placeholder image, which also replaces any photo left on a
        // recycled holder.
        if (TextUtils.isEmpty(team.getPhotoUrl())) {
            holder.photo.setImageResource(R.mipmap.ic_photo_60dp);
        } else {
            ImageLoaderHelper.build().fromOSS(team.getPhotoUrl(), ImageLoaderHelper.TYPE_SIZE_70DP)
                    .display(holder.photo);
        }

        holder.name.setText(team.getName());
        TeamUtils.setTeamLevel(team, holder.level);
        holder.city.setText(team.getCity());
        holder.intro.setText(team.getIntro());
        holder.phase.setText(team.getPhase());
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        ImageView level;
        TextView city;
        TextView intro;
        TextView phase;

        TeamModel team;

        public ItemViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.img_photo);
            name = (TextView) itemView.findViewById(R.id.txt_name);
            level = (ImageView) itemView.findViewById(R.id.img_level);
            city = (TextView) itemView.findViewById(R.id.txt_city);
            intro = (TextView) itemView.findViewById(R.id.txt_intro);
            phase = (TextView) itemView.findViewById(R.id.txt_phase);
            // Only the vg_item view takes the click. The listener reads team at tap time, so it
            // opens whichever team was bound last. getContext() here is the adapter's, reached
            // through this inner class.
            itemView.findViewById(R.id.vg_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TeamDetailActivity.Builder(getContext(), team).start();
                }
            });
        }
    }
}
