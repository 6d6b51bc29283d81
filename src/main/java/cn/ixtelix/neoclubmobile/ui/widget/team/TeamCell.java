/*
 * Shows one team as a card with photo, name, level icon, city, intro and phase. Every constructor
 * inflates the card layout into the view itself and then binds the fields, so setTeam can be
 * called as soon as the view exists.
 */
package cn.ixtelix.neoclubmobile.ui.widget.team;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.TeamUtils;

public class TeamCell extends FrameLayout{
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

    public TeamCell(Context context) {
        super(context);
        init();
    }

    public TeamCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TeamCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_team_cell,this,true);
        ButterKnife.bind(this);
    }

    /**
     * team must not be null. An empty or null photo URL shows the local placeholder image and
     * starts no load; otherwise the URL is loaded through the OSS helper with the key shown.
     * Choosing the level icon is left to TeamUtils.
     */
    public void setTeam(TeamModel team) {
        if (TextUtils.isEmpty(team.getPhotoUrl())) {
            photo.setImageResource(R.mipmap.ic_photo_60dp);
        } else {
            ImageLoaderHelper.build().fromOSS(team.getPhotoUrl(), "type.70dp").display(photo);
        }
        name.setText(team.getName());
        TeamUtils.setTeamLevel(team,level);
        city.setText(team.getCity());
        intro.setText(team.getIntro());
        phase.setText(team.getPhase());
    }
}
