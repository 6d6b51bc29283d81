package cn.ixtelix.neoclubmobile.util.alibaba;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Uploads images to the Aliyun OSS bucket and builds the URLs they are read from. Image URLs are
 * path-style, "<endpoint>/<bucket>/<key>", which is also how the SDK addresses an endpoint given
 * as an IP address.
 */
public class OSSHelper {
    /**
     * System property that overrides the endpoint, e.g. "http://127.0.0.1:9000". It is read when
     * the client is created.
     */
    public static final String PROPERTY_ENDPOINT = "neoclub.oss.endpoint";
    public static final String DEFAULT_ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";
    public static final String BUCKET = "neoclub";

    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private static final int TIMEOUT = 15 * 1000;
    private static final int MAX_ERROR_RETRY = 2;

    private static OSS client;
    private static String endpoint = DEFAULT_ENDPOINT;

    /**
     * Builds the shared client. BaseApplication calls this once at start.
     */
    public static void createClient(Context context) {
        endpoint = System.getProperty(PROPERTY_ENDPOINT, DEFAULT_ENDPOINT);

        OSSCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(TIMEOUT);
        conf.setSocketTimeout(TIMEOUT);
        conf.setMaxErrorRetry(MAX_ERROR_RETRY);

        client = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * The older name for createClient, for screens that create the client on first use.
     */
    public static void createService(Context context) {
        createClient(context);
    }

    public static boolean isServiceOn() {
        return client != null;
    }

    /**
     * Puts the local file into the bucket under key. It blocks until the upload is done, so it
     * must run off the main thread.
     */
    public static void uploadImage(String localPath, String key)
            throws FileNotFoundException, ClientException, ServiceException {
        if (!new File(localPath).isFile()) {
            throw new FileNotFoundException(localPath);
        }
        client.putObject(new PutObjectRequest(BUCKET, key, localPath));
    }

    public static String getImgUrl(String key) {
        return endpoint + "/" + BUCKET + "/" + key;
    }

    /**
     * The image scaled to cover a size x size square and cropped to it from the centre.
     */
    public static String getImgUrlCropped(String key, int size) {
        return getImgUrl(key) + "?x-oss-process=image/resize,m_fill,w_" + size + ",h_" + size;
    }

    /**
     * The image scaled down, keeping its ratio, to fit within width x height. Smaller images are
     * not enlarged.
     */
    public static String getImgUrlReduced(String key, int width, int height) {
        return getImgUrl(key) + "?x-oss-process=image/resize,m_lfit,w_" + width + ",h_" + height;
    }
}
