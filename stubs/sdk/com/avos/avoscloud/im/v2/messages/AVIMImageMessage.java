// Stand-in for the LeanCloud IM SDK's AVIMImageMessage: a typed message (type -2) for a local image file, with its size.
package com.avos.avoscloud.im.v2.messages;

import android.graphics.BitmapFactory;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AVIMImageMessage extends AVIMTypedMessage {
    public static final int TYPE = -2;

    private final String localFilePath;
    private final AVFile file;
    private final int width;
    private final int height;

    /** @throws IOException (FileNotFoundException) when no file exists at localPath */
    public AVIMImageMessage(String localPath) throws IOException {
        super(TYPE);
        File local = localPath == null ? null : new File(localPath);
        if (local == null || !local.isFile()) {
            throw new FileNotFoundException("no image file at " + localPath);
        }
        localFilePath = local.getPath();
        // The AVFile here only wraps the local file and nothing is uploaded, unlike the real image
        // message, whose file is uploaded when the message is sent.
        file = new AVFile(local.getName(), local);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localFilePath, bounds);
        width = Math.max(bounds.outWidth, 0);
        height = Math.max(bounds.outHeight, 0);
        content = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public AVFile getAVFile() {
        return file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
