/*
 * Keeps the subscribed-post feed in step with the server. It fetches pages from getSubscribedPosts
 * into the subscribe cache, tracks whether earlier pages remain, and tells the view whether to
 * show an empty, has-more or no-more state. loadPosts starts a fetch from timestamp 0 whose result
 * goes to the cache's reset; loadEarlierPosts asks for posts before the cache's last timestamp and
 * appends them. While a view is attached, the presenter receives update events and refreshes the
 * view on each. Background tasks reduce failures to a status code; 401 signs the user out and 500
 * shows a toast.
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

public class SubscribePostPresenter extends BasePresenter<SubscribePostPresenter.View> {

	/**
	 * isLoading is set in each fetch task's onPreExecute and cleared only by that task's
	 * onCancelled; hasMore follows the result of the latest fetch.
	 */
	private boolean isLoading = false;
	private boolean hasMore = true;

	@Subscribe
	public void handleUpdateMe(UpdateMeEvent event) {
		getView().updateView();
	}

	@Subscribe
	public void handleUpdatePost(UpdatePostEvent event) {
		// The state is chosen in order: an empty cache first, then hasMore. With 3 cached posts
		// and hasMore false, the view shows no-more.
		if (PostCache.getSubscribeCache(getContext()).size() == 0){
			getView().showEmpty();
		} else if (hasMore) {
			getView().showHasMore();
		} else {
			getView().showNoMore();
		}

		getView().updateView();
	}

	@Subscribe
	public void handleUpdateUser(UpdateUserEvent event) {
		getView().updateView();
	}

	@Override
	public void attachView(View view) {
		super.attachView(view);
		EventManager.register(this);
	}

	@Override
	public void detachView() {
		super.detachView();
		EventManager.unregister(this);
	}

	public void loadPosts() {
		// Unlike loadEarlierPosts, this does not check isLoading; hasMore is set again once the
		// result arrives.
		new GetLaterPostsTask(0L).execute();
	}

	public void loadEarlierPosts() {
		if (!isLoading && hasMore) {
			new GetEarlierPostsTask(PostCache.getSubscribeCache(getContext()).getLastTimestamp()).execute();
		}
	}

	public void likePost(int postId) {
		new LikeTask(postId).execute();
	}

	public interface View extends BaseView{
		void finishLoading();
		void showNoMore();
		void showHasMore();
		void showEmpty();
		void updateView();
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
				// Returns 200 on success, otherwise the response's HTTP status, or 500 when there
				// is no response.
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
					ActivityHelper.signout(getContext());
					break;
				case 500:
					ActivityHelper.showToast(getContext(), "服务器连接失败");
					break;
			}
		}
	}

	private class GetLaterPostsTask extends RestAsyncTask {
		long timestamp;
		private boolean empty;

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
				List<PostModel> postModels = RestClient.createPostService().getSubscribedPosts(AccountManager.getToken(getContext()), timestamp, 0);
				Logger.i("postCount: %d", postModels.size());
				UserCache.putUsers(getContext(), PostModel.getUsers(postModels));
				PostCache.getSubscribeCache(getContext()).reset(getContext(), postModels);
				// This is recorded after the cache call, so an empty response still reaches reset
				// before the empty state is chosen.
				empty = postModels.isEmpty();
			} catch (RetrofitError e) {
				Logger.e(e, e.getMessage());
				return e.getResponse() != null ? e.getResponse().getStatus() : 500;
			}
			return 200;
		}

		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			switch (status) {
				case 200:
					// A non-empty first page allows paging; an empty one shows the empty state and
					// blocks loadEarlierPosts.
					if (!empty) {
						hasMore = true;
						getView().showHasMore();
					} else {
						hasMore = false;
						getView().showEmpty();
					}
					getView().updateView();
					break;
				case 401:
					ActivityHelper.signout(getContext());
					break;
				case 500:
					ActivityHelper.showToast(getContext(), "服务器连接失败");
					break;
			}
		}

		@Override
		protected void onCancelled() {
			getView().finishLoading();
			isLoading = false;
		}
	}

	private class GetEarlierPostsTask extends RestAsyncTask {
		private long timestamp;
		private boolean empty;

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
				List<PostModel> postModels = RestClient.createPostService().getSubscribedPosts(AccountManager.getToken(getContext()), timestamp, 1);
				Logger.i("postCount: %d", postModels.size());
				// An empty page leaves the cache untouched and only flags that there is nothing
				// earlier.
				if (!postModels.isEmpty()) {
					UserCache.putUsers(getContext(), PostModel.getUsers(postModels));
					PostCache.getSubscribeCache(getContext()).addLast(getContext(), postModels);
				} else {
					empty = true;
				}
			} catch (RetrofitError e) {
				Logger.e(e, e.getMessage());
				return e.getResponse() != null ? e.getResponse().getStatus() : 500;
			}

			return 200;
		}

		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);
			switch (status) {
				case 200:
					if (empty) {
						// No-more is shown only for an empty page; a non-empty page leaves the
						// previous state as it was.
						hasMore = false;
						getView().showNoMore();
					}
					getView().updateView();
					break;
				case 401:
					ActivityHelper.signout(getContext());
					break;
				case 500:
					ActivityHelper.showToast(getContext(), "服务器连接失败");
					break;
			}
		}

		@Override
		protected void onCancelled() {
			isLoading = false;
		}
	}
}
