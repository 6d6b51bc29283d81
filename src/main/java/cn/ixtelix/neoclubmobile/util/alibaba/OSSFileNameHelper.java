package cn.ixtelix.neoclubmobile.util.alibaba;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds OSS object keys. Each key carries a time stamp, so a new upload never reuses the key of
 * an older image that may still sit in the image loader's cache. All uploads are JPEG files
 * written by PhotoUtils or the cropper.
 */
public class OSSFileNameHelper {

    private static final String EXTENSION = ".jpg";

    /**
     * e.g. "avatar/user/12_1458000000000.jpg"
     */
    public static String createUserAvatarFileName(int userId) {
        return "avatar/user/" + userId + "_" + System.currentTimeMillis() + EXTENSION;
    }

    /**
     * e.g. "avatar/team/3_1458000000000.jpg"
     */
    public static String createTeamAvatarFileName(int teamId) {
        return "avatar/team/" + teamId + "_" + System.currentTimeMillis() + EXTENSION;
    }

    /**
     * One key per local path, in the same order, e.g. "post/user/12/1458000000000_0.jpg".
     */
    public static List<String> createPostImagePaths(int userId, List<String> localPaths) {
        return createImagePaths("post/user/" + userId, localPaths);
    }

    /**
     * The older name for createPostImagePaths.
     */
    public static List<String> createPostImageFileNames(int userId, List<String> localPaths) {
        return createPostImagePaths(userId, localPaths);
    }

    /**
     * Keys for the images of a team post, sent by the user with userId, e.g.
     * "post/team/12/1458000000000_0.jpg".
     */
    public static List<String> createTeamPostImagePaths(int userId, List<String> localPaths) {
        return createImagePaths("post/team/" + userId, localPaths);
    }

    /**
     * Keys for the images of a project of the user with userId, e.g.
     * "project/12/1458000000000_0.jpg".
     */
    public static List<String> createProjectImagePaths(int userId, List<String> localPaths) {
        return createImagePaths("project/" + userId, localPaths);
    }

    private static List<String> createImagePaths(String folder, List<String> localPaths) {
        long timestamp = System.currentTimeMillis();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < localPaths.size(); i++) {
            keys.add(folder + "/" + timestamp + "_" + i + EXTENSION);
        }
        return keys;
    }
}
