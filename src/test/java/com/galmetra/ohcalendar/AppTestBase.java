package com.galmetra.ohcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
    protected ActivityController<HomeActivity> homeController;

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
        CryptoUtil.setRecordsChanged(false);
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

    /** Points the settings at an address where no server listens, one the app has not used. */
    protected void pointAtDeadServer() throws Exception {
        LocalServer dead = new LocalServer(new File("stubs/server/data"), store.getRoot());
        String url = dead.start();
        dead.stop();
        pointAt(url);
    }

    /** Restarts the server on a copy of its data in which one file reads otherwise. */
    protected void serveData(String name, String content) throws Exception {
        server.stop();
        File data = store.newFolder();
        for (File f : new File("stubs/server/data").listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(data, f.getName()).toPath());
            }
        }
        Files.write(new File(data, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        server = new LocalServer(data, store.getRoot());
        pointAt(baseUrl = server.start());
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

    /** Waits for the splash to start the next screen and returns that screen's intent. */
    protected static Intent nextAfter(SplashActivity splash) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The launcher's way in: the splash, then the home screen it opens. */
    protected HomeActivity openHome() throws InterruptedException {
        Intent next = nextAfter(Robolectric.buildActivity(SplashActivity.class).setup().get());
        homeController = Robolectric.buildActivity(HomeActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return homeController.get();
    }

    /** A day's cell of a month row, as its grid draws it. */
    protected static View cell(RecyclerView.ViewHolder month, int day) {
        GridView grid = (GridView) month.itemView.findViewById(R.id.day_grid);
        return grid.getAdapter().getView(day - 1, null, grid);
    }

    protected static View todaysCell(HomeActivity home) {
        return cell(home.recyclerView.findViewHolderForAdapterPosition(home.months.size() - 1), home.day);
    }

    /** Opens the screen that an activity has just started. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
