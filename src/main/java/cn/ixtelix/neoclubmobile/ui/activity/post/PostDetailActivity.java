/*
 * Shows one post with its comment list and lets the user like it, comment on it, reply to a
 * comment or, for their own post, delete it. onCreate reads the post id from the Intent, creates a
 * PostDetailPresenter for it and attaches this activity as its view. User actions go to the
 * presenter, which calls back through showPost, resetComments, addFirst, addComments and
 * finishLoading to update the PostDetailAdapter. One input field serves both comments and replies:
 * mIsReply and mCommentId, set when a comment in the list is tapped, decide whether the reply
 * button replaces the send button while the keyboard is open. Builder puts only the post id in the
 * Intent and the post itself in PostCache.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.post.PostDetailAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.PostCache;
import cn.ixtelix.neoclubmobile.content.model.CommentModel;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.presenter.post.PostDetailPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.team.TeamDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.ptr.CustomPtrFrameLayout;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.ViewGroupHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

import com.orhanobut.logger.Logger;
import com.shehabic.droppy.DroppyClickCallbackInterface;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * PostDetailActivity
 */
public class PostDetailActivity extends BaseActivity implements PostDetailPresenter.View {
    
    /**
     * Intent extra key for the int post id; onCreate treats the value 0 as missing.
     */
    public static final String EXTRA_POST_ID = "post_id";
    
    @Bind(R.id.vg_content)
    ViewGroup mContent;
    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.cpfl_postDetail)
    CustomPtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.recycler_comments)
    RecyclerView mRecycler;
    @Bind(R.id.et_comment)
    EditText mComment;
    @Bind(R.id.txt_btn_comment)
    TextView mSend;
    @Bind(R.id.txt_btn_reply)
    TextView mReply;

    private PostDetailPresenter mPresenter;
    private PostDetailAdapter mAdapter;

    /**
     * True from a tap on a comment until the keyboard closes; while it is set, the keyboard-open
     * callback shows mReply in place of mSend.
     */
    private boolean mIsReply = false;
    /**
     * Id of the comment tapped last, passed to newReply by onClickReply; it only has meaning after
     * onClickComment has set it.
     */
    private int mCommentId;

    @OnTextChanged(R.id.et_comment)
    void onTextChangedComment() {
        // Send is enabled only when the field holds at least one character; typing "a" enables it,
        // and deleting that character disables it again.
        if (mComment.length() == 0) {
            mSend.setEnabled(false);
        } else {
            mSend.setEnabled(true);
        }
    }

    @OnClick(R.id.txt_btn_comment)
    void onClickSend() {
        // Empty text shakes the field instead of posting. Non-empty text goes to the presenter,
        // and then the field is cleared and the keyboard is hidden.
        String comment = mComment.getText().toString();
        if (!comment.isEmpty()) {
            mPresenter.newComment(comment);
            mComment.setText(null);
            ActivityHelper.hideSoftInput(this);
        }else {
            YoYoHelper.shake(mComment);
        }

    }

    @OnClick(R.id.txt_btn_reply)
    void onClickReply() {
        // Same flow as onClickSend, but posts a reply to mCommentId. Hiding the soft input is what
        // the keyboard-close callback in init reacts to when it leaves reply mode.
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
        // getIntExtra returns 0 when the extra is absent, so 0 counts as missing: the error is
        // logged, the activity finishes and no presenter is created.
        int postId = getIntent().getIntExtra(EXTRA_POST_ID, 0);
        if (postId == 0) {
            Logger.e("missing parameter `%s`", EXTRA_POST_ID);
            finish();
            return;
        }
        // init's listeners and its final doRefresh call into mPresenter, so the presenter must
        // exist and be attached before init runs.
        mPresenter = new PostDetailPresenter(postId);
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter stays null when onCreate returned early for a missing post id.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    private void init() {
        mTitleBar.bindActivity(this, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(linearLayoutManager);
        // Adapter callbacks: a like goes to the presenter, user and team taps open their detail
        // screens, and a comment tap enters reply mode.
        mAdapter = new PostDetailAdapter(this, new PostDetailAdapter.onClickItemListener(){
            @Override
            public void onClickLike() {
                mPresenter.newLike();
            }

            @Override
            public void onClickUser(int userId) {
                new ProfileActivity.Builder(PostDetailActivity.this, userId).start();
            }

            @Override
            public void onClickComment(int commentId) {
                Logger.i("commentId : %d", commentId);
                // Both fields are set before the soft input is shown, so the keyboard-open
                // callback already sees reply mode when it swaps the buttons.
                mIsReply = true;
                mCommentId = commentId;
                ActivityHelper.showSoftInput(PostDetailActivity.this);
            }

            @Override
            public void onClickTeam(TeamModel team) {
                new TeamDetailActivity.Builder(PostDetailActivity.this, team).start();
            }
        });
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerLoadMoreListener(linearLayoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreComments();
            }
        }));
        // Starting a drag hides the keyboard, which also ends reply mode through the
        // keyboard-close callback.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    ActivityHelper.hideSoftInput(PostDetailActivity.this);
            }
        });
        // Pull-to-refresh reloads the whole post through loadPost.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.loadPost();
            }
        });
        ViewGroupHelper.addOnKeyboardOpenListener(mContent, new ViewGroupHelper.OnKeyboardOpenListener() {
            @Override
            public void onKeyboardOpen() {
                if (mIsReply) {
                    mReply.setVisibility(View.VISIBLE);
                    mSend.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onKeyboardClose() {
                // Runs only in reply mode. It clears mIsReply, so the next keyboard open keeps the
                // plain send button unless another comment is tapped first.
                if (mIsReply) {
                    mIsReply = false;
                    mReply.setVisibility(View.INVISIBLE);
                    mSend.setVisibility(View.VISIBLE);
                }
            }
        });
        // Called once by hand so that send starts disabled for the empty field before any
        // text-change event arrives.
        onTextChangedComment();
        // Starts the first load through the refresh handler set above, which ends in
        // mPresenter.loadPost.
        mPtrFrameLayout.doRefresh();
    }
    
    @Override
    public void showPost(PostModel post) {
        mAdapter.reset(post);
        mAdapter.notifyDataSetChanged();
        // The delete menu is added only when the post has a user whose id equals the signed-in
        // account's id from AccountManager; a post with a null user never gets it. The existing
        // right items are removed before addMenu is called.
        if (post.getUser() != null && post.getUser().getId() == AccountManager.getUserId(this)) {
            mTitleBar.removeRightItems();
            mTitleBar.addMenu(R.mipmap.ic_more_blue_24dp, R.menu.menu_post_detail, new DroppyClickCallbackInterface() {
                @Override
                public void call(View v, int id) {
                    switch (id) {
                        case R.id.action_delete_post :
                            // Deleting asks for confirmation first. The negative button has no
                            // listener and only closes the dialog; the positive button calls
                            // deletePost.
                            new AlertDialog.Builder(PostDetailActivity.this)
                                    .setMessage("你真的要删除动态吗？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mPresenter.deletePost();
                                        }
                                    }).show();
                    }
                }
            });

        }
    }

    @Override
    public void resetComments(PostModel post, List<CommentModel> comments) {
        // The post and the comment list are both reset before a single notifyDataSetChanged
        // redraws the whole list.
        mAdapter.reset(post);
        mAdapter.reset(comments);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addFirst(CommentModel comment) {
        mAdapter.addFirst(comment);
    }

    @Override
    public void addComments(List<CommentModel> comments) {
        mAdapter.addAll(comments);
    }

    @Override
    public void finishLoading() {
        // Ends both the pull-to-refresh indicator and the adapter's loading state, whichever of
        // them started the load.
        mPtrFrameLayout.refreshComplete();
        mAdapter.finishLoading();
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
     * Builder
     */
    public static class Builder extends ActivityBuilder {

        private int postId;

        /**
         * Reads post.getId() at once, so a null post throws here; the whole post is put in
         * PostCache, and create sends only the id.
         */
        public Builder(Context context, PostModel post) {
            super(context);
            postId = post.getId();
            PostCache.put(post);
        }

        @Override
        public Intent create() {
            Intent intent = new Intent(getContext(), PostDetailActivity.class);
            intent.putExtra(EXTRA_POST_ID, postId);
            return intent;
        }
    }
}
