/*
 * Lists the help guide's pages and opens one on tap. onCreateView reads a per-language map.json
 * from assets into GuidaPage entries, and feeds them to a GTableAdapter through an anonymous
 * DataSource that reads the pages list. It then calls reload() and attaches the adapter. A tapped
 * row is looked up in the same list and its file is handed to GuidaPaginaActivity.
 */
package it.torvidor.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidaFragment extends NavFragment {

    RecyclerView myTableView;
    GTableAdapter fAdapter;

    public static GuidaFragment newInstance() {
        return new GuidaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentTitle = getString(R.string.menu_guida);
        updateFragment();
    }

    List<GuidaPage> pages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_guida, container, false);

        // Created before the data source because its callbacks read pages only when reload() runs,
        // by which point the list has been filled below.
        pages = new ArrayList<>();

        myTableView = rootView.findViewById(R.id.myTableView);
        myTableView.setLayoutManager(new LinearLayoutManager(mContext));

        //inizializzo GTable
        fAdapter = new GTableAdapter(mContext);
        fAdapter.setDataSource(new GTableAdapter.DataSource(){

            // numero delle sezioni
            @Override
            public int numberOfSections() {

                // One section, so the row index in cellClick is also the index in pages;
                // titleForHeaderInSection is not overridden, and its null gives a header whose
                // title container is hidden.
                return 1;
            }

            // numero di righe per ogni sezione
            @Override
            public int numberOfRowsInSection(int section) {

                return pages.size();
            }

            // creazione di singola cella
            @Override
            public GTableAdapter.GTableCellElement createElement(int section, int row) {

                // Never returns null, so each page gets a cell and table rows stay aligned with
                // pages.
                GTableAdapter.GTableCellElement cell = new GTableAdapter.GTableCellElement();
                cell.title = pages.get(row).title;
                return cell;
            }
        });

        // aggiungo il listener per gestire il tap su ogni cella
        fAdapter.setListener(new GTableAdapter.ItemListener() {

            @Override
            public void cellClick(int section, int row) {
                super.cellClick(section, row);

                GuidaPage page = pages.get(row);
                openPage(page);
            }
        });

        String json = loadJSONFromAsset();

        try {

            // A malformed entry stops the loop; pages added before it remain and are shown.
            // A missing or unreadable map gives null, read as a guide with no pages.
            JSONArray pagesArray = new JSONArray(json == null ? "[]" : json);
            for (int i = 0; i < pagesArray.length(); i++) {

                JSONObject jsonObj = pagesArray.getJSONObject(i);
                GuidaPage page = new GuidaPage();
                page.title = jsonObj.getString("title");
                page.file = jsonObj.getString("file");

                pages.add(page);
            }

        } catch (JSONException e) {}

        // Must run after parsing; with zero pages the single section adds no header, cells or
        // footer, leaving the table empty.
        fAdapter.reload();

        myTableView.setAdapter(fAdapter);

        return rootView;
    }

    private class GuidaPage {
        String title;
        String file;
    }

    public String loadJSONFromAsset() {

        // The language id picks the asset folder: an id of xx reads guide/www/content/xx/map.json.
        String lang = Language.getInstance().getLanguageId();

        String json = null;

        InputStream is;
        try {

            is = getActivity().getAssets().open("guide/www/content/"+lang+"/map.json");

            // The buffer is sized by available() and filled by one read, then decoded as UTF-8;
            // any IOException returns null.
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {

            ex.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * Only the file value travels, under the "file" extra that GuidaPaginaActivity reads and
     * resolves under guide/www/ in assets.
     */
    private void openPage(GuidaPage page){

        Intent intent = new Intent(getActivity(), GuidaPaginaActivity.class);
        intent.putExtra("file", page.file);

        startActivity(intent);
    }
}
