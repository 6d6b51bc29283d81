package cn.ixtelix.neoclubmobile.app;

import stubserver.StubServer;

/**
 * The app's own Application, started after the replacement REST server: the server runs
 * in-process on a free loopback port, and the settings point the app's REST client and image
 * uploads at it before the app's onCreate reads them.
 */
public class TestBaseApplication extends BaseApplication {
    private static StubServer sServer;

    public static synchronized StubServer server() {
        if (sServer == null) {
            sServer = StubServer.start(0);
            System.setProperty("neoclub.endpoint", sServer.url());
            System.setProperty("neoclub.oss.endpoint", sServer.url());
        }
        return sServer;
    }

    @Override
    public void onCreate() {
        server();
        super.onCreate();
    }
}
