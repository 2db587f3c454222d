// The start example: starts the stand-in server, launches MainActivity under Robolectric (with the page stand-in),
// runs the main looper until the home screen has loaded, and writes screenshots to target/:
// start.png as it opens (on a first run the tutorial shows the editor), start-home.png with the editor hidden.
// Run: mvn -B test -Dtest=Start
package it.torvidor.android.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import it.torvidor.android.MainActivity;
import it.torvidor.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start();
        // HomeFragment asks for a new layout after each one: frames wait for the clock, as on a device
        ShadowChoreographer.setPaused(true);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View loader = activity.findViewById(R.id.home_loader);
            long deadline = System.currentTimeMillis() + 20_000;
            while (loader.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline) run(1);
            System.out.println("home loaded: " + (loader.getVisibility() != View.VISIBLE) + ", title: " + activity.getTitle());
            run(40);   // the thumbnails and the editor's animation
            screenshot(activity, "target/start.png");
            shadowOf(activity).clickMenuItem(R.id.action_windows);
            run(20);
            screenshot(activity, "target/start-home.png");
        } finally {
            server.stop(0);
        }
    }

    private static void run(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void screenshot(MainActivity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(path).getAbsolutePath());
    }
}
