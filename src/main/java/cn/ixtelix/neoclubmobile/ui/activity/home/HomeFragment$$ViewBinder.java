/*
 * Connects HomeFragment's view fields to the views of its inflated layout and wires six shortcut
 * buttons to its click handlers. bind resolves each id in source, casts the view to the field's
 * type and stores it on target. The six shortcuts get listeners only, with no field. unbind clears
 * the twelve fields and leaves the listeners on their views. bind needs the fragment's inflated
 * view as source, since every lookup must succeed.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormTitle;

import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;

public class HomeFragment$$ViewBinder<T extends cn.ixtelix.neoclubmobile.ui.activity.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the field or method when the id is missing.
    // castView fails when the view is not of the field's type, so a mismatched layout stops bind
    // before any field is used.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.ivp_banners, "field 'mBanners'");
    target.mBanners = (InfiniteViewPager) finder.castView(view, R.id.ivp_banners, "field 'mBanners'");
    view = finder.findRequiredView(source, R.id.circlePageIndicator, "field 'mBannerIndicator'");
    target.mBannerIndicator = (CirclePageIndicator) finder.castView(view, R.id.circlePageIndicator, "field 'mBannerIndicator'");
    view = finder.findRequiredView(source, R.id.txt_bannerPlaceholder, "field 'mBannerPlaceholder'");
    target.mBannerPlaceholder = (TextView) finder.castView(view, R.id.txt_bannerPlaceholder, "field 'mBannerPlaceholder'");
    // The home screen has four sections, each a FormTitle header paired with a ViewGroup that the
    // fragment fills with item views: articles, teams, events and users.
    view = finder.findRequiredView(source, R.id.ft_articleTitle, "field 'mArticleTitle'");
    target.mArticleTitle = (FormTitle) finder.castView(view, R.id.ft_articleTitle, "field 'mArticleTitle'");
    view = finder.findRequiredView(source, R.id.vg_articleContainer, "field 'mArticleContainer'");
    target.mArticleContainer = (ViewGroup) finder.castView(view, R.id.vg_articleContainer, "field 'mArticleContainer'");
    view = finder.findRequiredView(source, R.id.ft_teamTitle, "field 'mTeamTitle'");
    target.mTeamTitle = (FormTitle) finder.castView(view, R.id.ft_teamTitle, "field 'mTeamTitle'");
    view = finder.findRequiredView(source, R.id.vg_teamContainer, "field 'mTeamContainer'");
    target.mTeamContainer = (ViewGroup) finder.castView(view, R.id.vg_teamContainer, "field 'mTeamContainer'");
    view = finder.findRequiredView(source, R.id.ft_eventTitle, "field 'mEventTitle'");
    target.mEventTitle = (FormTitle) finder.castView(view, R.id.ft_eventTitle, "field 'mEventTitle'");
    view = finder.findRequiredView(source, R.id.vg_eventContainer, "field 'mEventContainer'");
    target.mEventContainer = (ViewGroup) finder.castView(view, R.id.vg_eventContainer, "field 'mEventContainer'");
    view = finder.findRequiredView(source, R.id.ft_userTitle, "field 'mUserTitle'");
    target.mUserTitle = (FormTitle) finder.castView(view, R.id.ft_userTitle, "field 'mUserTitle'");
    view = finder.findRequiredView(source, R.id.vg_userContainer, "field 'mUserContainer'");
    target.mUserContainer = (ViewGroup) finder.castView(view, R.id.vg_userContainer, "field 'mUserContainer'");
    // The view with id hgb_findMoney is routed to onClickFindMentor. The id and the handler have
    // different names, so renaming either must keep this pairing.
    view = finder.findRequiredView(source, R.id.hgb_findMoney, "method 'onClickFindMentor'");
    // Debouncing drops repeat taps that arrive before the listener re-enables on the next frame,
    // so a double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClickFindMentor();
      }
    });
    // The other five shortcuts follow the same pattern: each view is looked up only to attach a
    // debouncing listener that calls the matching handler.
    view = finder.findRequiredView(source, R.id.hgb_findEvent, "method 'onClickFindEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClickFindEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.hgb_findArticle, "method 'onClickFindArticle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClickFindArticle();
      }
    });
    view = finder.findRequiredView(source, R.id.hgb_findTeam, "method 'onClickFindTeam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClickFindTeam();
      }
    });
    view = finder.findRequiredView(source, R.id.hgb_findJob, "method 'onClickFindJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClickFindJob();
      }
    });
    view = finder.findRequiredView(source, R.id.hgb_findPerson, "method 'onClickFindPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClickFindPerson();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mBanners = null;
    target.mBannerIndicator = null;
    target.mBannerPlaceholder = null;
    target.mArticleTitle = null;
    target.mArticleContainer = null;
    target.mTeamTitle = null;
    target.mTeamContainer = null;
    target.mEventTitle = null;
    target.mEventContainer = null;
    target.mUserTitle = null;
    target.mUserContainer = null;
  }
}
