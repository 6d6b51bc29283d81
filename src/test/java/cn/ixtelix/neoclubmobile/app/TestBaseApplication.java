package cn.ixtelix.neoclubmobile.app;

import com.squareup.otto.Bus;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Executor;

import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import stubserver.StubServer;

/**
 * The app's own Application, started after the replacement REST server: the server runs
 * in-process on a free loopback port, and the settings point the app's REST client and image
 * uploads at it before the app's onCreate reads them. Background tasks run as soon as they are
 * started, so that idling the main looper finishes them.
 *
 * Robolectric keeps the app's static state from one test to the next, so each test starts signed
 * out (the app's own sign-out), with no subscriber left on the event bus, no preferences or
 * database held from the last test's files, and none of the last test's crash handlers.
 */
public class TestBaseApplication extends BaseApplication {
    private static final String P = "cn.ixtelix.neoclubmobile.";
    private static final String[][] HELD = {
            {"content.preference.AccountManager", "preferences"},
            {"content.preference.HomeManager", "preferences"},
            {"content.preference.UpdateManager", "preferences"},
            {"content.database.DatabaseHelper", "instance"},
            {"content.cache.HomeCache", "banners", "articles", "teams", "events", "users"},
    };
    private static StubServer sServer;
    private static Thread.UncaughtExceptionHandler sJvmHandler;
    private static boolean sJvmHandlerKept;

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
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        try {
            for (String[] held : HELD) {
                for (int i = 1; i < held.length; i++) {
                    Field field = field(Class.forName(P + held[0]), held[i]);
                    if (field.get(null) instanceof Closeable) {
                        ((Closeable) field.get(null)).close();
                    }
                    field.set(null, null);
                }
            }
            Bus bus = (Bus) field(Class.forName(P + "content.event.EventManager"), "bus").get(null);
            ((Map<?, ?>) field(Bus.class, "handlersByType").get(bus)).clear();
            ((Map<?, ?>) field(Bus.class, "producersByType").get(bus)).clear();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
        if (!sJvmHandlerKept) {
            sJvmHandler = Thread.getDefaultUncaughtExceptionHandler();
            sJvmHandlerKept = true;
        }
        Thread.setDefaultUncaughtExceptionHandler(sJvmHandler);
        AccountManager.signout(this);
        super.onCreate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
