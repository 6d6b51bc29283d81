/*
 * Builds the home screen: a title bar with a search button, a banner carousel, and six shortcut
 * buttons that each log an analytics event and open a screen. Below them are four sections of
 * articles, teams, events and users. The fragment is the view of a HomePresenter created for each
 * inflated view. init starts the first load, onStart asks the presenter to check for updates, and
 * the show methods receive the resulting data. Each show method clears its container and rebuilds
 * it from the given list.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.EventAdapter;
import cn.ixtelix.neoclubmobile.adapter.article.ArticleAdapter;
import cn.ixtelix.neoclubmobile.adapter.home.BannerAdapter;
import cn.ixtelix.neoclubmobile.app.BaseFragment;
import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.content.model.EventModel;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.home.BannerModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.presenter.home.HomePresenter;
import cn.ixtelix.neoclubmobile.ui.activity.article.ArticleActivity;
import cn.ixtelix.neoclubmobile.ui.activity.event.EventActivity;
import cn.ixtelix.neoclubmobile.ui.activity.event.EventDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.job.JobListActivity;
import cn.ixtelix.neoclubmobile.ui.activity.mentor.FindMoneyActivity;
import cn.ixtelix.neoclubmobile.ui.activity.search.SearchActivity;
import cn.ixtelix.neoclubmobile.ui.viewholder.HomeTeamViewHolder;
import cn.ixtelix.neoclubmobile.ui.viewholder.HomeUserViewHolder;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormTitle;
import cn.ixtelix.neoclubmobile.util.UmengHelper;

import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;

import java.util.List;

public class HomeFragment extends BaseFragment implements HomePresenter.View {

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.ivp_banners)
    InfiniteViewPager mBanners;
    @Bind(R.id.circlePageIndicator)
    CirclePageIndicator mBannerIndicator;
    @Bind(R.id.txt_bannerPlaceholder)
    TextView mBannerPlaceholder;
    @Bind(R.id.ft_articleTitle)
    FormTitle mArticleTitle;
    @Bind(R.id.vg_articleContainer)
    ViewGroup mArticleContainer;
    @Bind(R.id.ft_teamTitle)
    FormTitle mTeamTitle;
    @Bind(R.id.vg_teamContainer)
    ViewGroup mTeamContainer;
    @Bind(R.id.ft_eventTitle)
    FormTitle mEventTitle;
    @Bind(R.id.vg_eventContainer)
    ViewGroup mEventContainer;
    @Bind(R.id.ft_userTitle)
    FormTitle mUserTitle;
    @Bind(R.id.vg_userContainer)
    ViewGroup mUserContainer;

    /**
     * Created in onCreateView and detached in onDestroyView, so each new view gets a fresh
     * presenter.
     */
    private HomePresenter mPresenter;
    /**
     * Replaced, not updated, each time banners arrive.
     */
    private BannerAdapter mBannerAdapter;

    @OnClick(R.id.hgb_findMoney)
    void onClickFindMentor() {
        // Every shortcut logs its own analytics key before starting its screen, so renaming a key
        // changes what the statistics record.
        UmengHelper.onEvent(getActivity(), "home_findMoney");
        new FindMoneyActivity.Builder(getActivity()).start();
    }

    @OnClick(R.id.hgb_findEvent)
    void onClickFindEvent() {
        UmengHelper.onEvent(getActivity(), "home_findEvent");
        new EventActivity.Builder(getActivity()).start();
    }

    @OnClick(R.id.hgb_findArticle)
    void onClickFindArticle() {
        UmengHelper.onEvent(getActivity(), "home_findArticle");
        new ArticleActivity.Builder(getContext()).start();
    }

    @OnClick(R.id.hgb_findJob)
    void onClickFindJob() {
        UmengHelper.onEvent(getActivity(), "home_findJob");
        new JobListActivity.Builder(getActivity()).start();
    }

    @OnClick(R.id.hgb_findTeam)
    void onClickFindTeam() {
        UmengHelper.onEvent(getActivity(), "home_findTeam");
        new RecommendTeamActivity.Builder(getActivity()).start();
    }

    @OnClick(R.id.hgb_findPerson)
    void onClickFindPerson() {
        UmengHelper.onEvent(getActivity(), "home_findPerson");
        new RecommendUserActivity.Builder(getActivity()).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before init, which uses the bound views. The presenter must be
        // attached first so it already has this fragment as its view when init calls loadHome.
        ButterKnife.bind(this, view);

        mPresenter = new HomePresenter();
        mPresenter.attachView(this);

        init();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, including the first time, right after the load begun
        // in init.
        mPresenter.checkUpdateHome();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    private void init() {
        initTitleBar();
        // An adapter without banner data is set first so the pager has an adapter until
        // showBanners replaces it. The placeholder text stays visible until then.
        mBannerAdapter = new BannerAdapter(getActivity());
        mBanners.setAdapter(mBannerAdapter);
        // Each section header's hint area calls the presenter's page setter for that section,
        // passing true.
        mArticleTitle.setOnClickHintContainer(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setArticlePage(true);
            }
        });
        mTeamTitle.setOnClickHintContainer(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setTeamPage(true);
            }
        });
        mEventTitle.setOnClickHintContainer(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setEventPage(true);
            }
        });
        mUserTitle.setOnClickHintContainer(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setUserPage(true);
            }
        });
        // Starts the first load once every listener is in place.
        mPresenter.loadHome();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.title_activity_home);
        mTitleBar.addButton(R.mipmap.ic_search_blue_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SearchActivity.Builder(getActivity()).start();
            }
        });
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void destroyView() {
        // A destroy request from the presenter closes the whole host activity, not just this
        // fragment.
        getActivity().finish();
    }

    @Override
    public void showBanners(List<BannerModel> models) {
        // Hides the placeholder, then swaps in a new adapter built from the models. The indicator
        // is attached after setAdapter so it follows the new pages.
        mBannerPlaceholder.setVisibility(View.GONE);
        mBannerAdapter = new BannerAdapter(getActivity(), models);
        mBanners.setAdapter(mBannerAdapter);
        mBannerIndicator.setViewPager(mBanners);
        // Pages advance every 5000 ms, that is, every five seconds.
        mBanners.setAutoScrollTime(5000L);
        mBanners.startAutoScroll();
    }

    @Override
    public void showArticles(List<ArticleModel> articles) {
        mArticleContainer.removeAllViews();
        // The second argument is true for every article but the last. With three articles, indices
        // 0 and 1 pass true and index 2 passes false. An empty list leaves the container empty.
        for(int i = 0; i < articles.size(); i ++) {
            ArticleAdapter.ItemViewHolder viewHolder = new ArticleAdapter.ItemViewHolder(getActivity(), mArticleContainer);
            viewHolder.bindData(articles.get(i), i != articles.size() - 1);
            mArticleContainer.addView(viewHolder.getView());
        }
    }

    @Override
    public void showTeams(List<TeamModel> teams) {
        mTeamContainer.removeAllViews();
        for(TeamModel team : teams) {
            HomeTeamViewHolder viewHolder = new HomeTeamViewHolder(getActivity(), mTeamContainer);
            viewHolder.bindData(team);
            mTeamContainer.addView(viewHolder.getView());
        }
    }

    @Override
    public void showEvents(List<EventModel> events) {
        mEventContainer.removeAllViews();
        for(EventModel event : events) {
            // The listener's event parameter shadows the loop variable, so the detail screen opens
            // for whichever event the holder reports, carried by EventDetailActivity.Builder.
            EventAdapter.ViewHolder viewHolder = new EventAdapter.ViewHolder(getActivity(), mEventContainer, new EventAdapter.ViewHolder.OnClickEventListener() {
                @Override
                public void onClickEvent(EventModel event) {
                    new EventDetailActivity.Builder(getActivity(), event).start();
                }
            });
            viewHolder.bindData(event);
            mEventContainer.addView(viewHolder.getView());
        }
    }

    @Override
    public void showUsers(List<ProfileModel> users) {
        // Like the other sections, the user list is rebuilt from scratch with one new holder per
        // profile, so a repeated call does not duplicate rows.
        mUserContainer.removeAllViews();
        for(ProfileModel profile : users) {
            HomeUserViewHolder viewHolder = new HomeUserViewHolder(getActivity(), mUserContainer);
            viewHolder.bindData(profile);
            mUserContainer.addView(viewHolder.getView());
        }
    }
}
