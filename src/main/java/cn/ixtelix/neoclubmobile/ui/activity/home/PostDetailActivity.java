/*
 * Shows one post with its comments and lets the user comment on the post or reply to a single
 * comment. onCreate binds the views and attaches a PostDetailPresenter, and init then reads the
 * post id, wires the adapter, the load-more, pull-to-refresh and keyboard listeners, and starts a
 * first refresh. The presenter answers through showPost, showComments and finishLoading, which
 * refill the adapter and end the refresh. mIsReply and mCommentId are set when a comment is
 * tapped, and they decide whether the reply button replaces the send button while the keyboard is
 * open.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.post.PostDetailAdapter;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.CommentModel;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.presenter.post.PostDetailPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.ui.widget.RecyclerLoadMoreListener;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.ViewGroupHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class PostDetailActivity extends BaseActivity
        implements PostDetailPresenter.View {

    @Bind(R.id.vg_content)
    ViewGroup mContent;

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;

    @Bind(R.id.cpfl_postDetail)
    CustomPtrFrameLayout mPtrFrameLayout;

    @Bind(R.id.recycler_comments)
    RecyclerView mComments;

    @Bind(R.id.et_comment)
    EditText mComment;

    @Bind(R.id.btn_comment)
    Button mSend;

    @Bind(R.id.btn_reply)
    Button mReply;

    /**
     * Intent extra key for the post id; Builder.show writes it and init reads it.
     */
    public static final String EXTRA_POST_ID = "post_id";

    private int mPostId;
    private PostDetailAdapter mCommentAdapter;
    private PostDetailPresenter mPresenter;
    /**
     * Id of the comment last tapped, used as the reply target by onClickReply; it stays 0 until a
     * comment is tapped.
     */
    private int mCommentId;
    /**
     * True from a tap on a comment until the keyboard closes; while it is set, the keyboard
     * listener shows the reply button instead of send.
     */
    private boolean mIsReply = false;


    /**
     * Keeps send enabled only while the box has text. It runs on every text change and once from
     * init to set the starting state.
     */
    @OnTextChanged(R.id.et_comment)
    void onTextChangedComment() {
        if (mComment.length() == 0) {
            mSend.setEnabled(false);
        } else {
            mSend.setEnabled(true);
        }
    }

    /**
     * Sends a comment on the post itself, then clears the box, which also disables send through
     * onTextChangedComment. An empty box is shaken instead of sent.
     */
    @OnClick(R.id.btn_comment)
    void onClickSend() {
        String comment = mComment.getText().toString();
        if (!comment.isEmpty()) {
            mPresenter.newComment(comment);
            mComment.setText(null);
            ActivityHelper.hideSoftInput(this);
        } else {
            YoYoHelper.shake(mComment);
        }
    }

    /**
     * Same flow as onClickSend, but the text goes out as a reply to mCommentId. The reply button
     * is visible only while mIsReply is set.
     */
    @OnClick(R.id.btn_reply)
    void onClickReply() {
        String comment = mComment.getText().toString();
        if (!comment.isEmpty()) {
            mPresenter.newReply(mCommentId, comment);
            mComment.setText(null);
            ActivityHelper.hideSoftInput(this);
        } else {
            YoYoHelper.shake(mComment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);

        // The presenter must be attached before init, because the doRefresh at the end of init
        // calls loadPost on it.
        mPresenter = new PostDetailPresenter();
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        // -1 is the default when the extra is absent; that case is logged and the activity is
        // finished.
        mPostId = this.getIntent().getIntExtra(EXTRA_POST_ID, -1);
        if (mPostId == -1) {
            Logger.e("missing parameter `%s`", EXTRA_POST_ID);
            finish();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mComments.setLayoutManager(linearLayoutManager);

        // The adapter reports three taps. A like goes to the presenter for this post, a user tap
        // opens that user's profile, and a comment tap switches to reply mode.
        mCommentAdapter = new PostDetailAdapter(this, new PostDetailAdapter.onClickItemListener() {
            @Override
            public void onClickLike() {
                mPresenter.newLike(mPostId);
            }

            @Override
            public void onClickUser(int userId) {
                new ProfileActivity.Builder(PostDetailActivity.this, userId)
                        .start();
            }

            // Records the target comment and opens the keyboard; the keyboard-open listener below
            // then swaps in the reply button.
            @Override
            public void onClickComment(int commentId) {
                Logger.i("commentId : %d", commentId);
                mIsReply = true;
                mCommentId = commentId;
                ActivityHelper.showSoftInput(PostDetailActivity.this);
            }
        });
        mComments.setAdapter(mCommentAdapter);

        // The load-more callback asks the presenter for more of this post's content.
        mComments.addOnScrollListener(new RecyclerLoadMoreListener(linearLayoutManager,
                new RecyclerLoadMoreListener.onLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        mPresenter.loadMorePost(mPostId);
                    }
                }));

        // Pulling down reloads the post through the presenter; finishLoading later ends the
        // refresh indicator.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.loadPost(mPostId);
            }
        });

        ViewGroupHelper.addOnKeyboardOpenListener(mContent, new ViewGroupHelper.OnKeyboardOpenListener() {
            @Override
            public void onOpen() {
                if (mIsReply) {
                    mReply.setVisibility(View.VISIBLE);
                    mSend.setVisibility(View.INVISIBLE);
                }
            }

            // Closing the keyboard always leaves reply mode, so a later send goes to the post
            // rather than to the last tapped comment.
            @Override
            public void onClose() {
                if (mIsReply) {
                    mIsReply = false;
                    mReply.setVisibility(View.INVISIBLE);
                    mSend.setVisibility(View.VISIBLE);
                }
            }
        });

        // Sets the send button's starting state for the empty box.
        onTextChangedComment();
        // Starts a refresh, whose onRefreshBegin makes the first loadPost call.
        mPtrFrameLayout.doRefresh();
    }

    /**
     * showPost and showComments each pass the data to reset and then redraw the whole list.
     */
    @Override
    public void showPost(PostModel post) {
        mCommentAdapter.reset(post);
        mCommentAdapter.notifyDataSetChanged();
    }


    @Override
    public void showComments(List<CommentModel> comments) {
        mCommentAdapter.reset(comments);
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Ends both the pull-to-refresh indicator and the adapter's loading state, whichever load
     * started it.
     */
    @Override
    public void finishLoading() {
        mPtrFrameLayout.refreshComplete();
        mCommentAdapter.finishLoading();
    }

    @Override
    public void signout() {
        ActivityHelper.signout(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }


    /**
     * Lets the presenter close this screen.
     */
    @Override
    public void destroyView() {
        finish();
    }

    /**
     * Opens this screen for one post id: show builds the intent with EXTRA_POST_ID and starts it
     * from the given context.
     */
    public static class Builder {

        private Context context;
        private int postId;

        public Builder(Context context, int id) {
            this.context = context;
            this.postId = id;
        }

        public void show() {
            Intent intent = new Intent(context, PostDetailActivity.class);
            intent.putExtra(PostDetailActivity.EXTRA_POST_ID, postId);
            context.startActivity(intent);
        }

    }
}
