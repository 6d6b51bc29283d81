/*
 * Builds one shared Retrofit RestAdapter on first use and makes the service proxies from it. The
 * endpoint comes from the neoclub.endpoint system property when set, otherwise from the built-in
 * default, and is read once, when the adapter is built.
 */
package cn.ixtelix.neoclubmobile.net;

import retrofit.RestAdapter;

public class RestClient {

    /**
     * Default base URL, used only when the neoclub.endpoint system property is absent.
     */
    private static final String ENDPOINT = "http://203.0.113.10";
    /**
     * Created lazily in getRestAdapter and then reused, so all proxies share one endpoint and
     * configuration.
     */
    private static RestAdapter adapter;

    /**
     * Each create call builds a new proxy from the shared adapter, so callers may keep one or make
     * a fresh one per request.
     */
    public static AccountService createAccountService() {
        return getRestAdapter().create(AccountService.class);
    }

    public static OtherService createOtherService() {
        return getRestAdapter().create(OtherService.class);
    }

    public static PostService createPostService() {
        return getRestAdapter().create(PostService.class);
    }

    public static RelationService createRelationService() {
        return getRestAdapter().create(RelationService.class);
    }

    public static SearchService createSearchService() {
        return getRestAdapter().create(SearchService.class);
    }

    public static SkillService createSkillService() {
        return getRestAdapter().create(SkillService.class);
    }

    public static TeamService createTeamService() {
        return getRestAdapter().create(TeamService.class);
    }

    public static UserService createUserService() {
        return getRestAdapter().create(UserService.class);
    }

    public static VerifyService createVerifyService() {
        return getRestAdapter().create(VerifyService.class);
    }

    public static HomeService createHomeService() {
        return getRestAdapter().create(HomeService.class);
    }

    public static ProjectService createProjectService() {
        return getRestAdapter().create(ProjectService.class);
    }

    public static FieldService createFieldService() {
        return getRestAdapter().create(FieldService.class);
    }

    public static EventService createEventService() {
        return getRestAdapter().create(EventService.class);
    }

    public static ArticleService createArticleService() {
        return getRestAdapter().create(ArticleService.class);
    }

    public static JobService createJobService() {
        return getRestAdapter().create(JobService.class);
    }

    private static RestAdapter getRestAdapter() {
        if (adapter == null) {
            // The property is read only here, so changing it after the first service is created
            // has no effect.
            adapter = new RestAdapter.Builder().setEndpoint(System.getProperty("neoclub.endpoint", ENDPOINT)).build();
        }
        return adapter;
    }

}
