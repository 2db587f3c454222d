/*
 * Drives the editor on a loaded home screen as a user does, through taps on grid cells, tabs, the
 * toolbar and dialogs. It then checks the JavaScript each action sends to the page, and how the
 * grid, tabs and editor react once the page answers. Each test starts from loadedHome, so the
 * catalogue is in the grid and the editor page is ready before any tap. Most checks wait with
 * runUntil, because the grid changes only after the page's answer comes back through the looper.
 */
package it.torvidor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class EditorTest extends AppTestCase {

    HomeFragment home;
    MainActivity activity;

    @Before
    public void loadHome() throws Exception {
        home = loadedHome();
        activity = (MainActivity) home.getActivity();
    }

    RecyclerView.ViewHolder cell(int position) {
        return holder(home.recyclerView, position);
    }

    String lastScript() {
        return page(home).getLastEvaluatedJavascript();
    }

    /** Taps the catalogue figure at this grid position and waits for the grid to show it in the problem. */
    void add(int position) {
        // With a problem, the grid holds two headers and three catalogue cells, so it counts 5
        // plus the new problem size. For example, from an empty problem, after is 1 and the wait
        // ends at 6 items.
        int after = home.problema.size() + 1;
        cell(position).itemView.performClick();
        runUntil(() -> home.fAdapter.getItemCount() == 5 + after);
    }

    @Test
    public void aCatalogueFigureJoinsTheProblemOnTheFirstTab() {
        // While the problem is empty the grid has no headers, so cell 0 is the first catalogue
        // figure.
        cell(0).itemView.performClick();
        assertEquals("addFigura('triangolo')", lastScript());
        runUntil(() -> home.fAdapter.getItemCount() == 6);
        assertEquals(FigureAdapter.ITEM_VIEW_TYPE_HEADER_PROBLEMA, home.fAdapter.getItemViewType(0));
        assertEquals(FigureAdapter.ITEM_VIEW_TYPE_HEADER_FIGURE, home.fAdapter.getItemViewType(2));
        FiguraCellHolder added = (FiguraCellHolder) cell(1);
        assertEquals("Triangolo", added.textView.getText().toString());
        assertEquals(View.VISIBLE, added.actionDelete.getVisibility());
        assertEquals(View.VISIBLE, home.editorContainer.getVisibility());

        // Tab 2 is selected first to show that adding a figure brings the first tab back.
        home.tabs.getTabAt(2).select();
        // With one problem figure, positions 0 to 2 are header, figure and header, so position 3
        // is the first catalogue figure again.
        add(3);
        assertEquals(0, home.tabs.getSelectedTabPosition());
        assertEquals("triangolo", home.problema.get(1).getID());
        // The same catalogue figure added twice gets two different fids, so problem entries are
        // told apart by fid, not by id.
        assertNotEquals(home.problema.get(0).getFid(), home.problema.get(1).getFid());
    }

    @Test
    public void aProblemFigureShowsInTheEditor() {
        add(0);
        // Hiding the editor first shows that a tap on the problem figure brings it back.
        shadowOf(activity).clickMenuItem(R.id.action_windows);
        run();
        cell(1).itemView.performClick();
        assertEquals("showFigura('" + home.problema.get(0).getFid() + "')", lastScript());
        runUntil(() -> home.editorContainer.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theDeleteIconRemovesAProblemFigure() {
        add(0);
        String fid = home.problema.get(0).getFid();
        ((FiguraCellHolder) cell(1)).actionDelete.performClick();
        assertEquals("removeFigura('" + fid + "')", lastScript());
        runUntil(() -> home.problema.isEmpty());
        // With the problem empty again, both headers go and only the three catalogue cells remain.
        assertEquals(3, home.fAdapter.getItemCount());
    }

    @Test
    public void tabsChangeTheEditorTab() {
        String[] jids = {"dati", "opzioni", "disegno"};
        for (int i = 0; i < jids.length; i++) {
            // (i + 1) % 3 selects tabs 1, 2, then 0, so each step is a real change of tab and
            // sends a script.
            home.tabs.getTabAt((i + 1) % 3).select();
            assertEquals("changeTab('" + jids[i] + "')", lastScript());
        }
    }

    @Test
    public void theHideActionIsThereOnlyWhileTheEditorShows() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Before any figure is added the editor is hidden, so its menu item is absent.
        assertNull(toolbar.getMenu().findItem(R.id.action_windows));
        add(0);
        run();
        assertNotNull(toolbar.getMenu().findItem(R.id.action_windows));

        shadowOf(activity).clickMenuItem(R.id.action_windows);
        runUntil(() -> home.editorContainer.getVisibility() == View.GONE);
        assertNull(toolbar.getMenu().findItem(R.id.action_windows));
    }

    @Test
    public void newProblemAsksThenResets() {
        add(0);
        View reset = ((HeaderProblemaHolder) cell(0)).buttonReset;
        reset.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Nuovo problema", shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.nuovo_problema_text), shadowOf(dialog).getMessage().toString());
        // The negative button leaves the problem as it is, with its one figure.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run();
        assertEquals(1, home.problema.size());

        reset.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run();
        assertEquals("resetProblema()", lastScript());
        runUntil(() -> home.problema.isEmpty());
    }

    @Test
    public void solveOpensTheSolutionWithTheProblem() {
        add(0);
        ((HeaderProblemaHolder) cell(0)).buttonRisolvi.performClick();
        assertEquals("solveProblema()", lastScript());
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolutionActivity.class.getName(), intent.getComponent().getClassName());
        String problema = intent.getStringExtra("problema");
        // The problem is handed over as JSON text that includes the added figure's id.
        assertTrue(problema, problema.contains("\"id\":\"triangolo\""));

        SolutionActivity solution = Robolectric.buildActivity(SolutionActivity.class, intent).setup().get();
        WebView web = solution.findViewById(R.id.webView);
        // The page address is server_url followed by the solution path.
        assertEquals("http://localhost:18080/hybrid/solution", shadowOf(web).getLastLoadedUrl());
        runUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        assertEquals("showSolution(" + problema + ")", shadowOf(web).getLastEvaluatedJavascript());

        // up: the parent in the manifest, which Robolectric's Activity does not navigate to
        assertTrue(shadowOf(solution).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), solution.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w800dp")
    public void headersFillTheirRowOnAWideScreen() {
        add(0);
        cell(0);
        GridLayoutManager grid = (GridLayoutManager) home.recyclerView.getLayoutManager();
        // On a w800dp screen the grid has more than two columns, so a header spanning the whole
        // row differs from a one-cell item.
        assertTrue(grid.getSpanCount() > 2);
        assertEquals(grid.getSpanCount(), grid.getSpanSizeLookup().getSpanSize(0));
        assertFalse(home.fAdapter.fullWidth(1));
    }
}
