package cn.ixtelix.neoclubmobile.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Decodes local photos at a reduced size and writes JPEG copies into the app's cache directory,
 * where CacheUtils can measure and clear them.
 */
public class PhotoUtils {
    /**
     * Bound on the width and height of a compressed copy before its JPEG quality is lowered.
     */
    private static final int MAX_IMAGE_SIZE = 1280;

    private static final int QUALITY_START = 90;
    private static final int QUALITY_STEP = 10;
    private static final int QUALITY_MIN = 10;

    /**
     * Returns a new file path (not a Uri, despite the name) in the cache directory for a cropped
     * photo. The file itself is not created.
     */
    public static String generateTempCroppedImageUri(Context context) {
        return createTempPath(context, "cropped");
    }

    /**
     * Decodes the file with the largest power-of-two inSampleSize that keeps both sides within
     * maxSize pixels, so e.g. a 4000 x 3000 photo with maxSize 1000 decodes at 500 x 375. Returns
     * null if the file cannot be decoded.
     */
    public static Bitmap getCompressedBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int inSampleSize = 1;
        while (options.outWidth / inSampleSize > maxSize
                || options.outHeight / inSampleSize > maxSize) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG to path and returns path.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_START, out);
        } finally {
            out.close();
        }
        return path;
    }

    /**
     * Writes the bitmap as a JPEG to a new temporary path and returns that path.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) throws IOException {
        return saveBitmapToFile(bitmap, createTempPath(context, "image"));
    }

    /**
     * Saves a reduced JPEG copy of the photo at path and returns the copy's path. The quality is
     * lowered step by step until the copy fits in maxKb kilobytes or the lowest quality is reached.
     *
     * @throws FileNotFoundException if the photo cannot be decoded
     */
    public static String saveCompressImageToFile(Context context, String path, int maxKb)
            throws IOException {
        Bitmap bitmap = getCompressedBitmap(path, MAX_IMAGE_SIZE);
        if (bitmap == null) {
            throw new FileNotFoundException("cannot decode " + path);
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = QUALITY_START;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > maxKb * 1024 && quality > QUALITY_MIN) {
            bytes.reset();
            quality -= QUALITY_STEP;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();

        String tmpPath = createTempPath(context, "compressed");
        FileOutputStream out = new FileOutputStream(tmpPath);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return tmpPath;
    }

    /**
     * Compresses each photo as above. The returned paths keep the order of paths.
     */
    public static List<String> saveCompressImageToFile(Context context, List<String> paths, int maxKb)
            throws IOException {
        List<String> tmpPaths = new ArrayList<>();
        for (String path : paths) {
            tmpPaths.add(saveCompressImageToFile(context, path, maxKb));
        }
        return tmpPaths;
    }

    private static String createTempPath(Context context, String prefix) {
        File file = new File(context.getCacheDir(), prefix + "_" + UUID.randomUUID() + ".jpg");
        return file.getAbsolutePath();
    }
}
