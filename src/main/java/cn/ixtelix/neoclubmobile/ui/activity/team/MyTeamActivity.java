/*
 * Shows the signed-in user's team on a scrolling detail screen. onCreate binds the views, attaches
 * a MyTeamPresenter and calls init, which sets up a title bar that fades in as the page scrolls
 * and asks the presenter for the team and for its members. The presenter answers through showTeam
 * and showTeamMembers, and it can close the screen through destroyView. showTeam also adds an
 * overflow menu that either opens the team chat or opens team settings. Settings opens an edit
 * screen for the team's creator and a read-only profile screen for other members, and a result
 * code of 2 from either screen closes this activity.
 */
package cn.ixtelix.neoclubmobile.ui.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.presenter.team.MyTeamPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.chat.ChatActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.ImageDialog;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTagFlow;
import cn.ixtelix.neoclubmobile.ui.widget.team.TeamMemberGrid;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.avim.AVIMHelper;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.ColorUtils;
import cn.ixtelix.neoclubmobile.util.widget.TeamUtils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.shehabic.droppy.DroppyClickCallbackInterface;

import java.util.List;

public class MyTeamActivity extends BaseActivity implements MyTeamPresenter.View {
    /**
     * Request code used when starting either settings screen; onActivityResult checks it.
     */
    private static final int REQUEST_TEAM_PROFILE = 0x100;

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.osv_teamScrollView)
    ObservableScrollView mTeamScrollView;
    @Bind(R.id.img_photo)
    ImageView mPhoto;
    @Bind(R.id.img_level)
    ImageView mLevel;
    @Bind(R.id.txt_name)
    TextView mName;
    @Bind(R.id.txt_creator)
    TextView mCreator;
    @Bind(R.id.vg_cityContainer)
    ViewGroup mCityContainer;
    @Bind(R.id.txt_city)
    TextView mCity;
    @Bind(R.id.txt_intro)
    TextView mIntro;
    @Bind(R.id.txt_phase)
    TextView mPhase;
    @Bind(R.id.txt_field)
    TextView mField;
    @Bind(R.id.txt_requirement)
    TextView mRequirement;
    @Bind(R.id.roleTagFlow)
    RoleTagFlow mRoleTagFlow;
    @Bind(R.id.teamMemberGrid)
    TeamMemberGrid mTeamMemberGrid;
    @Bind(R.id.txt_loading)
    TextView mLoading;

    /**
     * Created and attached in onCreate and detached in onDestroy; its callbacks fill in the bound
     * views.
     */
    private MyTeamPresenter mPresenter;
    /**
     * Stays null until showTeam runs, so a tap on the photo before the team has loaded does
     * nothing.
     */
    private String mPhotoUrl;

    /**
     * The intent carries no extras, because the screen loads the team through the presenter rather
     * than from the intent.
     */
    public static class Builder extends ActivityBuilder {
        private Intent mIntent;

        public Builder(Context context) {
            super(context);
            mIntent = new Intent(context, MyTeamActivity.class);
        }

        @Override
        public Intent create() {
            return mIntent;
        }
    }

    @OnClick(R.id.img_photo)
    void onClickPhoto() {
        // An empty or null URL means there is no photo to enlarge, so no dialog is shown.
        if (!TextUtils.isEmpty(mPhotoUrl)) {
            new ImageDialog.Builder(this).fromOSS(mPhotoUrl).show();
        }
    }

    @OnClick(R.id.vg_teamMemberContainer)
    void onClickTeamMemberContainer() {
        new MyTeamMemberActivity.Builder(this).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        // Binding has to happen before init, because init uses mTitleBar, mTeamScrollView and
        // mTeamMemberGrid.
        ButterKnife.bind(this);

        // The presenter is attached before init, because init immediately calls loadTeam and
        // loadTeamMembers.
        mPresenter = new MyTeamPresenter();
        mPresenter.attachView(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TEAM_PROFILE: // 小组信息修改完毕返回结果
                // A result code of 2 from a settings screen also closes this screen. Any other
                // code, such as RESULT_OK (-1) or RESULT_CANCELED (0), leaves it open.
                if (resultCode == 2) {
                    finish();
                }
                break;
        }
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        // The title bar starts fully transparent (alpha 0) over the header, and the scroll
        // callback below raises its alpha.
        mTitleBar.setBackgroundColor(ColorUtils.changeAlpha(getResources().getColor(R.color.primary), 0));
        mTitleBar.setTitleTextColor(ColorUtils.changeAlpha(getResources().getColor(R.color.white), 0));
        mTeamScrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                int scrollRange = getResources().getDimensionPixelSize(R.dimen.team_detail_header_height);
                // The alpha grows in proportion to how far the header has scrolled. With a 200px
                // header, scrollY 100 gives 100 * 255 / 200 = 127, scrollY 300 is capped at 255,
                // and a negative overscroll is clamped to 0. Multiplying before dividing keeps
                // integer precision.
                int alpha = Math.min(Math.max(scrollY, 0) * 0xFF / scrollRange, 0xFF);
                mTitleBar.setBackgroundColor(ColorUtils.changeAlpha(getResources().getColor(R.color.primary), alpha));
                mTitleBar.setTitleTextColor(ColorUtils.changeAlpha(getResources().getColor(R.color.white), alpha));
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
        mTeamMemberGrid.setOnClickUserListener(new TeamMemberGrid.OnClickUserListener() {
            @Override
            public void onClickUser(UserModel user) {
                // Opens the profile of whichever member was tapped, identified by that member's
                // id.
                new ProfileActivity.Builder(MyTeamActivity.this, user.getId()).start();
            }
        });

        // The team and its members load as two separate requests, and each one fills its own part
        // of the screen when it returns.
        mPresenter.loadTeam();
        mPresenter.loadTeamMembers();
    }

    private void openTeamConversation() {
        // The conversation id comes from the cached team, not from the team passed to showTeam.
        String conversationId = TeamCache.getMyTeam(this).getConversationId();
        ConversationCache.setActiveConversation(conversationId);
        // When the cache has no entry for this conversation, one is built from the chat client's
        // conversation and the cached team and then added, so the cache holds an entry before the
        // chat opens.
        if (ConversationCache.findById(this, conversationId) == null) {
            ConversationModel conversationModel = new ConversationModel(
                    AVIMHelper.getClient().getConversation(conversationId),
                    null, TeamCache.getMyTeam(this), null);
            ConversationCache.add(this, conversationModel);
        }
        new ChatActivity.Builder(this, conversationId).start();
    }

    @Override
    public void showTeam(TeamModel team) {
        mTitleBar.setTitle(team.getName());
        // Existing right-side items are cleared first, so calling showTeam again does not add a
        // second menu button.
        mTitleBar.removeRightItems();
        mTitleBar.addMenu(R.mipmap.ic_more_white_24dp, R.menu.menu_my_team, new MenuClickCallback());
        mName.setText(team.getName());
        TeamUtils.setTeamLevel(team, mLevel);
        mPhotoUrl = team.getPhotoUrl();
        ImageLoaderHelper.build().fromOSS(mPhotoUrl, "type.70dp")
                .setPlaceHolder(R.mipmap.ic_team_placeholder_60dp)
                .display(mPhoto);
        mCreator.setText(team.getCreator().getName());

        // TextUtils.isEmpty treats null and "" alike, and in either case the whole city row is
        // hidden instead of showing an empty label.
        if (TextUtils.isEmpty(team.getCity())) {
            mCityContainer.setVisibility(View.GONE);
        } else {
            mCityContainer.setVisibility(View.VISIBLE);
            mCity.setText(team.getCity());
        }

        mIntro.setText(team.getIntro());
        mPhase.setText(team.getPhase());
        mField.setText(team.getField());
        mRequirement.setText(team.getRequirement());

        mRoleTagFlow.bindRoles(team.getRequirementRoles());
    }

    @Override
    public void showTeamMembers(List<UserModel> members) {
        mTeamMemberGrid.setItems(members);
        // The loading text is hidden once any member list arrives, even an empty one.
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        // Lets the presenter close this screen.
        finish();
    }

    /**
     * Handles the items of the menu added in showTeam; any id other than the two below is ignored.
     */
    private class MenuClickCallback implements DroppyClickCallbackInterface {
        @Override
        public void call(View v, int id) {
            switch (id) {
                case R.id.action_groupChat: // 团队聊天
                    openTeamConversation();
                    break;
                case R.id.action_teamSettings: // 小组设置
                    // If no team is cached, choosing settings does nothing. Otherwise the
                    // creator's id is compared with the signed-in user's id to decide which screen
                    // to open.
                    if (TeamCache.getMyTeam(MyTeamActivity.this) != null) {
                        // 团队信息有两种展示方式，一种可编辑，一种仅包含团队信息（用户不是创建人）
                        // 创建人可编辑，进入编辑页面
                        if (TeamCache.getMyTeam(MyTeamActivity.this).getCreator().getId()
                                == AccountManager.getUserId(MyTeamActivity.this)) {
                            new MyTeamEditActivity.Builder(MyTeamActivity.this).startForResult(MyTeamActivity.this, REQUEST_TEAM_PROFILE);
                        } else { // 非创建人不可编辑，只展示信息
                            new MyTeamProfileActivity.Builder(MyTeamActivity.this).startForResult(MyTeamActivity.this, REQUEST_TEAM_PROFILE);
                        }
                    }
                    break;
            }
        }
    }
}
