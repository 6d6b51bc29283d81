/*
 * Shows one user profile in a home list row, reusing the team row layout. bindData keeps only the
 * user id and fills the photo, name and intro, and a tap opens that user's profile screen by id.
 */
package cn.ixtelix.neoclubmobile.ui.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

public class HomeUserViewHolder extends BaseViewHolder<ProfileModel> {

    @Bind(R.id.img_photo) ImageView photo;
    @Bind(R.id.txt_name) TextView name;
    @Bind(R.id.txt_intro) TextView intro;

    /**
     * This stays 0 until bindData runs, so a tap before binding starts the profile screen with id
     * 0.
     */
    private int userId;

    @OnClick(R.id.vg_container)
    void onClickContainer() {
        new ProfileActivity.Builder(getContext(), userId).start();
    }

    public HomeUserViewHolder(Context context, ViewGroup parent) {
        super(context, R.layout.list_item_home_team, parent);
        ButterKnife.bind(this, getView());
    }

    @Override
    public void bindData(ProfileModel profile) {
        // profile.getUser() is dereferenced on each line, so a profile with a null user throws
        // here before any view is touched.
        this.userId = profile.getUser().getId();
        ImageLoaderHelper.build().fromOSS(profile.getUser().getPhotoUrl(), "type.70dp").display(photo);
        name.setText(profile.getUser().getName());
        intro.setText(profile.getIntro());
    }
}
