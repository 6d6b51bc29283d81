/*
 * Runs the four-slide app intro on AppIntro2 and leaves the finish step to a MainIntroPresenter.
 * init binds views, attaches the presenter, fills mSlides in step with the pager, and installs a
 * page listener that blends slide background colors and hides the indicator on the last slide. The
 * hidden done button path and the last slide's own finish button both call doFinish. The presenter
 * then either opens role selection through showRole or closes the screen through destroyView.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.presenter.intro.MainIntroPresenter;
import cn.ixtelix.neoclubmobile.util.widget.ColorUtils;

import com.github.paolorotolo.appintro.AppIntro2;

import java.util.ArrayList;
import java.util.List;

public class MainIntro extends AppIntro2 implements MainIntroPresenter.View {
    @Bind(R.id.indicator_container)
    ViewGroup mIndicatorContainer;

    private MainIntroPresenter mPresenter;
    /**
     * Mirrors the slides given to AppIntro2 in the same order, so a pager position indexes the
     * matching slide in this list.
     */
    private List<SlideFragment> mSlides;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mPresenter = new MainIntroPresenter();
        mPresenter.attachView(this);

        // Must exist before the listener can fire and before the addSlide calls below, which
        // append to it.
        mSlides = new ArrayList<>();
        showDoneButton(false);

        getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int beginColor = mSlides.get(position).getBackgroundColor(MainIntro.this);
                // On the last page there is no next slide, so the index is clamped to position;
                // with four slides, position 3 reads slide 3 for both colors and the background
                // stays solid.
                int endColor = mSlides.get(position + 1 < mSlides.size() ? position + 1 : position).getBackgroundColor(MainIntro.this);
                getPager().setBackgroundColor(ColorUtils.compositeColor(beginColor, endColor, positionOffset));
            }

            @Override
            public void onPageSelected(int position) {
                // Hides the page indicator only on the final slide; with four slides that is
                // position 3.
                if (position == mSlides.size() - 1) {
                    mIndicatorContainer.setVisibility(View.INVISIBLE);
                } else {
                    mIndicatorContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        addSlide(new DiscoverSlide());
        addSlide(new TeamSlide());
        addSlide(new SkillSlide());
        SlideFragment verifySlide = new VerifySlide();
        // The last slide gets its own finish button wired to the same presenter call as
        // onDonePressed, while the done button stays hidden by showDoneButton(false).
        verifySlide.showFinishButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.doFinish();
            }
        });
        addSlide(verifySlide);
    }

    /**
     * Registers the slide with AppIntro2 and records it in mSlides; a slide added through
     * super.addSlide alone would be missing from mSlides and shift the color lookup.
     */
    public void addSlide(SlideFragment fragment) {
        super.addSlide(fragment);
        mSlides.add(fragment);
    }

    @Override
    public void onDonePressed() {
        mPresenter.doFinish();
    }

    @Override
    public void showRole(ArrayList<RoleModel> roles) {
        // Starts role selection with the presenter's roles, then closes this intro so back does
        // not return to it.
        new RoleIntroActivity.Builder(this, roles).start();
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        finish();
    }

    public static class Builder extends ActivityBuilder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            return new Intent(getContext(), MainIntro.class);
        }
    }
}
