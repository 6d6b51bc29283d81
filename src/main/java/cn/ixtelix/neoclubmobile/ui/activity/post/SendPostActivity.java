/*
 * Lets the user write a post, attach images and send it, either as a user post or, when started in
 * team mode, as a team post. The Builder puts the post type in the launch intent. onCreate binds
 * the views and attaches a SendPostPresenter, and init then reads that type, adds the send action
 * to the title bar, and wires the image grid to a PhotoSelector and to the image display screen.
 * Sending passes the text and the grid's image paths to the presenter. showSendSuccess and
 * destroyView both finish the screen.
 */
package cn.ixtelix.neoclubmobile.ui.activity.post;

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
import cn.ixtelix.neoclubmobile.presenter.post.SendPostPresenter;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.image.PhotoSelector;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;
import cn.ixtelix.neoclubmobile.util.widget.YoYoHelper;

import java.util.List;

public class SendPostActivity extends BaseActivity implements SendPostPresenter.View
{

	private static final String EXTRA_POST_TYPE = "type";

	private static final int POST_TYPE_USER = 0x100;
	private static final int POST_TYPE_TEAM = 0x200;

	private static final int REQUEST_DISPLAY_IMAGE = 0x100;

	@Bind(R.id.et_content) EditText mPostText;
	@Bind(R.id.imageGridView) ImageGridView mImageGrid;
	@Bind(R.id.titleBar) TitleBar mTitleBar;

	private PhotoSelector mPhotoSelector;
	private SendPostPresenter mPresenter;
	/**
	 * Grid position of the image last opened in the display screen, or -1 if none has been opened
	 * yet. onActivityResult uses it to know which image to remove.
	 */
	private int mPositionNow = -1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result is offered to the photo selector first. The switch below only handles the
		// display screen's request.
		mPhotoSelector.handlePhotoActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case REQUEST_DISPLAY_IMAGE:
				// result code 4: the image display screen asked to delete the shown image
				if (resultCode == 4 && mPositionNow != -1)
				{
					mImageGrid.removeImage(mPositionNow);
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mPhotoSelector.handlePermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_post);
		ButterKnife.bind(this);
		// The presenter is attached before init because init may already call setPostTypeTeam on
		// it.
		mPresenter = new SendPostPresenter();
		mPresenter.attachView(this);
		init();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mPresenter.detachView();
	}

	private void init()
	{
		// A missing extra falls back to a user post. Only POST_TYPE_TEAM changes the presenter and
		// the title.
		int postType = getIntent().getIntExtra(EXTRA_POST_TYPE, POST_TYPE_USER);
		if (postType == POST_TYPE_TEAM)
		{
			mPresenter.setPostTypeTeam();
		}
		mTitleBar.bindActivity(this, true);
		mTitleBar.addText(R.string.action_send, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendPost();
			}
		});
		if (postType == POST_TYPE_TEAM)
		{
			mTitleBar.setTitle("新的团队动态");
		}
		mPhotoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectedListener()
		{
			@Override
			public void onPhotoSelected(List<String> paths)
			{
				mImageGrid.addImagePaths(paths);
			}
		});
		mImageGrid.setShowFooter(true);
		mImageGrid.setLoadFromDisk(true);
		mImageGrid.setOnClickItemListener(new ImageGridView.OnClickItemListener()
		{
			@Override
			public void onClickItem(String path, int position)
			{
				mPositionNow = position;
				new ImageDisplayActivity.Builder(SendPostActivity.this)
						.fromFile(path)
						.setShowDelete(true)
						.startForResult(SendPostActivity.this, REQUEST_DISPLAY_IMAGE);
			}
		});
		mImageGrid.setOnLongClickItemListener(new ImageGridView.OnLongClickItemListener()
		{
			@Override
			public void onLongClickItem(String path, final int position)
			{
				// The menu has a single item, so choosing index 0 removes the image at the
				// long-pressed position.
				new AlertDialog.Builder(SendPostActivity.this)
						.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								if (which == 0)
								{
									mImageGrid.removeImage(position);
								}
							}
						})
						.show();
			}
		});
		mImageGrid.setOnClickFooterListener(new ImageGridView.OnClickFooterListener()
		{
			@Override
			public void onClickFooter()
			{
				// Lets the picker choose only as many photos as the grid still has room for out of
				// nine. For example, with 3 paths already in the grid the limit is set to 6.
				mPhotoSelector.setMultiMode(9 - mImageGrid.getImagePaths().size());
				mPhotoSelector.startPickerActivity();
			}
		});
	}

	private void sendPost()
	{
		// Empty text (null or zero length) is refused with a toast and a shake of the field, and
		// nothing reaches the presenter, so images alone can't be sent.
		if (TextUtils.isEmpty(mPostText.getText()))
		{
			ActivityHelper.showToast(this, "你还什么都没写呢");
			YoYoHelper.shake(mPostText);
		}
		else
		{
			mPresenter.sendPost(mPostText.getText().toString(), mImageGrid.getImagePaths());
		}
	}

	@Override public void showSendSuccess()
	{
		finish();
	}

	@Override public Context getViewContext()
	{
		return this;
	}

	@Override public void destroyView()
	{
		finish();
	}

	public static class Builder extends ActivityBuilder
	{
		private int type = POST_TYPE_USER;

		public Builder(Context context)
		{
			super(context);
		}

		/**
		 * Only this call changes the type. Without it, create() writes POST_TYPE_USER.
		 */
		public Builder setTeamMode()
		{
			type = POST_TYPE_TEAM;
			return this;
		}

		@Override
		public Intent create()
		{
			Intent intent = createIntent(SendPostActivity.class);
			intent.putExtra(EXTRA_POST_TYPE, type);
			return intent;
		}
	}

}
