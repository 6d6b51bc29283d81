// Stand-in for the LeanCloud SDK's AVFile: a file kept on this device whose bytes are read back on request.
package com.avos.avoscloud;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AVFile {
    private final String name;
    private final File localFile;

    public AVFile(String name, File localFile) {
        this.name = name;
        this.localFile = localFile;
    }

    public String getName() {
        return name;
    }

    /** Reads the file now; the callback gets the bytes (or an error and null) on the main thread. */
    public void getDataInBackground(final GetDataCallback callback) {
        byte[] bytes = null;
        AVException error = null;
        try {
            bytes = readAll(localFile);
        } catch (IOException e) {
            error = new AVException("cannot read " + localFile, e);
        }
        if (callback == null) {
            return;
        }
        final byte[] data = bytes;
        final AVException e = error;
        AVOSCloud.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.done(data, e);
            }
        });
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
