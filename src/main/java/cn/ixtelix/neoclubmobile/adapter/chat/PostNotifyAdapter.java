/*
 * Shows the signed-in user's reply and comment notifications and lets the user answer one.
 * onBindViewHolder copies the notifying user's name and id and the comment id into the holder,
 * then fills the author photo, name, date, type label, content, and the optional origin photo and
 * text. Tapping the row opens an EditTextDialog titled with that user name, and a valid entry
 * starts ReplyTask, which posts the reply in the background and turns any failure into a status
 * code. Tapping the photo or the name opens that user's profile.
 */
package cn.ixtelix.neoclubmobile.adapter.chat;

import android.content.Context;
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
import cn.ixtelix.neoclubmobile.adapter.ListAdapter;
import cn.ixtelix.neoclubmobile.content.model.chat.PostNotifyModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.user.ProfileActivity;
import cn.ixtelix.neoclubmobile.ui.dialog.EditTextDialog;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.text.DateParser;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import retrofit.RetrofitError;

public class PostNotifyAdapter extends ListAdapter<PostNotifyModel, PostNotifyAdapter.ItemViewHolder> {

    public PostNotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public PostNotifyAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_post_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(PostNotifyAdapter.ItemViewHolder holder, int position) {
        // userName, commentId and userId are stored on the holder because the click handlers run
        // later and read them from there, not from the list.
        PostNotifyModel notify = getItem(position);
        holder.userName = notify.getUser().getName();
        holder.commentId = notify.getCommentId();
        holder.userId = notify.getUser().getId();

        ImageLoaderHelper.build()
                .fromOSS(notify.getUser().getPhotoUrl(), "type.70dp").display(holder.photo);

        holder.name.setText(notify.getUser().getName());

        holder.date.setText(DateParser.parseSimplePostDate(notify.getTimestamp()));

        // Only "reply" and "comment" are matched; other type values set no label here.
        switch (notify.getType()) {
            case "reply":
                holder.commentType.setText("回复了你");
                break;
            case "comment":
                holder.commentType.setText("评论了你");
                break;
        }

        holder.content.setText(notify.getContent());

        // The origin photo is hidden with GONE when the photo URL is null or empty, and is made
        // visible again otherwise, because holders are reused between rows.
        if(TextUtils.isEmpty(notify.getPhotoUrl())) {
            holder.originPhoto.setVisibility(View.GONE);
        } else {
            holder.originPhoto.setVisibility(View.VISIBLE);
            ImageLoaderHelper.build()
                    .fromOSS(notify.getPhotoUrl(), "type.70dp").display(holder.originPhoto);
        }


        holder.originContent.setText(notify.getText());
    }

    /**
     * Runs as a ProgressAsyncTask on the adapter's context. doInBackground returns 200 on success,
     * the server's status when the error carries a response, and 500 when it carries none.
     */
    private class ReplyTask extends ProgressAsyncTask {

        private int commentId;
        private String text;

        public ReplyTask(int commentId, String text) {
            super(PostNotifyAdapter.this.getContext());
            this.commentId = commentId;
            this.text = text;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 200;
            try {
                // The value returned by newReply is ignored; only whether it throws RetrofitError
                // matters.
                RestClient.createPostService().newReply(AccountManager.getToken(getContext()), commentId, text);
            } catch (RetrofitError error) {
                // A server 403 yields status 403 and so reaches the default toast. An error with
                // no response, such as a failed connection, becomes 500.
                if (error.getResponse() != null) {
                    status = error.getResponse().getStatus();
                } else {
                    status = 500;
                }
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            // super.onPostExecute is called before the switch, so the base task sees the status
            // first.
            super.onPostExecute(status);
            // A 200 needs no feedback and a 401 is left to the base task; every other status shows
            // the "回复失败" toast.
            switch (status) {
                case 200:

                    break;
                // ProgressAsyncTask has already signed out with its own toast.
                case 401:
                    break;
                default:
                    ActivityHelper.showToast(getContext(), "回复失败");
                    break;
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_photo) ImageView photo;
        @Bind(R.id.txt_name) TextView name;
        @Bind(R.id.txt_date) TextView date;
        @Bind(R.id.txt_commentType) TextView commentType;
        @Bind(R.id.txt_content) TextView content;

        @Bind(R.id.img_originPhoto) ImageView originPhoto;
        @Bind(R.id.txt_originContent) TextView originContent;

        private int commentId;
        private int userId;
        private String userName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The reply targets the commentId captured at bind time, and the task starts only when the
         * dialog reports valid input.
         */
        @OnClick(R.id.vg_container)
        void onClickContainer() {
            new EditTextDialog.Builder(getContext()).setTitle("回复" + userName)
                    .setOnFinishListener(new EditTextDialog.OnFinishListener() {
                        @Override
                        public void onFinish(String text, boolean valid) {
                            if(valid) {
                                new ReplyTask(commentId, text).execute();
                            }
                        }
                    }).show();
        }

        /**
         * Photo and name taps share one path, which opens ProfileActivity for the userId stored
         * during binding.
         */
        @OnClick(R.id.img_photo)
        void onClickPhoto() {
            onClickName();
        }

        @OnClick(R.id.txt_name)
        void onClickName() {
            new ProfileActivity.Builder(getContext(), userId).start();
        }
    }
}
