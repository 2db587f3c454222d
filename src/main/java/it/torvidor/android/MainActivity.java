/*
 * Shows one screen at a time in content_frame, with the toolbar as action bar, and swaps screens
 * from the options menu by replacing the fragment. The home screen is added only on a fresh start;
 * after recreation the fragment manager restores whichever screen was shown.
 */
package it.torvidor.android;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * The launcher: a Toolbar as action bar over one screen at a time (home, guide, formulas), chosen
 * from the options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (savedInstanceState == null) {
            showFragment(HomeFragment.newInstance());
        }
    }

    private void showFragment(Fragment fragment) {
        // commitNow applies the replacement at once, so a findFragmentById right after it already
        // sees the new fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_home) {
            showFragment(HomeFragment.newInstance());
        } else if (itemId == R.id.action_guida) {
            showFragment(GuidaFragment.newInstance());
        } else if (itemId == R.id.action_formule) {
            showFragment(FormuleFragment.newInstance());
        } else if (itemId == R.id.action_tutorial) {
            // il tutorial si rivede dalla home
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // Off the home screen, a new HomeFragment is shown first; on it, the tutorial replays
            // in place without rebuilding the screen.
            if (!(current instanceof HomeFragment)) {
                current = HomeFragment.newInstance();
                showFragment(current);
            }
            ((HomeFragment) current).replayTutorial();
        } else {
            // the fragments' items, such as the editor's action_windows
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks the item handled, so the fragments are not asked about it.
        return true;
    }
}
