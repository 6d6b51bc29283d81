/*
 * Checks the storage layer without any screen. AccountManager.signin spreads one parsed account
 * over the user, skill and relation tables, and the post, team, profile and conversation caches
 * store and return models parsed from JSON literals. Several tests call a clear method between a
 * write and a read, so the values read afterwards must have outlasted that clear. Signout then
 * removes the signed-in user's data again.
 */
package cn.ixtelix.neoclubmobile.content;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixtelix.neoclubmobile.content.cache.CacheManager;
import cn.ixtelix.neoclubmobile.content.cache.ConversationCache;
import cn.ixtelix.neoclubmobile.content.cache.PostCache;
import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.database.ProfileManager;
import cn.ixtelix.neoclubmobile.content.database.SkillManager;
import cn.ixtelix.neoclubmobile.content.database.UserManager;
import cn.ixtelix.neoclubmobile.content.database.UserRelationManager;
import cn.ixtelix.neoclubmobile.content.model.AccountModel;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static org.junit.Assert.*;

/** The tables and caches keep and return what they stored, per type; sign-out clears them. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Gson's fromJson reads leniently, which lets these literals use single quotes.
     */
    private static final Gson GSON = new Gson();
    /**
     * One user, id 501, with auth_status 2 and two skills, is reused as poster, team creator and
     * profile owner; the test expects auth_status 2 to read back as level 2.
     */
    private static final String USER = "{'id':501,'mobile':'13900000501','name':'Zed','auth_status':2,"
            + "'skills':[{'id':3,'name':'Java'},{'id':4,'name':'Go'}]}";

    private static <T> T json(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Builds posts whose id is the text's hash code, whose postDate is the list size at the time
     * of adding and whose single photo is p/<text>.png; for "a" and "b" that gives dates 0 and 1.
     */
    private static List<PostModel> posts(String... texts) {
        List<PostModel> posts = new ArrayList<>();
        for (String text : texts) {
            posts.add(json("{'id':" + text.hashCode() + ",'user':" + USER + ",'postDate':" + posts.size()
                    + ",'text':'" + text + "','photoUrl':['p/" + text + ".png']}", PostModel.class));
        }
        return posts;
    }

    @Test
    public void signinStoresAccountUserSkillsRelationsAndSignoutClearsThem() {
        // The account carries token tk, an expiry, subscriptions 7 and 8 and friend 9; the last
        // argument is the password.
        AccountManager.signin(context(), json("{'user':" + USER + ",'token':'tk','expire':3600000,"
                + "'subscribes':[7,8],'friends':[9]}", AccountModel.class), "secret1");
        idle();
        // The stored token is returned with the "token " prefix that the services are called with.
        assertEquals("token tk", AccountManager.getToken(context()));
        assertEquals(501, AccountManager.getUserId(context()));
        assertEquals(2, UserManager.createInstance().findById(context(), 501).getLevel());
        assertEquals("Go", SkillManager.createInstance().findByUser(context(), 501).get(1).getName());
        UserRelationManager relations = UserRelationManager.createInstance();
        // Relations come back per type in stored order: friends hold only 9, and subscriptions
        // hold 7 then 8.
        assertEquals(Arrays.asList(9), relations.getAllByType(context(), UserRelationCache.TYPE_FRIEND));
        assertEquals(Arrays.asList(7, 8), relations.getAllByType(context(), UserRelationCache.TYPE_SUBSCRIBE));
        UserRelationCache.getFriendCache(context()).add(context(), 10);
        UserRelationCache.getSubscribeCache(context()).remove(context(), 7);
        // The friend added and the subscription removed above still hold after clearCache, so
        // these changes outlast the clear.
        CacheManager.clearCache();
        assertTrue(UserRelationCache.getFriendCache(context()).contains(10));
        assertFalse(UserRelationCache.getSubscribeCache(context()).contains(7));

        AccountManager.signout(context());
        // After signout the user id reads -1, and the user row, its skills and its friend relation
        // are gone.
        assertEquals(-1, AccountManager.getUserId(context()));
        assertNull(UserManager.createInstance().findById(context(), 501));
        assertTrue(SkillManager.createInstance().findByUser(context(), 501).isEmpty());
        assertFalse(UserRelationCache.getFriendCache(context()).contains(9));
    }

    @Test
    public void postsAreKeptPerTypeWithTheirImages() {
        UserCache.putUser(context(), json(USER, UserModel.class));
        PostCache recommend = PostCache.getRecommendCache(context());
        PostCache subscribe = PostCache.getSubscribeCache(context());
        // Each post type has its own cache, so resetting the recommend list later leaves the
        // subscribe list untouched.
        recommend.reset(context(), posts("a", "b"));
        subscribe.reset(context(), posts("c"));
        List<PostModel> got = recommend.getContent();
        // Post b has the later postDate 1 and comes first; post a follows with its photo list and
        // with Zed as its poster.
        assertEquals("b", got.get(0).getText());
        assertEquals(Arrays.asList("p/a.png"), got.get(1).getPhotoUrl());
        assertEquals("Zed", got.get(1).getUser().getName());
        // The reset replaces the whole list rather than appending, so exactly one post remains.
        recommend.reset(context(), posts("d"));
        assertEquals(1, recommend.getContent().size());
        assertEquals("c", subscribe.getContent().get(0).getText());
        subscribe.clear(context());
        assertTrue(subscribe.getContent().isEmpty());
    }

    @Test
    public void teamsProfilesAndConversationsAreKept() {
        // Storing the team also stores its creator, which UserCache then finds by id 501, and
        // TeamCache.clear does not lose the team.
        TeamCache.setMyTeam(context(), json("{'id':41,'name':'Owls','size':3,'creator':" + USER + "}", TeamModel.class));
        TeamCache.clear();
        assertEquals("Owls", TeamCache.getMyTeam(context()).getName());
        assertEquals("Zed", UserCache.findById(context(), 501).getName());
        TeamCache.clearMyTeam(context());
        assertNull(TeamCache.getMyTeam(context()));

        // The profile saved through ProfileCache is read straight from ProfileManager, and teamId
        // 41 makes hasTeam true.
        ProfileCache.save(context(), json("{'userId':501,'user':" + USER + ",'school':'PKU','teamId':41}",
                ProfileModel.class));
        ProfileModel stored = ProfileManager.createInstance().findByUserId(context(), 501);
        assertEquals("PKU", stored.getSchool());
        assertTrue(stored.hasTeam());

        // c1 is added twice; the later entry with timestamp 30 replaces the first, so after the
        // clear two conversations remain and user 501's message reads "again".
        ConversationCache.add(context(), json("{'conversationId':'c1','from':501,'message':'hi','timestamp':10}",
                ConversationModel.class));
        ConversationCache.add(context(), json("{'conversationId':'c2','type':1,'timestamp':20}", ConversationModel.class));
        ConversationCache.add(context(), json("{'conversationId':'c1','from':501,'message':'again','timestamp':30}",
                ConversationModel.class));
        ConversationCache.clear();
        assertEquals(2, ConversationCache.size(context()));
        assertEquals("again", ConversationCache.findByUser(context(), 501).getMessage());
        // The removal by id holds after the clear as well.
        ConversationCache.removeById(context(), "c2");
        ConversationCache.clear();
        assertNull(ConversationCache.findById(context(), "c2"));
    }
}
