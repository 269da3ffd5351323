package com.galmetra.ohcalendar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command of the README (mvn -q test -Dtest=AppLauncher): does the host's part. It
 * launches SplashActivity under Robolectric with the local server of stubs/ up and the settings
 * pointed at it, follows it to HomeActivity, and writes a screenshot of each screen it reaches to
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }

    @Test
    public void launch() throws Exception {
        System.out.println("local server: " + baseUrl);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(splash, "splash");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextAfter(splash)).setup().get();
        waitFor(() -> !com.galmetra.ohcalendar.util.JokeCache.getJokes().isEmpty());
        screenshot(home, "home");
    }
}
