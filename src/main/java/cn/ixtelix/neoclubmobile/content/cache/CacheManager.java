/*
 * Resets seven static caches in one call; each class's own clear decides how much state is
 * dropped.
 */
package cn.ixtelix.neoclubmobile.content.cache;

public class CacheManager {
    public static void clearCache() {
        RoleCache.clear();
        ConversationCache.clear();
        MessageCache.clear();
        NotifyCache.clear();
        PostCache.clear();
        UserRelationCache.clear();
        TeamCache.clear();
    }
}
