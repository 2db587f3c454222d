/*
 * Launches MainActivity and checks the toolbar title and the fragment shown as the menu moves
 * between Home, Guida and Formule. It also checks that the loaded home screen opened the editor
 * page and listed the served figures.
 */
package it.torvidor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startShowsHomeAndTheMenuSwitchesScreens() throws Exception {
        startServer();
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertTrue(shown(activity) instanceof HomeFragment);
        // Home carries the title Geometria, and each screen below sets its own title.
        assertEquals("Geometria", toolbar.getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.action_guida);
        assertTrue(shown(activity) instanceof GuidaFragment);
        assertEquals("Guida", toolbar.getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.action_formule);
        assertTrue(shown(activity) instanceof FormuleFragment);
        assertEquals("Formule", toolbar.getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.action_home);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("Geometria", toolbar.getTitle().toString());
    }

    @Test
    public void homeLoadsTheCatalogueAndTheEditor() throws Exception {
        HomeFragment home = loadedHome();

        // The editor page comes from the local server on port 18080, and bridgeStatus() was the
        // last script evaluated, so nothing ran after the editor check.
        assertEquals("http://localhost:18080/hybrid/editor", page(home).getLastLoadedUrl());
        assertEquals("bridgeStatus()", page(home).getLastEvaluatedJavascript());
        assertTrue(home.editorLoaded);
        assertEquals(3, home.fAdapter.getItemCount());
        String[] labels = {"Triangolo", "Quadrato", "Cerchio"};
        for (int i = 0; i < labels.length; i++) {
            // Cells follow the catalogue order, and the delete action stays hidden in this list.
            FiguraCellHolder cell = (FiguraCellHolder) holder(home.recyclerView, i);
            assertEquals(labels[i], cell.textView.getText().toString());
            assertEquals(View.GONE, cell.actionDelete.getVisibility());
            // Thumbnails are waited for rather than checked once, since a drawable may not be set
            // yet.
            runUntil(() -> cell.thumbView.getDrawable() != null);
        }
        // Loading the editor leaves its container hidden.
        assertSame(View.GONE, home.editorContainer.getVisibility());
    }
}
