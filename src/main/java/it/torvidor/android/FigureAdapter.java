/*
 * Feeds a RecyclerView grid from two lists of FiguraFeed, the problem list and the figure list.
 * setFigure and setProblema must both be given non-null lists before ready() or
 * customNotifyAdapter(), which rebuild gridInfo, a flat list of GridElement entries mapping each
 * adapter position to a header or to a row in one of the lists. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all read that map, and taps are passed on with the
 * tapped GridElement to the ItemListener, or to the HeaderListener for the header buttons; each
 * must be set before its views are tapped.
 */
package it.torvidor.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FigureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes stored in GridElement.type and returned by getItemViewType;
     * onCreateViewHolder treats any code other than the two header codes as an item.
     */
    public static final int ITEM_VIEW_TYPE_HEADER_PROBLEMA = 0;
    public static final int ITEM_VIEW_TYPE_HEADER_FIGURE = 1;
    public static final int ITEM_VIEW_TYPE_ITEM = 2;

    public static final int ITEM_VIEW_CATEGORY_HEADER = 0;
    public static final int ITEM_VIEW_CATEGORY_ITEM = 1;

    /**
     * In setPosition, section index 0, the problem list, maps to SECTION_PROBLEMA (1) and index 1,
     * the figure list, maps to SECTION_FIGURE (0).
     */
    public static final int SECTION_PROBLEMA = 1;
    public static final int SECTION_FIGURE = 0;

    Context mContext;
    private List<GridElement> gridInfo;
    /**
     * Raw lists whose items onBindViewHolder casts to FiguraFeed; the adapter holds the caller's
     * list objects, so later changes show once customNotifyAdapter() rebuilds the map.
     */
    private List figure;
    private List problema;

    public FigureAdapter(Context context) {
        mContext = context;
    }

    public void setFigure(List data) {
        figure = data;
    }

    public void setProblema(List data) {
        problema = data;
    }

    // called after set data
    public void ready() {
        recountElement();
    }

    /**
     * Rebuilds the position map from scratch. Both headers are added only when the problem list is
     * non-empty: 2 problems and 3 figures give header, 2 problem rows, header, 3 figure rows, 7
     * entries; no problems give just the 3 figure rows.
     */
    private void recountElement(){

        gridInfo = new ArrayList<>();

        int count = 0;
        boolean isHeaderProblema = (problema.size() > 0);
        int itemType = ITEM_VIEW_TYPE_HEADER_PROBLEMA;

        // la sezione 0 contiene il problema, la sezione 1 le figure
        if(isHeaderProblema){

            GridElement ge = new GridElement();
            ge.setType(itemType);
            ge.setCategory(ITEM_VIEW_CATEGORY_HEADER);
            ge.setPosition(0, 0);
            gridInfo.add(ge);
        }

        for (count=0; count < problema.size(); count++) {
            GridElement ge = new GridElement();
            ge.setType(ITEM_VIEW_TYPE_ITEM);
            ge.setCategory(ITEM_VIEW_CATEGORY_ITEM);
            ge.setPosition(0, count);
            gridInfo.add(ge);
        }

        itemType = ITEM_VIEW_TYPE_HEADER_FIGURE;

        if(isHeaderProblema){

            GridElement ge = new GridElement();
            ge.setType(itemType);
            ge.setCategory(ITEM_VIEW_CATEGORY_HEADER);
            ge.setPosition(1, 0);
            gridInfo.add(ge);
        }

        for (count=0; count < figure.size(); count++) {
            GridElement ge = new GridElement();
            ge.setType(ITEM_VIEW_TYPE_ITEM);
            ge.setCategory(ITEM_VIEW_CATEGORY_ITEM);
            ge.setPosition(1, count);
            gridInfo.add(ge);
        }
    }


    /**
     * Rebuilds the map before notifying, so counts and view types match the current lists rather
     * than the positions from the last rebuild.
     */
    public void customNotifyAdapter() {

        recountElement();
        notifyDataSetChanged();
    }


    /**
     * True only for header entries; position must be below getItemCount().
     */
    public boolean fullWidth(int position){
        return gridInfo.get(position).getCategory() == ITEM_VIEW_CATEGORY_HEADER;
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == ITEM_VIEW_TYPE_HEADER_FIGURE) {

            // Inflate the custom layout
            View headerView = inflater.inflate(R.layout.grid_header_figure, parent, false);

            // Return a new holder instance
            viewHolder = new HeaderFigureHolder(headerView);

        } else if (viewType == ITEM_VIEW_TYPE_HEADER_PROBLEMA) {

            // Inflate the custom layout
            View headerView = inflater.inflate(R.layout.grid_header_problema, parent, false);

            // Return a new holder instance
            viewHolder = new HeaderProblemaHolder(headerView);

        } else {

            // Inflate the custom layout
            View cellView = inflater.inflate(R.layout.figura_grid_cell, parent, false);

            // Return a new holder instance
            viewHolder = new FiguraCellHolder(cellView);
        }
        return viewHolder;
    }

    // set listener
    private ItemListener item_listener;
    public void setItemListener(ItemListener listener) {
        item_listener = listener;
    }
    private HeaderListener header_listener;
    public void setHeaderListener(HeaderListener listener) {
        header_listener = listener;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        // The GridElement says which list and row to show; it is final so the click listeners
        // below capture this entry, not a position that may shift.
        final GridElement element = gridInfo.get(position);
        int itemType = element.getType();

        if (itemType == ITEM_VIEW_TYPE_ITEM) {

            FiguraCellHolder holder = (FiguraCellHolder) viewholder;

            int index = element.getRow();
            boolean isProblema = element.getSectionType() == SECTION_PROBLEMA;
            // Holders are reused across both sections, so the delete icon is hidden first and
            // shown again only for problem rows.
            holder.actionDelete.setVisibility(View.GONE);

            FiguraFeed figura;
            if(isProblema){

                figura = (FiguraFeed) problema.get(index);
                holder.actionDelete.setVisibility(View.VISIBLE);

            } else {

                figura = (FiguraFeed) figure.get(index);
            }

            // Set item views based on your views and data model
            final TextView textView = holder.textView;
            textView.setText(figura.getLabel());

            // set image
            ImageView imageView = holder.thumbView;
            // Picasso loads the thumbnail string taken from the feed's thumb.default into the cell
            // image.
            Picasso.with(mContext)
                    .load(figura.getThumbnail())
                    .into(imageView);

            // The listener is set again on every bind so a reused holder reports the element it
            // now shows.
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item_listener.itemClick(element);
                }
            });

            if(isProblema){

                // Only problem rows get a delete listener; figure rows keep the icon GONE, so it
                // cannot be tapped there.
                holder.actionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item_listener.deleteClick(element);
                    }
                });
            }

        } else if (itemType == ITEM_VIEW_TYPE_HEADER_PROBLEMA) {

            // Only the problem header has buttons to wire; the figure header holder is created but
            // nothing is bound to it.
            HeaderProblemaHolder holder = (HeaderProblemaHolder) viewholder;

            holder.buttonReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    header_listener.nuovoClick();
                }
            });
            holder.buttonRisolvi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    header_listener.risolviClick();
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        return gridInfo.get(position).getType();
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return gridInfo.size();
    }

    public interface ItemListener {
        void itemClick(GridElement element);
        void deleteClick(GridElement element);
    }

    public interface HeaderListener {
        void nuovoClick();
        void risolviClick();
    }

    /**
     * Position record built by recountElement: type picks the view, category separates headers
     * from items, and section plus row locate the entry in problema (section 0) or figure (section
     * 1).
     */
    public class GridElement {

        int type;
        int category;
        int section;
        int row;
        int sectionType = 0;

        public void setType(int t){
            type = t;
        }

        public void setCategory(int c){
            category = c;
        }

        public void setPosition(int s, int r){

            section = s;
            row = r;

            if(s == 0){
                sectionType = SECTION_PROBLEMA;
            } else {
                sectionType = SECTION_FIGURE;
            }
        }

        public int getSectionType(){
            return sectionType;
        }

        public int getType(){
            return type;
        }

        public int getSection(){
            return section;
        }

        public int getRow(){
            return row;
        }

        public int getCategory(){
            return category;
        }
    }
}
