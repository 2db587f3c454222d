/*
 * Drives the home screen's loader through three failures: no server, a catalogue the app rejects,
 * and an editor page whose bridge check fails. Each test waits for the error panel and checks its
 * text, and where a retry applies it removes the cause and presses retry to see the load finish.
 */
package it.torvidor.android;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HomeLoaderTest extends AppTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void serverDownShowsTheErrorAndRetryLoads() throws Exception {
        // No server is started before launch, so the catalogue request fails and the first map
        // error text is shown.
        HomeFragment home = home(launch());
        HomeLoader loader = home.loader;
        runUntil(() -> loader.errorContainer.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.loader_map_error1), loader.errorTextView.getText().toString());
        assertEquals("Riprova", loader.retryButton.getText().toString());

        startServer();
        loader.retryButton.performClick();
        // Retry reruns the load against the server now running, and the home screen then holds the
        // three figures these tests expect.
        runUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals(3, home.figure.size());
    }

    @Test
    public void aWarningOrAnotherLevelFailsTheCatalogue() throws Exception {
        String[][] cases = {
            {"{\"level\":1,\"warning\":true,\"warning_message\":{\"message\":\"Server in manutenzione\"}}",
                "Server in manutenzione"},
            {"{\"level\":2,\"warning\":false,\"response\":{\"figure\":[]}}", "Impossibile scaricare le figure. Controlla la connessione."},
        };
        for (String[] answer : cases) {
            // Each case gets a fresh folder, with hub/client_map holding that case's answer, as
            // the server root.
            Path root = folder.newFolder().toPath();
            Files.createDirectories(root.resolve("hub"));
            Files.writeString(root.resolve("hub/client_map"), answer[0]);
            startServer(root);
            HomeLoader loader = home(launch()).loader;
            runUntil(() -> loader.errorContainer.getVisibility() == View.VISIBLE);
            assertEquals(answer[1], loader.errorTextView.getText().toString());
            // The server binds a fixed port, so it has to stop before the next case starts another
            // one.
            server.stop(0);
        }
    }

    @Test
    public void aBadBridgeStatusFailsTheEditor() throws Exception {
        startServer();
        HomeFragment home = home(launch());
        // With bridgeStatus failing, the page never reports ready, so the catalogue still loads
        // its three figures while the editor step shows the generic error.
        page(home).failing.add("bridgeStatus");
        runUntil(() -> home.loader.errorContainer.getVisibility() == View.VISIBLE);
        assertEquals("Si è verificato un errore.", home.loader.errorTextView.getText().toString());
        assertEquals(3, home.figure.size());

        page(home).failing.clear();
        home.loader.retryButton.performClick();
        runUntil(() -> home.editorLoaded);
    }
}
