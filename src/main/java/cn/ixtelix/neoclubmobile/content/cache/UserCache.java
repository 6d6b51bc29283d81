/*
 * Two-level lookup of users by id: a static HashMap in memory sits in front of the user table
 * reached through UserManager. Reads fill the map from the database, and writes go to both.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.database.UserManager;
import cn.ixtelix.neoclubmobile.content.model.UserModel;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCache {
    //在内存中的缓存
    public static Map<Integer, UserModel> userMap;

    private static Map<Integer, UserModel> getMap() {
        if (userMap == null) {
            userMap = new HashMap<>();
        }
        return userMap;
    }

    //取id的用户
    public static UserModel findById(Context context, int id) {
        // A miss in memory falls back to the database. A user not found there is logged and not
        // cached, so each later call queries again and returns null.
        UserModel user = getMap().get(id);
        if (user == null) {
            //从数据库取
            user = UserManager.createInstance().findById(context, id);
            if (user != null) {
                getMap().put(id, user);
            } else {
                Logger.e("unfound user `%d`", id);
            }
        }
        return user;
    }

    public static void putUser(Context context, UserModel user) {
        // Null users are ignored, so nothing is written to memory or storage.
        if (user != null) {
            getMap().put(user.getId(), user);
            UserManager.createInstance().save(context, user);
        }
    }

    public static void putUsers(Context context, List<UserModel> userModels){
        for(UserModel user:userModels){
            getMap().put(user.getId(), user);
        }
        UserManager.createInstance().saveAll(context, userModels);
    }

}
