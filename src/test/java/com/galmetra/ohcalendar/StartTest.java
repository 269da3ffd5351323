/*
 * Tests the app's start-up path and crash reporting under Robolectric. The splash screen must
 * finish and open the home screen, passing a "network" flag that depends on whether the test
 * server is reachable. When it is reachable, a network time stamp is saved to preferences. A
 * shadowed analytics agent records "app_crash" events, so the crash handler can be checked both
 * for reporting and for passing the exception on.
 */
package com.galmetra.ohcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StartTest extends AppTestBase {

    private Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextAfter(splash);
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void splashStoresNetworkTimeAndOpensHomeOnline() throws Exception {
        // The two-second margin and the rounding at 39 accept a stamp with whole-second precision
        // taken just before the launch; for example, before = 12345 gives a lower bound of 12000.
        long before = System.currentTimeMillis() - 2000;
        Intent home = launch();
        assertTrue(home.getBooleanExtra("network", false));
        assertTrue(prefs().getLong("time.stamp", 0) >= before / 1000 * 1000);
    }

    @Test
    public void splashOpensHomeOfflineWhenTimeUrlFails() throws Exception {
        server.stop();
        Intent home = launch();
        assertFalse(home.getBooleanExtra("network", true));
        assertEquals(0, prefs().getLong("time.stamp", 0));
    }

    /** Records the analytics events that the app sends. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * This is static, so it collects "app_crash" info maps across every test that uses this
         * shadow.
         */
        static final List<Map<String, String>> crashes = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String id, Map<String, String> info) {
            if ("app_crash".equals(id)) {
                crashes.add(info);
            }
        }
    }

    @Test
    @Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
    public void uncaughtExceptionIsReportedAndHandedOn() throws Exception {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // A one-element array lets the lambda record a value even though captured locals must be
        // effectively final.
        final Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        // The test expects init, called after the recorder is installed, to hand crashes on to the
        // current default handler.
        CrashHandler.getInstance().init(context);
        RuntimeException crash = new RuntimeException("boom");
        Thread crashing = new Thread(() -> {
            throw crash;
        });
        crashing.start();
        // Joining waits for the uncaught-exception dispatch to finish before the assertions run.
        crashing.join();
        assertSame(crash, handedOn[0]);
        assertEquals(1, ShadowMobclickAgent.crashes.size());
        assertTrue(ShadowMobclickAgent.crashes.get(0).get("error_info").contains("boom"));
    }
}
