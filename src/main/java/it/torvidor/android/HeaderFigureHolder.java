package it.torvidor.android;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for grid_header_figure. It looks up no views, so textView stays null, and FigureAdapter
 * binds nothing to it.
 */
public class HeaderFigureHolder extends RecyclerView.ViewHolder {

    // Your holder should contain a member variable
    // for any view that will be set as you render a row
    public TextView textView;

    public HeaderFigureHolder(View itemView) {
        // Stores the itemView in a public final member variable that can be used
        // to access the context from any ViewHolder instance.
        super(itemView);
    }
}
