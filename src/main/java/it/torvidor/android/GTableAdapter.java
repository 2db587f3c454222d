package it.torvidor.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * Flattens a sectioned DataSource into one list of header, cell and global footer elements, read
 * by position.
 */
public class GTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> elements;

    /**
     * onCreateViewHolder and getElementType treat anything that is not a header or a footer as a
     * cell.
     */
    static private int TableElementTypeHeader = 0;
    static private int TableElementTypeCell = 1;
    static private int TableElementTypeGlobalFooter = 2;

    private DataSource dataSource;

    Context mContext;

    /**
     * The defaults report zero sections, so an adapter without setDataSource shows nothing after
     * reload.
     */
    public static class DataSource {
        int numberOfSections(){

            return 0;
        }

        int numberOfRowsInSection(int section){

            return 0;
        }

        String titleForHeaderInSection(int section){

            return null;
        }

        GTableCellElement createElement(int section, int row){

            return null;
        };
    }

    /**
     * The default does nothing on a tap, so listener is never null before setListener.
     */
    public static class ItemListener {
        void cellClick(int section, int row){

        };
    }

    public static class GTableCellElement {
        int section;
        int row;
        String title;
        boolean isLast;

        GTableCellElement() {}
    }

    public class GTableHeaderElement {
        int section;
        /**
         * Defaults give a header with no visible text, used when a section has no title.
         */
        String title = "";
        boolean noTitle = true;
    }

    public class GTableGlobalFooterElement {

    }

    ItemListener listener;

    public GTableAdapter(Context context) {

        super();

        mContext = context;
        elements = new LinkedList<>();

        listener = new ItemListener();
        dataSource = new DataSource();
    }

    public void setListener(ItemListener l){
        listener = l;
    }

    public void setDataSource(DataSource ds){
        dataSource = ds;
    }

    /**
     * Rebuilds elements without notifying. Once the adapter is attached, the caller must notify
     * RecyclerView after calling this.
     */
    public void reload(){

        elements.clear();

        int sections = dataSource.numberOfSections();

        for(int section=0; section < sections; section++){

            int rows = dataSource.numberOfRowsInSection(section);

            // rows
            if (rows > 0) {

                String headerTitle = dataSource.titleForHeaderInSection(section);
                GTableHeaderElement header = new GTableHeaderElement();
                // header.section is set only when there is a title; an untitled header keeps
                // section 0.
                if(headerTitle != null && !headerTitle.equals("")) {
                    header.title = headerTitle;
                    header.noTitle = false;
                    header.section = section;
                }
                elements.add(header);

                for (int r=0; r < rows; r++){

                    GTableCellElement cell = dataSource.createElement(section, r);

                    // Null cells are skipped, but isLast is based on rows. If the final row
                    // returns null, no shown cell in that section is marked last.
                    if (cell != null) {

                        // With 4 rows, only r = 3 is last.
                        boolean isLast = r >= rows-1;
                        cell.section = section;
                        cell.row = r;
                        cell.isLast = isLast;
                        elements.add(cell);
                    }
                }

                // The footer follows only the final section index, and only if that section has
                // rows. With 3 sections and section 2 empty, no footer is added.
                if(section >= sections-1){

                    GTableGlobalFooterElement footer = new GTableGlobalFooterElement();
                    elements.add(footer);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TableElementTypeHeader) {

            // Inflate the custom layout
            View headerView = inflater.inflate(R.layout.gtable_header, parent, false);

            // Return a new holder instance
            viewHolder = new GTableHeaderHolder(headerView);

        } else if (viewType == TableElementTypeGlobalFooter) {

            View footerView = inflater.inflate(R.layout.gtable_global_footer, parent, false);

            // Return a new holder instance
            viewHolder = new GTableGlobalFooterHolder(footerView);

        } else {

            // Inflate the custom layout
            View cellView = inflater.inflate(R.layout.gtable_cell, parent, false);

            // Return a new holder instance
            viewHolder = new GTableCellHolder(cellView);
        }

        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        // get the data according to position
        int itemType = getElementType(position);

        if (itemType == TableElementTypeHeader) {

            GTableHeaderHolder holder = (GTableHeaderHolder) viewholder;
            GTableHeaderElement s = (GTableHeaderElement) elements.get(position);

            // title defaults to "" and is replaced only by a non-null value, so toUpperCase always
            // has a string.
            String title = s.title.toUpperCase();
            // Set item views based on your views and data model
            holder.textView.setText(title);

            // Reset first, because a recycled holder may still be hidden from an untitled header.
            holder.textContainer.setVisibility(View.VISIBLE);
            if(s.noTitle) {
                holder.textContainer.setVisibility(View.GONE);
            }

        } else  if (itemType == TableElementTypeCell) {

            GTableCellHolder holder = (GTableCellHolder) viewholder;
            final GTableCellElement e = (GTableCellElement) elements.get(position);

            // Set item views based on your views and data model
            holder.textView.setText(e.title);

            // The last cell's divider gets 0 and spans the full width; the others are inset.
            int insetLeft_px = Math.round(mContext.getResources().getDimension(R.dimen.cell_inset_left));
            int left  = insetLeft_px;
            if(e.isLast) {
                left = 0;
            }

            // The divider's parent must be a LinearLayout, or this cast throws.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
            layoutParams.setMargins(left, 0, 0, 0);
            holder.dividerView.setLayoutParams(layoutParams);

            // listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the tap happens, so a later setListener also
                    // applies to cells already bound.
                    listener.cellClick(e.section, e.row);
                }
            });
        }
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return elements.size();
    }

    @Override
    public int getItemViewType(int position) {

        return getElementType(position);
    }

    private int getElementType(int position){

        Object obj = elements.get(position);

        if (obj instanceof GTableHeaderElement) {

            return TableElementTypeHeader;

        } else if (obj instanceof GTableGlobalFooterElement) {

            return TableElementTypeGlobalFooter;

        } else {

            return TableElementTypeCell;
        }
    }

    public class GTableHeaderHolder extends RecyclerView.ViewHolder {

        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView textView;
        public View textContainer;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public GTableHeaderHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            textView = itemView.findViewById(R.id.header_label);
            textContainer = itemView.findViewById(R.id.header_text_container);
        }
    }

    public class GTableCellHolder extends RecyclerView.ViewHolder {

        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView textView;
        public FrameLayout dividerView;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public GTableCellHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            textView = itemView.findViewById(R.id.cell_label);
            dividerView = itemView.findViewById(R.id.cell_divider);
        }
    }

    public class GTableGlobalFooterHolder extends RecyclerView.ViewHolder {

        public GTableGlobalFooterHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);
        }
    }
}
