/*
 * Checks how GTableAdapter turns a data source of sections and rows into a flat list of header,
 * cell and footer positions, and how headers and cell dividers are bound. reload installs a fresh
 * data source each time, so one test can rebuild the table in another shape.
 */
package it.torvidor.android;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GTableAdapterTest {

    /**
     * The view type numbers the adapter is expected to return for each kind of row.
     */
    static final int HEADER = 0, CELL = 1, FOOTER = 2;

    GTableAdapter adapter = new GTableAdapter(RuntimeEnvironment.getApplication());

    void reload(String[] titles, int[] rows) {
        adapter.setDataSource(new GTableAdapter.DataSource() {
            int numberOfSections() { return rows.length; }
            int numberOfRowsInSection(int section) { return rows[section]; }
            String titleForHeaderInSection(int section) { return titles[section]; }
            GTableAdapter.GTableCellElement createElement(int section, int row) {
                return new GTableAdapter.GTableCellElement();
            }
        });
        adapter.reload();
    }

    void assertTypes(int... types) {
        assertEquals(types.length, adapter.getItemCount());
        for (int position = 0; position < types.length; position++) {
            assertEquals(types[position], adapter.getItemViewType(position));
        }
    }

    RecyclerView.ViewHolder bind(int position) {
        // The parent is themed with AppTheme so the holders' layouts can inflate with the app's
        // theme attributes.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** The divider's left inset: none under a section's last cell. */
    int inset(int position) {
        View divider = ((GTableAdapter.GTableCellHolder) bind(position)).dividerView;
        return ((LinearLayout.LayoutParams) divider.getLayoutParams()).leftMargin;
    }

    @Test
    public void sectionsWithRowsGetAHeaderAndOnlyTheLastSectionAFooter() {
        // The middle section has no rows and gets no header, so the list is header, two cells,
        // header, two cells, then a footer after the last section.
        reload(new String[] {"Uno", null, ""}, new int[] {2, 0, 2});
        assertTypes(HEADER, CELL, CELL, HEADER, CELL, CELL, FOOTER);

        GTableAdapter.GTableHeaderHolder titled = (GTableAdapter.GTableHeaderHolder) bind(0);
        // The title is shown in upper case.
        assertEquals("UNO", titled.textView.getText().toString());
        assertEquals(View.VISIBLE, titled.textContainer.getVisibility());
        // Position 3 is the third section's header, whose empty title hides the text container.
        assertEquals(View.GONE, ((GTableAdapter.GTableHeaderHolder) bind(3)).textContainer.getVisibility());

        // Cells keep the cell_inset_left margin, rounded to pixels, except each section's last
        // cell, whose divider has no inset.
        int px = Math.round(RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.cell_inset_left));
        assertEquals(px, inset(1));
        assertEquals(0, inset(2));
        assertEquals(px, inset(4));
        assertEquals(0, inset(5));

        reload(new String[] {"Uno", "Due"}, new int[] {1, 0});
        // When the last section has no rows, no footer is added either, even though an earlier
        // section has rows.
        assertTypes(HEADER, CELL);
    }
}
