package com.galmetra.ohcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    private Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void splashStoresNetworkTimeAndOpensHomeOnline() throws Exception {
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
}
