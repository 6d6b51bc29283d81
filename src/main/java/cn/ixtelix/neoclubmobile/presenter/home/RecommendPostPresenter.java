/*
 * Keeps the recommended-post feed in step with the server through the recommend cache. loadPosts
 * fetches from timestamp 0 and hands the page to the cache's reset. loadEarlierPosts asks for
 * posts before the cache's last timestamp and appends them. isLoading and hasMore gate paging.
 * While a view is attached, the presenter receives me, post and user update events, and each one
 * refreshes the view. Background tasks reduce failures to a status code, and 401 signs the user
 * out.
 */
package cn.ixtelix.neoclubmobile.presenter.home;

import cn.ixtelix.neoclubmobile.content.cache.PostCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMeEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdatePostEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateUserEvent;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;

public class RecommendPostPresenter extends BasePresenter<RecommendPostPresenter.View> {

	/**
	 * These block loadEarlierPosts while a fetch runs and after an empty earlier page; loadPosts
	 * sets hasMore again.
	 */
	private boolean isLoading = false;
	private boolean hasMore = true;

	public interface View extends BaseView {
		void showNoMore();
		void showHasMore();
		void finishLoading();
		void updateView();
	}

	@Subscribe
	public void handleUpdateMe(UpdateMeEvent event) {
		getView().updateView();
	}

	@Subscribe
	public void handleUpdatePost(UpdatePostEvent event) {
		getView().updateView();
	}

	@Subscribe
	public void handleUpdateUser(UpdateUserEvent event) {
		getView().updateView();
	}

	@Override
	public void attachView(View view) {
		super.attachView(view);
		// Registration follows attachView and unregistration follows detachView, so the event
		// handlers only run while a view is attached.
		EventManager.register(this);
	}

	@Override
	public void detachView() {
		super.detachView();
		EventManager.unregister(this);
	}

	public void loadPosts() {
		// A refresh makes paging possible again, even after an earlier empty page.
		hasMore = true;
		getView().showHasMore();
		new GetLaterPostsTask(0L).execute();
	}

	public void loadEarlierPosts() {
		// The next page starts from the last timestamp held in the recommend cache.
		if (!isLoading && hasMore){
			new GetEarlierPostsTask(PostCache.getRecommendCache(getContext()).getLastTimestamp()).execute();
		}
	}

	public void likePost(int postId) {
		new LikeTask(postId).execute();
	}

	private class LikeTask extends RestAsyncTask {
		private int postId;

		public LikeTask(int postId) {
			this.postId = postId;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				RestClient.createPostService().newLike(AccountManager.getToken(getContext()), postId, "");
			} catch (RetrofitError e) {
				Logger.e(e, e.getMessage());
				// The status is 200 on success, the HTTP status when the error carries a response,
				// and 500 when it carries none, as with a failed connection.
				return e.getResponse() != null ? e.getResponse().getStatus() : 500;
			}
			return 200;
		}

		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			switch (status) {
				case 200:
					break;
				case 401:
					break;
				case 500:
					break;
			}
		}
	}

	private class GetLaterPostsTask extends RestAsyncTask {
		long timestamp;

		public GetLaterPostsTask(long timestamp) {
			this.timestamp = timestamp;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isLoading = true;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// Users are cached before the posts; this page goes to the cache's reset rather
				// than addLast.
				List<PostModel> postModels = RestClient.createPostService().getPosts(AccountManager.getToken(getContext()), timestamp, 0);
				UserCache.putUsers(getContext(), PostModel.getUsers(postModels));
				PostCache.getRecommendCache(getContext()).reset(getContext(), postModels);
			} catch (RetrofitError e) {
				Logger.e(e, e.getMessage());
				return e.getResponse() != null ? e.getResponse().getStatus() : 500;
			}
			return 200;
		}

		@Override
		protected void onPostExecute(Integer status) {
			switch (status) {
				case 200:
					getView().updateView();
					break;
				case 401:
					ActivityHelper.signout(getContext());
					break;
				case 500:
					break;
			}
			// onCancelled is reused to hide the loading indicator and clear isLoading after every
			// status, including ones the switch ignores.
			onCancelled();
		}

		@Override
		protected void onCancelled() {
			getView().finishLoading();
			isLoading = false;
		}
	}

	private class GetEarlierPostsTask extends RestAsyncTask {
		private long timestamp;
		private boolean noMore = false;

		public GetEarlierPostsTask(long timestamp) {
			this.timestamp = timestamp;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isLoading = true;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				List<PostModel> postModels = RestClient.createPostService().getPosts(AccountManager.getToken(getContext()), timestamp, 1);
				if (!postModels.isEmpty()) {
					UserCache.putUsers(getContext(), PostModel.getUsers(postModels));
					PostCache.getRecommendCache(getContext()).addLast(getContext(), postModels);
				} else {
					// noMore is written on the background thread and read in onPostExecute, which
					// AsyncTask runs afterwards on the main thread.
					noMore = true;
				}
			} catch (RetrofitError e) {
				Logger.e(e, e.getMessage());
				return e.getResponse() != null ? e.getResponse().getStatus() : 500;
			}

			return 200;
		}

		@Override
		protected void onPostExecute(Integer status) {
			switch (status) {
				case 200:
					if (noMore) {
						// Once cleared, hasMore stops further loadEarlierPosts calls until
						// loadPosts runs.
						hasMore = false;
						getView().showNoMore();
					}
					getView().updateView();
					break;
				case 401:
					ActivityHelper.signout(getContext());
					break;
				case 500:
					break;
			}
			onCancelled();
		}

		@Override
		protected void onCancelled() {
			// Unlike the later-posts task, this only clears isLoading and does not call
			// finishLoading.
			isLoading = false;
		}
	}
}
