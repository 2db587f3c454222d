/*
 * Checks FigureAdapter alone, with no page or server. It is handed three catalogue figures and a
 * problem list, and the tests read the type of each position and the grid element a tapped cell
 * reports to the listener. assertLayout ties each header to a full-width row and each item to a
 * single cell.
 */
package it.torvidor.android;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FigureAdapterTest {

    static final int P = FigureAdapter.ITEM_VIEW_TYPE_HEADER_PROBLEMA;
    static final int F = FigureAdapter.ITEM_VIEW_TYPE_HEADER_FIGURE;
    static final int I = FigureAdapter.ITEM_VIEW_TYPE_ITEM;

    List<FiguraFeed> figure = new ArrayList<>();
    List<FiguraFeed> problema = new ArrayList<>();
    FigureAdapter adapter = new FigureAdapter(RuntimeEnvironment.getApplication());
    FigureAdapter.GridElement tapped;

    @Before
    public void setUp() throws Exception {
        // Three catalogue figures with ids c0 to c2; they share the label C because only positions
        // and sections are checked.
        for (int i = 0; i < 3; i++) figure.add(new FiguraFeed(new JSONObject().put("id", "c" + i).put("label", "C")));
        adapter.setFigure(figure);
        adapter.setProblema(problema);
        adapter.setItemListener(new FigureAdapter.ItemListener() {
            public void itemClick(FigureAdapter.GridElement element) { tapped = element; }
            public void deleteClick(FigureAdapter.GridElement element) {}
        });
        adapter.ready();
    }

    /** The grid element at this position, as a tap on its cell hands it to the listener. */
    FigureAdapter.GridElement element(int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A fresh holder is created and bound for the one position, with no RecyclerView; the
        // listener then records the tapped element in tapped.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
        return tapped;
    }

    void assertLayout(int... types) {
        assertEquals(types.length, adapter.getItemCount());
        for (int position = 0; position < types.length; position++) {
            assertEquals(types[position], adapter.getItemViewType(position));
            assertEquals(types[position] != I, adapter.fullWidth(position));
        }
    }

    @Test
    public void withoutAProblemOnlyTheCatalogueShows() {
        assertLayout(I, I, I);
        assertEquals(FigureAdapter.SECTION_FIGURE, element(2).getSectionType());
        assertEquals(2, tapped.getRow());
    }

    @Test
    public void theProblemComesFirstUnderItsHeader() {
        problema.add(figure.get(1).copy());
        problema.add(figure.get(0).copy());
        // The layout is checked only after customNotifyAdapter, which the test relies on to bring
        // in the two problem figures.
        adapter.customNotifyAdapter();
        // Problem header, the two problem figures, catalogue header, then the three catalogue
        // figures.
        assertLayout(P, I, I, F, I, I, I);
        assertEquals(FigureAdapter.SECTION_PROBLEMA, element(2).getSectionType());
        // Position 2 is the second problem figure, so its row within the problem section is 1;
        // position 4 is the first catalogue figure, at row 0.
        assertEquals(1, tapped.getRow());
        assertEquals(FigureAdapter.SECTION_FIGURE, element(4).getSectionType());
        assertEquals(0, tapped.getRow());
        assertEquals(FigureAdapter.ITEM_VIEW_CATEGORY_ITEM, tapped.getCategory());
    }
}
