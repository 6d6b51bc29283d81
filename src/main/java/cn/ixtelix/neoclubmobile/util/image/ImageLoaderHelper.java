/*
 * Wraps Universal Image Loader to show images from URLs, local files or OSS paths. OSS paths are
 * rewritten to resized or cropped URLs sized by screen density. init must run first: it sets up
 * the shared ImageLoader with memory and disk caching and LIFO task order, and records the
 * density. Callers chain build(), a source method and an optional placeholder, then call display
 * for an ImageView or getBitmap for a callback.
 */
package cn.ixtelix.neoclubmobile.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.orhanobut.logger.Logger;

import java.io.File;

public class ImageLoaderHelper {
    /**
     * A full-size bound in pixels, not scaled by density; it is used for TYPE_SIZE_ORIGIN and for
     * unknown types.
     */
    private static final int HEIGHT_ORIGIN = 1920;
    private static final int WIDTH_ORIGIN = 1080;

    /**
     * Post sizes are in dp and are multiplied by dpi in getOSSUrl.
     */
    private static final int WIDTH_POST_SINGLE = 320;
    private static final int HEIGHT_POST_SINGLE = 180;
    private static final int SIZE_POST = 120;

    /**
     * Each type key picks both the OSS size in getOSSUrl and the placeholder in Builder.fromOSS.
     */
    public static final String TYPE_SIZE_ORIGIN = "type.origin";
    public static final String TYPE_SIZE_70DP = "type.70dp";
    public static final String TYPE_W180DP_H100DP = "type.w180h100";
    public static final String TYPE_W360DP_H150DP = "type.w360h150";
    public static final String TYPE_SIZE_POST_SINGLE = "type.postSingle";
    public static final String TYPE_SIZE_POST = "type.post";

    /**
     * Stays 1 until init runs, so any size computed before init treats the density as 1.
     */
    private static int dpi = 1;

    public static void init(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(configuration);
        // The density is truncated to an int: 2.75 becomes 2, so a 70dp crop asks for 140 pixels
        // rather than 192.
        dpi = (int) context.getResources().getDisplayMetrics().density;
    }

    public static Builder build() {
        return new Builder();
    }

    public static String getOSSUrl(String path, String type) {
        // Switching on a null type throws NullPointerException, so a type must always be given.
        switch (type) {
            case TYPE_SIZE_70DP:
                // The side of a square crop; at dpi 3 this is 210 pixels.
                return OSSHelper.getImgUrlCropped(path, 70 * dpi);
            case TYPE_W180DP_H100DP:
                return OSSHelper.getImgUrlReduced(path, 180 * dpi, 100 * dpi);
            case TYPE_W360DP_H150DP:
                return OSSHelper.getImgUrlReduced(path, 360 * dpi, 150 * dpi);
            case TYPE_SIZE_ORIGIN:
                return OSSHelper.getImgUrlReduced(path, WIDTH_ORIGIN, HEIGHT_ORIGIN);
            case TYPE_SIZE_POST_SINGLE:
                // For example, at dpi 2 this requests 640 by 360 pixels.
                return OSSHelper.getImgUrlReduced(path, WIDTH_POST_SINGLE * dpi, HEIGHT_POST_SINGLE * dpi);
            case TYPE_SIZE_POST:
                return OSSHelper.getImgUrlCropped(path, SIZE_POST * dpi);
            // Unrecognized type strings fall back to the full-size bound.
            default:
                return OSSHelper.getImgUrlReduced(path, WIDTH_ORIGIN, HEIGHT_ORIGIN);
        }
    }

    public interface BitmapCallback {
        void onGetBitmap(Bitmap bitmap);
    }

    /**
     * Mirrors ImageLoadingListener without the URI and view arguments; display adapts one to the
     * other.
     */
    public interface LoadingCallback {
        void onLoadingStarted();
        void onLoadingFailed(Throwable throwable);
        void onLoadingComplete(Bitmap image);
        void onLoadingCancelled();
    }

    public interface ProgressCallback {
        void onProgressUpdate(int current, int total);
    }

    /**
     * Gathers one image source and its placeholder. Among fromUrl, fromOSS and fromFile, the last
     * call sets the path.
     */
    public static class Builder {
        private DisplayImageOptions.Builder options;
        private String path;
        private boolean showPlaceHolder;
        private int placeHolderRes;

        /**
         * Defaults: the placeholder is shown, it is gray, and memory and disk caching are on.
         */
        public Builder() {
            this.showPlaceHolder = true;
            this.placeHolderRes = R.color.gray_10;
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true);
        }

        public Builder fromUrl(String url) {
            path = url;
            return this;
        }

        public Builder setShowPlaceHolder(boolean showPlaceHolder) {
            this.showPlaceHolder = showPlaceHolder;
            return this;
        }

        public Builder fromOSS(String path) {
            return fromOSS(path, TYPE_SIZE_ORIGIN);
        }

        /**
         * Resolves the sized URL and picks a placeholder for the type. This replaces any earlier
         * setPlaceHolder, so call setPlaceHolder after fromOSS to override it.
         */
        public Builder fromOSS(String path, String type) {
            this.path = getOSSUrl(path, type);
            int placeHolderRes;
            switch (type) {
                case TYPE_SIZE_ORIGIN:
                    placeHolderRes = R.color.black;
                    break;
                case TYPE_SIZE_70DP:
                    placeHolderRes = R.mipmap.ic_photo_90dp;
                    break;
                case TYPE_W180DP_H100DP:
                case TYPE_W360DP_H150DP:
                case TYPE_SIZE_POST_SINGLE:
                case TYPE_SIZE_POST:
                default:
                    placeHolderRes = R.color.gray_10;
            }
            setPlaceHolder(placeHolderRes);
            return this;
        }

        public Builder fromFile(String filePath) {
            return fromFile(new File(filePath));
        }

        public Builder fromFile(File file) {
            path = Uri.fromFile(file).toString();
            Logger.i("path : %s", path);
            setPlaceHolder(R.color.gray_10);
            return this;
        }

        public Builder setPlaceHolder(int resId) {
            placeHolderRes = resId;
            return this;
        }

        public void display(final ImageView iv) {
            display(iv, null, null);
        }

        public void display(final ImageView iv, final LoadingCallback callback) {
            display(iv, callback, null);
        }

        public void display(final ImageView iv, final LoadingCallback loadCallback,
                            final ProgressCallback callback) {
            // The placeholder goes into the options only here, so setPlaceHolder and
            // setShowPlaceHolder may be called in any order before display.
            if (showPlaceHolder) {
                options.showImageOnLoading(placeHolderRes);
            }
            // With a null or empty path no load starts, and the placeholder is set directly, even
            // when showPlaceHolder is false.
            if (!isPathValid()) {
                iv.setImageResource(placeHolderRes);
                return;
            }
            // The adapters are built only when a callback is given; otherwise null listeners go to
            // ImageLoader.
            ImageLoadingListener listener =  loadCallback == null ? null : new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadCallback.onLoadingStarted();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loadCallback.onLoadingFailed(failReason.getCause());
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loadCallback.onLoadingComplete(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    loadCallback.onLoadingCancelled();
                }
            };
            ImageLoadingProgressListener progressListener = callback == null ? null
                    : new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    callback.onProgressUpdate(current, total);
                }
            };
            ImageLoader.getInstance().displayImage(path, iv, options.build(), listener, progressListener);
        }

        /**
         * Loads without a view. Only success reaches the callback; failure, cancellation or an
         * empty path make no call at all.
         */
        public void getBitmap(final BitmapCallback callback) {
            if (isPathValid()) {
                ImageLoader.getInstance().loadImage(path, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        callback.onGetBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }

        /**
         * Null and empty paths both count as invalid.
         */
        private boolean isPathValid() {
            return !TextUtils.isEmpty(path);
        }
    }
}
