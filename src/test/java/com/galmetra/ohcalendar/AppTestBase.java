package com.galmetra.ohcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.galmetra.ohcalendar.stubs.LocalServer;
import com.galmetra.ohcalendar.util.CryptoUtil;
import com.galmetra.ohcalendar.util.JokeCache;
import com.galmetra.ohcalendar.util.NetworkRequester;
import com.galmetra.ohcalendar.util.ToolCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the local server of stubs/ with the app's settings pointed at it, and opens screens the
 * way the app does. The app's process-wide singletons outlive a test under Robolectric, so they are
 * cleared before each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder store = new TemporaryFolder();
    protected Context context;
    protected LocalServer server;
    protected String baseUrl;

    @Before
    public void startServer() throws Exception {
        for (Class<?> c : new Class<?>[]{RequestManager.class, NetworkRequester.class, JokeCache.class, ToolCache.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                        && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        CryptoUtil.setFlag(false);
        context = RuntimeEnvironment.getApplication();
        server = new LocalServer(new File("stubs/server/data"), store.getRoot());
        baseUrl = server.start();
        pointAt(baseUrl);
    }

    @After
    public void stopServer() {
        RequestManager.getInstance(context).getRequestQueue().stop();
        server.stop();
    }

    protected SharedPreferences prefs() {
        return context.getSharedPreferences("oh_calendar_pre_file", Context.MODE_PRIVATE);
    }

    /** Points the server, time and Weibo API settings at an address. */
    protected void pointAt(String url) {
        prefs().edit().putString("server.url", url).putString("time.url", url).putString("weibo.api_url", url).commit();
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** The launcher's way in: the splash, then the home screen it opens. */
    protected HomeActivity openHome() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
    }

    /** Opens the screen that an activity has just started. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
