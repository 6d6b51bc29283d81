/*
 * Lets the user write a post with up to nine picked photos and send it as a personal post or a
 * team post, chosen by an intent extra. Builder makes the launch intent. init reads the type and
 * wires the send button, the photo picker and the image grid. sendPost starts NewPostTask when
 * text is present. The task prepares image files when it is created, then uploads them and sends
 * the request in the background. On success it announces the post on the event bus and closes the
 * screen.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.PostCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.post.SendUserPostEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateTeamPostEvent;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.TeamService;
import cn.ixtelix.neoclubmobile.ui.dialog.ImageDialog;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSFileNameHelper;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoSelector;
import cn.ixtelix.neoclubmobile.util.image.PhotoUtils;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.orhanobut.logger.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;

public class NewPostActivity extends BaseActivity {

    /**
     * Intent extra holding POST_TYPE_USER or POST_TYPE_TEAM. init reads it, and a missing value
     * falls back to a personal post.
     */
    public static final String EXTRA_POST_TYPE = "type";

    public static final int POST_TYPE_USER = 0x00000100;
    public static final int POST_TYPE_TEAM = 0x00000200;

    private int postType;

    private PhotoSelector mPhotoSelector;

    @Bind(R.id.titleBar) TitleBar mTitleBar;
    @Bind(R.id.et_content) EditText mPostText;
    @Bind(R.id.imageGridView) ImageGridView mImageGrid;



    /**
     * Creates the launch intent carrying the post type; create returns that same intent every time
     * it is called.
     */
    public static class Builder extends ActivityBuilder {

        private Intent intent;

        public Builder(Context context, int postType) {
            super(context);

            intent = new Intent(context, NewPostActivity.class);
            intent.putExtra(EXTRA_POST_TYPE, postType);
        }

        @Override
        public Intent create() {
            return intent;
        }
    }

    /**
     * Results from the picker opened in onClickFooter arrive here and go to mPhotoSelector, which
     * calls onPhotoSelected to add the paths to the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从相册中获得的图片地址
        mPhotoSelector.handlePhotoActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);

        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // get start param
        postType = getIntent().getIntExtra(EXTRA_POST_TYPE, -1);
        if (postType == -1) {
            Logger.e("missing intent extra: `%s`", EXTRA_POST_TYPE);
            postType = POST_TYPE_USER;
        }


        mTitleBar.bindActivity(this, true);
        // The send action only validates the text and starts the task; the activity closes itself
        // on success in onPostExecute.
        mTitleBar.addText(R.string.action_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPost();
            }
        });



        // ImagePicker
        mPhotoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(List<String> photoPaths) {
                mImageGrid.addImagePaths(photoPaths);
            }
        });


        // The grid shows local file paths from the picker, and its footer cell opens the picker.
        mImageGrid.setShowFooter(true);
        mImageGrid.setLoadFromDisk(true);
        // Tapping an image opens it in a dialog with a delete action; the position captured at the
        // tap is the entry removed.
        mImageGrid.setOnClickItemListener(new ImageGridView.OnClickItemListener() {
            @Override
            public void onClickItem(String path, final int position) {
                new ImageDialog.Builder(NewPostActivity.this)
                        .fromFile(path)
                        .setOnDeleteListener(new ImageDialog.OnDeleteListener() {
                            @Override
                            public void onClickDelete() {
                                mImageGrid.removeImage(position);
                            }
                        })
                        .show();
            }
        });

        // A long press offers a one-item menu whose only entry, index 0 (删除, delete), removes the
        // image at that position.
        mImageGrid.setOnLongClickItemListener(new ImageGridView.OnLongClickItemListener() {
            @Override
            public void onLongClickItem(String path, final int position) {
                new AlertDialog.Builder(NewPostActivity.this)
                        .setItems(new String[]{ "删除" }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    mImageGrid.removeImage(position);
                                }
                            }
                        })
                        .show();
            }
        });

        mImageGrid.setOnClickFooterListener(new ImageGridView.OnClickFooterListener() {
            @Override
            public void onClickFooter() {
                // Caps the total at nine. With 4 images already in the grid, the picker allows 5
                // more; with 9, the picker is not opened.
                int max = 9 - mImageGrid.getImagePaths().size();
                if (max > 0) {
                    mPhotoSelector.setMultiMode(max);
                    mPhotoSelector.startPickerActivity();
                }
            }
        });
    }

    private void sendPost() {
        // Empty text is rejected with a prompt, so images alone cannot be sent.
        if (TextUtils.isEmpty(mPostText.getText())) {
            ActivityHelper.showToast(this, "请输入内容");
        } else {
            new NewPostTask().execute();
        }
    }




    /**
     * Sends one post under a progress dialog and returns a status code. onPostExecute turns that
     * code into a toast plus an event, a sign-out, or nothing.
     */
    private class NewPostTask extends ProgressAsyncTask {

        private String postText;
        private List<String> imagePaths;
        private PostModel post;

        /**
         * Runs on the thread that creates the task. The text is copied and the grid's images are
         * saved through saveCompressImageToFile here, so doInBackground works on fixed values. If
         * that throws IOException, imagePaths stays null and a personal post then ends with 400.
         */
        public NewPostTask() {
            super(NewPostActivity.this, "发送中...");
            postText = mPostText.getText().toString();

            List<String> tmpPaths = null;
            try {
                // processImages
                // first, save images to disk
                tmpPaths = PhotoUtils.saveCompressImageToFile(NewPostActivity.this, mImageGrid.getImagePaths(), 500);

            } catch (IOException e) {
                e.printStackTrace();
            }
            imagePaths = tmpPaths;
        }

        @Override
        protected Integer doInBackground(Void[] params) {
            int responseStatus;

            try {

                // Only personal posts upload images; a team post sends the text with a null image
                // list.
                if (postType == POST_TYPE_USER) {

                    // images could not be prepared on disk
                    if (imagePaths == null) {
                        return 400;
                    }

                    // upload images
                    if (!OSSHelper.isServiceOn()) {
                        OSSHelper.createService(NewPostActivity.this);
                    }
                    // There is one remote name per local file, matched by index: imagePaths.get(i)
                    // is uploaded to ossPaths.get(i), and the same name list goes into the
                    // request.
                    List<String> ossPaths = OSSFileNameHelper.createPostImageFileNames(
                            AccountManager.getUserId(NewPostActivity.this), imagePaths);
                    for (int i = 0; i < imagePaths.size(); i++) {
                        OSSHelper.uploadImage(imagePaths.get(i), ossPaths.get(i));
                    }

                    // create request and send it to server
                    PostModel.Request request = new PostModel.Request(
                            postText, ossPaths
                    );
                    // The returned post reaches the feeds through SendUserPostEvent in onPostExecute.
                    post = RestClient.createPostService().newPost(
                            AccountManager.getToken(NewPostActivity.this), request);



                } else if (postType == POST_TYPE_TEAM) {

                    TeamService teamService = RestClient.createTeamService();
                    teamService.sendTeamPost(
                            AccountManager.getToken(NewPostActivity.this), new PostModel.Request(postText, null));
                }

                // Reached only when all uploads and the request finished without throwing.
                responseStatus = 200;



            } catch (FileNotFoundException e) {
                Logger.e(e, e.getMessage());

                responseStatus = 400;

            } catch (ServiceException | ClientException e) {
                Logger.e(e, e.getMessage());

                responseStatus = 500;

            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());

                // An HTTP error keeps its status, so a 401 leads to sign-out; a failure with no
                // response becomes 500.
                responseStatus = (e.getResponse() != null) ?
                        e.getResponse().getStatus() : 500;
            }

            return responseStatus;
        }

        @Override
        protected void onPostExecute(Integer responseStatus) {
            super.onPostExecute(responseStatus);
            // A 400, or a status with no case such as 403, leaves the screen open with no message,
            // keeping the text and images for another try.
            switch (responseStatus) {
                case 200:
                    ActivityHelper.showToast(NewPostActivity.this, "发送成功");

                    // Personal posts carry the returned post in SendUserPostEvent; team posts send
                    // an UpdateTeamPostEvent with no payload.
                    if (postType == POST_TYPE_USER) {
                        EventManager.post(new SendUserPostEvent(post));

                    } else if (postType == POST_TYPE_TEAM) {
                        EventManager.post(new UpdateTeamPostEvent());
                    }

                    finish();
                    break;

                case 400:
                    break;

                case 401:
                    ActivityHelper.signout(NewPostActivity.this);
                    break;

                case 500:
                    ActivityHelper.showToast(NewPostActivity.this, "服务器连接失败");
                    break;
            }
        }
    }

}
