/*
 * Scroll listener that asks a callback for more data when the user nears the end of a linear list.
 * On every scroll event it compares the last visible position with the item count and, if close
 * enough, posts the callback to the RecyclerView.
 */
package cn.ixtelix.neoclubmobile.ui.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerLoadMoreListener extends RecyclerView.OnScrollListener {

  public static abstract class onLoadMoreListener {
    public abstract void onLoadMore();
  }

  public RecyclerLoadMoreListener(LinearLayoutManager layoutManager, onLoadMoreListener listener) {
    mLayoutManager = layoutManager;
    mLoadMoreListener = listener;
  }

  private LinearLayoutManager mLayoutManager;

  private onLoadMoreListener mLoadMoreListener;

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    int totalItemCount = mLayoutManager.getItemCount();
    // The +1 turns the zero-based position into a count of items reached, so index 33 becomes 34.
    int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition() + 1;

    // Both tests must hold: past the midpoint and fewer than 10 items left. With 40 items and
    // index 33, 34 > 20 and 6 < 10, so it fires. With 12 items and index 4, 5 is not above 6, so
    // it waits.
    if (lastVisibleItem > totalItemCount / 2 && totalItemCount - lastVisibleItem < 10) {
      // Posting runs the callback after the current scroll callback returns rather than inside it.
      recyclerView.post(new Runnable() {
        @Override
        public void run() {
          mLoadMoreListener.onLoadMore();
        }
      });
    }
  }
}
