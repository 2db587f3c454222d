/*
 * Checks the guide and formulas screens opened from the main menu, and the choice of content
 * language. The guide list comes from the content map for the device language. Its rows open
 * GuidaPaginaActivity on a bundled HTML page, and the formulas screen loads the server's know page
 * for its category.
 */
package it.torvidor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class GuidaTest extends AppTestCase {

    @Test
    public void theGuideListsItsPagesAndOpensOne() throws Exception {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_guida);
        RecyclerView list = ((GuidaFragment) shown(activity)).myTableView;
        String[] titles = {"Building a problem", "Solving it"};   // content/en/map.json, after an untitled header
        for (int i = 0; i < titles.length; i++) {
            // Position 0 is an untitled header, so the titles start at position 1.
            GTableAdapter.GTableCellHolder cell = (GTableAdapter.GTableCellHolder) holder(list, i + 1);
            assertEquals(titles[i], cell.textView.getText().toString());
        }

        holder(list, 1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        GuidaPaginaActivity page = Robolectric.buildActivity(GuidaPaginaActivity.class, intent).setup().get();
        // The page loads from the app's assets, under the English content folder that the run's
        // default locale selects.
        assertEquals("file:///android_asset/guide/www/content/en/problem.html", shadowOf(page.myWebView).getLastLoadedUrl());
        // Opening the asset throws if the file is missing, so this checks that the path exists,
        // not only that it was loaded.
        page.getAssets().open("guide/www/content/en/problem.html").close();
        // up: the parent in the manifest, which Robolectric's Activity does not navigate to
        assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), page.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "it")
    public void theLanguageIsItalianOnAnItalianDevice() {
        // The qualifier sets the default locale that getLanguageId reads.
        assertEquals("it", Language.getInstance().getLanguageId());
    }

    @Test
    @Config(qualifiers = "fr")
    public void theLanguageIsEnglishOnOtherDevices() {
        // Any language other than Italian falls back to English.
        assertEquals("en", Language.getInstance().getLanguageId());
    }

    @Test
    public void formuleShowsTheServersPageForItsCategory() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_formule);
        WebView web = (WebView) shown(activity).getView();
        // The address is server_url followed by the know path and the formulas screen's category.
        assertEquals("http://localhost:18080/hybrid/know/formule", shadowOf(web).getLastLoadedUrl());
    }
}
