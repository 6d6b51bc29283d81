/*
 * Shows a user's own posts in a RecyclerView, with one header row for the user's photo above them.
 * Adapter position 0 is the header, and any later position p maps to mPostModels index p minus
 * OFFSET. Each post row can open the detail screen, or delete its post after a confirm dialog. The
 * delete runs in DeletePostTask, which calls the server on a background thread and only then
 * removes the post from the list and broadcasts a DeletePostEvent. setUser and addLast do not
 * notify the RecyclerView, so the caller must refresh it.
 */
package cn.ixtelix.neoclubmobile.adapter.post;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.PostCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.post.DeletePostEvent;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.PostService;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.post.PostDetailActivity;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.image.PostUtils;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyPostAdapter extends RecyclerView.Adapter {

    /**
     * Number of rows ahead of the posts, which is the single header. With 3 posts, getItemCount is
     * 4 and position 2 shows mPostModels.get(1).
     */
    private static final int OFFSET = 1;

    /**
     * Only the distinctness of these values matters; they are compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_PERSONAL_HEADER = 0x00010;
    private static final int TYPE_MY_POST = 0x00020;

    /**
     * onBindViewHolder reads mUser's photo url for the header, so setUser must be called before
     * the header is bound.
     */
    public MyPostAdapter(Context context) {
        this(context, null);
    }
    
    public MyPostAdapter(Context context, UserModel user) {
        this(context, user, new ArrayList<PostModel>());
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show up in this
     * adapter.
     */
    public MyPostAdapter(Context context, UserModel userModel, List<PostModel> postModels) {
        mContext = context;
        mUser = userModel;
        mPostModels = postModels;
    }

    /**
     * Returns the post date of the last element, or 0 when no posts are held.
     */
    public long getLastTimestamp() {
        return mPostModels.isEmpty() ? 0 : mPostModels.get(mPostModels.size()-1).getPostDate();
    }

    public void setUser(UserModel user) {
        mUser = user;
    }

    /**
     * Appends without notifying the RecyclerView, so the new rows appear only after the caller
     * triggers a refresh.
     */
    public void addLast(List<PostModel> posts) {
        mPostModels.addAll(posts);
    }
    
    @Override
    public int getItemViewType(int position) {
        // The header sits at position 0 whatever the post count, so an empty list still shows one
        // row.
        if (position == 0) {
            return TYPE_PERSONAL_HEADER;
        }

        return TYPE_MY_POST;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View view;
        
        // Any type other than the header gets a post row.
        if (viewType == TYPE_PERSONAL_HEADER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_personal_post_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_post, parent, false);
            holder = new PostViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_PERSONAL_HEADER) {
            HeaderViewHolder header = (HeaderViewHolder) holder;
            
            // A null or empty photo url shows the bundled placeholder. Otherwise the photo is
            // loaded through ImageLoaderHelper with the "type.70dp" option.
            if (TextUtils.isEmpty(mUser.getPhotoUrl())) {
                header.photo.setImageResource(R.mipmap.ic_photo_60dp);
            } else {
                ImageLoaderHelper.build().fromOSS(mUser.getPhotoUrl(), "type.70dp").display(header.photo);
            }

            if (mPostModels.size() == 0) {
                header.noticeContainer.setVisibility(View.GONE);
            } else {
                header.noticeContainer.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == TYPE_MY_POST) {
            // Removes the header offset: position 1 gives index 0.
            PostModel post = mPostModels.get(position - OFFSET);
            final PostViewHolder viewHolder = (PostViewHolder) holder;

            // The holder keeps the post so its click handlers act on whichever post the recycled
            // row currently shows.
            viewHolder.post = post;
            viewHolder.datePrimary.setText(DateParser.parsePersonalPostDatePrimary(post.getPostDate()));
            viewHolder.content.setText(post.getText());

            // PostUtils receives all three image views and the post, and decides how the post's
            // images appear.
            PostUtils.setImageDisplay(
                    viewHolder.imageSingle,
                    viewHolder.imageSingleContainer,
                    viewHolder.imageGridView,
                    post,
                    mContext
            );
        }
    }

    @Override
    public int getItemCount() {
        // Posts plus the one header row.
        return mPostModels.size() + OFFSET;
    }

    class PostViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_date_primary) TextView datePrimary;
        @Bind(R.id.txt_content) TextView content;

        @Bind(R.id.img_imageSingle) ImageView imageSingle;
        @Bind(R.id.vg_imageSingle) ViewGroup imageSingleContainer;
        @Bind(R.id.imageGridView) ImageGridView imageGridView;

        PostModel post;

        public PostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The negative button has a null listener, so it only dismisses the dialog and nothing is
         * deleted.
         */
        @OnClick(R.id.btn_delete_post)
        void onClickDeletePost() {
            new AlertDialog.Builder(mContext)
                    .setMessage("你真的要删除吗")
                    .setNegativeButton("我手滑了", null)
                    .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the holder's post at the moment of confirmation, which is the
                            // post the row shows then.
                            new DeletePostTask(post).execute();
                        }
                    })
                    .show();
        }

        @OnClick(R.id.vg_container)
        void onClickDetail() {
            // post is null until the holder has been bound once.
            if (post != null) {
                // The Builder puts the post into PostCache, and the detail screen gets only the id.
                new PostDetailActivity.Builder(mContext, post).start();
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_photo) ImageView photo;
        @Bind(R.id.vg_noticeContainer) ViewGroup noticeContainer;
        @Bind(R.id.text_notice) TextView notice;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Carries the post to delete and turns the server call's outcome into a status code for
     * onPostExecute.
     */
    private class DeletePostTask extends RestAsyncTask {

        private PostModel post;

        public DeletePostTask(PostModel post) {
            this.post = post;
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try {

                // The token comes from AccountManager through mContext, so the adapter's context
                // must still be valid when the task runs.
                PostService api = RestClient.createPostService();

                // This throws RetrofitError on failure, so the list is touched only after the
                // server call returns normally.
                api.deletePostById(AccountManager.getToken(mContext), post.getId());

                return 200;

            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());

                Response response = e.getResponse();
                // A server reply passes its status through; with no response at all, 500 is used.
                // A 404 reply, for example, returns 404, which onPostExecute ignores.
                return response != null ? response.getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer status) {
            // Only on success is this list refreshed and other post lists told through
            // DeletePostEvent.
            switch (status) {
                case 200:
                    // remove dataset and refresh list, on the main thread that lays the list out
                    mPostModels.remove(post);
                    MyPostAdapter.this.notifyDataSetChanged();
                    // refresh post list
                    EventManager.post(new DeletePostEvent(post.getId()));
                    break;
                // Any status other than 200 leaves the list untouched and shows nothing to the
                // user.
                default:
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private Context mContext;
    private UserModel mUser;
    /**
     * Read while binding and changed in onPostExecute, both on the main thread. Any other writer
     * should also stay on that thread so the RecyclerView does not see a half-changed list.
     */
    private List<PostModel> mPostModels;
}
