/*
 * Covers the first-run tutorial: while the demo is not marked completed, the home load ends by
 * evaluating the demo script, which adds one figure and shows the editor. Finishing it through the
 * Android interface resets the problem and stores completion. A failed demo stops the loader on
 * the tutorial job, and replay from the menu waits for the editor.
 */
package it.torvidor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TutorialTest extends AppTestCase {

    static final String DEMO = "addFiguraDemo('quadrato')";   // the figure the catalogue flags as demo

    @Test
    public void theFirstStartRunsTheDemoUntilItIsFinished() throws Exception {
        startServer();
        assertFalse(PreferencesManager.getInstance().getDemoCompleted());
        HomeFragment home = home(launch());
        runUntil(() -> home.loader.getVisibility() == View.GONE);
        assertEquals(DEMO, page(home).getLastEvaluatedJavascript());
        // The page keeps the demo's argument as the problem's first figure id.
        assertEquals("quadrato", home.problema.get(0).getID());
        assertTrue(home.editorVisible);

        ((WebAppInterfaceEditor) page(home).getJavascriptInterface("Android")).demoFinished();
        // demoFinished makes the page reset the problem.
        assertEquals("resetProblema()", page(home).getLastEvaluatedJavascript());
        runUntil(() -> home.problema.isEmpty() && home.editorContainer.getVisibility() == View.GONE);
        assertTrue(PreferencesManager.getInstance().getDemoCompleted());

        // With completion stored, a second launch ends on bridgeStatus() and adds no figure.
        HomeFragment next = home(launch());
        runUntil(() -> next.loader.getVisibility() == View.GONE);
        assertEquals("bridgeStatus()", page(next).getLastEvaluatedJavascript());
        assertTrue(next.problema.isEmpty());
    }

    @Test
    public void aFailedDemoShowsTheTutorialErrorAndRetryRunsItAgain() throws Exception {
        startServer();
        HomeFragment home = home(launch());
        page(home).failing.add("addFiguraDemo");
        runUntil(() -> home.loader.errorContainer.getVisibility() == View.VISIBLE);
        // The loader stops on the tutorial job with no figure added, because addFiguraDemo
        // answered with success false.
        assertSame(home.jobTutorial, home.loader.jobs.get(home.loader.currentJob));
        assertTrue(home.problema.isEmpty());

        page(home).failing.clear();
        home.loader.retryButton.performClick();
        // The retry evaluates the demo script at once, before the looper runs again.
        assertEquals(DEMO, page(home).getLastEvaluatedJavascript());
        runUntil(() -> home.loader.getVisibility() == View.GONE);
        assertEquals(1, home.problema.size());
    }

    @Test
    public void replayWarnsUntilTheEditorHasLoadedThenRunsTheDemo() throws Exception {
        PreferencesManager.getInstance().saveDemoCompleted(true);
        startServer();
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_guida);
        // With the demo already completed, asking for the tutorial before the editor has loaded
        // raises a warning dialog with a Chiudi button instead of running the demo.
        shadowOf(activity).clickMenuItem(R.id.action_tutorial);
        HomeFragment home = home(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attenzione", shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.alert_wait_tutorial_load), shadowOf(dialog).getMessage().toString());
        assertEquals("Chiudi", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        runUntil(() -> home.loader.getVisibility() == View.GONE);
        // Once the load is done, the same menu item runs the demo and adds one figure without
        // showing the loader again.
        shadowOf(activity).clickMenuItem(R.id.action_tutorial);
        assertEquals(DEMO, page(home).getLastEvaluatedJavascript());
        runUntil(() -> home.problema.size() == 1);
        assertEquals(View.GONE, home.loader.getVisibility());
    }
}
