/*
 * Keeps one process-wide instant-messaging client and a status flag. The open and close callbacks
 * update that flag asynchronously, so callers check isOpen or getStatus rather than wait. open
 * fetches the client for an id and sets STATUS_OPEN or STATUS_FAIL when the callback fires. close
 * drops the client only when the close succeeds. reOpen closes first when the flag says a client
 * was opened or failed, and opens again from inside the close callback.
 */
package cn.ixtelix.neoclubmobile.util.avim;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.orhanobut.logger.Logger;

public class AVIMHelper {
    public static final int STATUS_CLOSE = 0;
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_FAIL = 2;

    private static AVIMClient imClient;
    /**
     * Starts at 0, which is STATUS_CLOSE, so before any open, reOpen takes the plain open path.
     */
    private static int status;

    public static void open(final String clientId) {
        Logger.d("Start opening avimClient");
        // The client is stored before its open finishes, so isOpen stays false until the callback
        // sets STATUS_OPEN.
        imClient = AVIMClient.getInstance(clientId);
        imClient.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e != null) {
                    status = STATUS_FAIL;
                    Logger.e(e, "AVIMClient open failure : %s", e.getMessage());
                } else {
                    status = STATUS_OPEN;
                    Logger.d("AVIMClient open success.");
                }
            }
        });
    }

    public static void close() {
        if (imClient != null) {
            imClient.close(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e != null) {
                        status = STATUS_FAIL;
                        Logger.e(e, e.getMessage());
                    } else {
                        status = STATUS_CLOSE;
                        // Cleared only on success; a failed close keeps the client and records
                        // STATUS_FAIL.
                        imClient = null;
                        Logger.d("AVIMHelper closed");
                    }
                }
            });
        } else {
            // Closing when there is no client counts as a failure, not as closed.
            status = STATUS_FAIL;
        }
    }

    /**
     * 重新连接avim
     */
    public static void reOpen(final String clientId) {
        switch (status) {
            case STATUS_OPEN:
            case STATUS_FAIL:
                // The new open starts only inside the close callback, after the old connection is
                // down; if the close fails, no open is tried and the status stays STATUS_FAIL.
                imClient.close(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        if (e != null) {
                            status = STATUS_FAIL;
                            Logger.e(e, e.getMessage());
                        } else {
                            open(clientId);
                        }
                    }
                });
                break;
            case STATUS_CLOSE:
            default:
                open(clientId);
                break;
        }
    }

    public static boolean isOpen() {
        // Both checks are needed because setStatus can mark the status open while no client
        // exists.
        return status == STATUS_OPEN && imClient != null;
    }

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int s) {
        status = s;
    }

    public static AVIMClient getClient() {
        if (isOpen()) {
            return imClient;
        }
        Logger.e("client not open");
        return null;
    }
}
