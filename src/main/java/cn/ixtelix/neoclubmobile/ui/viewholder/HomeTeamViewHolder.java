/*
 * Shows one team in a home list row. bindData stores the team, loads its photo, sets the name and
 * joins the field and phase into the intro line. A tap on the row opens the team detail screen for
 * the stored team.
 */
package cn.ixtelix.neoclubmobile.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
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

public class HomeTeamViewHolder extends BaseViewHolder<TeamModel> {

    @Bind(R.id.img_photo) ImageView photo;
    @Bind(R.id.txt_name) TextView name;
    @Bind(R.id.txt_intro) TextView intro;

    private TeamModel team;

    @OnClick(R.id.vg_container)
    void onClickContainer() {
        // A tap before any bindData call finds team null and does nothing.
        if (team != null) {
            new TeamDetailActivity.Builder(getContext(), team).start();
        }
    }

    public HomeTeamViewHolder(Context context, ViewGroup parent) {
        super(context, R.layout.list_item_home_team, parent);
        // Binding has to follow super(), because the item view exists only once the base
        // constructor has inflated it.
        ButterKnife.bind(this, getView());
    }

    @Override
    public void bindData(TeamModel team) {
        this.team = team;
        ImageLoaderHelper.build().fromOSS(team.getPhotoUrl(), "type.70dp").display(photo);
        name.setText(team.getName());
        // Empty parts are skipped. Field "Web" and phase "Seed" give "Web Seed", phase alone gives
        // "Seed", and field alone gives "Web " with a trailing space.
        String intro = "";
        if (!TextUtils.isEmpty(team.getField())) {
            intro += team.getField();
            intro += " ";
        }
        if (!TextUtils.isEmpty(team.getPhase())) {
            intro += team.getPhase();
        }
        this.intro.setText(intro);
    }
}
