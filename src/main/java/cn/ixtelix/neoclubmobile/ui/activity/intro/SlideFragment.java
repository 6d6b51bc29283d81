/*
 * Base for the intro slides. onCreateView inflates one shared layout, binds its views, and fills
 * them from the subclass's abstract getters for image, title, title colour and body text. The
 * finish button is set up only if showFinishButton was called before the view is created, because
 * init reads the listener just once.
 */
package cn.ixtelix.neoclubmobile.ui.activity.intro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseFragment;

public abstract class SlideFragment extends BaseFragment{

    @Bind(R.id.txt_title) TextView mTitle;
    @Bind(R.id.img_intro) ImageView mIntro;
    @Bind(R.id.txt_content) TextView mContent;
    @Bind(R.id.txt_btn_finish) TextView mFinish;
    /**
     * Set by showFinishButton and read only in init.
     */
    private View.OnClickListener mListener;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_slide, container, false);
        ButterKnife.bind(this, contentView);
        init();
        return contentView;
    }

    private void init() {
        mTitle.setTextColor(getTitleTextColor());
        mTitle.setText(getTitle());
        mIntro.setImageResource(getIntroImageResource());
        mContent.setText(getContent());
        // With no listener, the button keeps its visibility from the layout. A listener given
        // after the view exists takes effect only when the view is created again.
        if (mListener != null){
            mFinish.setVisibility(View.VISIBLE);
            mFinish.setOnClickListener(mListener);
        }
    }

    public abstract int getIntroImageResource();

    public abstract String getTitle();

    public abstract int getTitleTextColor();

    public abstract String getContent();

    /**
     * Unlike the other getters, this one takes a context, so a caller can read the colour without
     * going through the fragment.
     */
    public abstract int getBackgroundColor(Context context);

    public void showFinishButton(View.OnClickListener onClickListener){
        this.mListener = onClickListener;
    }

}
