/*
 * Holds the home screen lists (banners, articles, teams, events, users) as plain static fields
 * that callers set. Nothing is loaded lazily, persisted or copied: each getter returns the object
 * its setter received, or null before that setter has run. No method here resets the fields.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.content.model.EventModel;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.home.BannerModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;

import java.util.List;

public class HomeCache {

    private static List<BannerModel>    banners;
    private static List<ArticleModel>   articles;
    private static List<TeamModel>      teams;
    private static List<EventModel>     events;
    private static List<ProfileModel>   users;

    /**
     * Returns null until setBanners has been called; the other getters behave the same way for
     * their own setters.
     */
    public static List<BannerModel> getBanners() {
        return banners;
    }

    public static void setBanners(List<BannerModel> banners) {
        HomeCache.banners = banners;
    }

    public static List<ArticleModel> getArticles() {
        return articles;
    }

    public static void setArticles(List<ArticleModel> articles) {
        HomeCache.articles = articles;
    }

    public static List<TeamModel> getTeams() {
        return teams;
    }

    public static void setTeams(List<TeamModel> teams) {
        HomeCache.teams = teams;
    }

    public static List<EventModel> getEvents() {
        return events;
    }

    public static void setEvents(List<EventModel> events) {
        HomeCache.events = events;
    }

    public static List<ProfileModel> getUsers() {
        return users;
    }

    public static void setUsers(List<ProfileModel> users) {
        HomeCache.users = users;
    }
}
