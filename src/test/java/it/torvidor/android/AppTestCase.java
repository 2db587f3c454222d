package it.torvidor.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import it.torvidor.android.stubs.ServerPageShadow;
import it.torvidor.android.stubs.StubServer;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;

/** Starts the app as a user does: the stand-in server, MainActivity, and the main looper run with the clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    HttpServer server;

    @Before
    public void pauseFrames() {
        // HomeFragment asks for a new layout after each one: frames wait for the clock, as on a device
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    void startServer() throws IOException {
        server = StubServer.start();
    }

    void startServer(Path root) throws IOException {
        server = StubServer.start(root);
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A returning user's home screen, loaded: the catalogue in the grid and the editor page ready. */
    HomeFragment loadedHome() throws IOException {
        PreferencesManager.getInstance().saveDemoCompleted(true);
        startServer();
        HomeFragment home = home(launch());
        runUntil(() -> home.loader.getVisibility() == View.GONE);
        return home;
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static HomeFragment home(MainActivity activity) {
        return (HomeFragment) shown(activity);
    }

    static ServerPageShadow page(HomeFragment home) {
        return Shadow.extract(home.myWebView);
    }

    /** The holder at this position once the list has laid it out. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    static void runUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) run();
        assertTrue("not reached within 10 s", done.getAsBoolean());
    }

    /** Runs what the main looper holds for the next 50 ms, letting Volley's and Picasso's threads deliver. */
    static void run() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
