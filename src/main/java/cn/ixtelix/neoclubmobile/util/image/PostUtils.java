/*
 * Lays out a post's photos. With none, both views are hidden; with exactly one, a density-scaled
 * single-post image loads into the single view; with more, the grid shows them all. A tap opens
 * ImageDisplayActivity on the same OSS path, at single-post size for a lone photo or at the square
 * post size for grid items.
 */
package cn.ixtelix.neoclubmobile.util.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageDisplayActivity;
import cn.ixtelix.neoclubmobile.ui.widget.ImageGridView;

public class PostUtils {
    public static void setImageDisplay(ImageView singleImageView, ViewGroup singleImageParent,
                                     ImageGridView imageGridView, PostModel postObject, final Context context) {
        // A null list and an empty list are treated the same: both containers are hidden.
        if (postObject.getPhotoUrl() == null ||
                postObject.getPhotoUrl().isEmpty()) {
            singleImageParent.setVisibility(View.GONE);
            imageGridView.setVisibility(View.GONE);
        } else if (postObject.getPhotoUrl().size() == 1) {
            singleImageParent.setVisibility(View.VISIBLE);
            imageGridView.setVisibility(View.GONE);
            // The listener captures this path and is replaced on every call, so a reused view
            // opens the current post's photo.
            final String path = postObject.getPhotoUrl().get(0);
            ImageLoaderHelper
                    .build()
                    .fromOSS(path, ImageLoaderHelper.TYPE_SIZE_POST_SINGLE)
                    .display(singleImageView);
            singleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImageDisplayActivity.Builder(context)
                            .fromOSS(path, ImageLoaderHelper.TYPE_SIZE_POST_SINGLE)
                            .start();
                }
            });
        } else {
            singleImageParent.setVisibility(View.GONE);
            imageGridView.setVisibility(View.VISIBLE);
            imageGridView.setImagePaths(postObject.getPhotoUrl());
            // Each grid click passes that item's own path; the position is not used here.
            imageGridView.setOnClickItemListener(new ImageGridView.OnClickItemListener() {
                @Override
                public void onClickItem(String path, int position) {
                    new ImageDisplayActivity.Builder(context).fromOSS(path, ImageLoaderHelper.TYPE_SIZE_POST).start();
                }
            });
        }
    }
}
