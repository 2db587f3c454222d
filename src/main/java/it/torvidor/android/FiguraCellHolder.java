package it.torvidor.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FiguraCellHolder extends RecyclerView.ViewHolder {

    // Your holder should contain a member variable
    // for any view that will be set as you render a row
    public TextView textView;
    public ImageView thumbView;
    public ImageView actionDelete;
    /**
     * Every new holder starts with this false, and this class never sets it to true.
     */
    public boolean loaded;

    // We also create a constructor that accepts the entire item row
    // and does the view lookups to find each subview
    public FiguraCellHolder(View itemView) {
        // Stores the itemView in a public final member variable that can be used
        // to access the context from any ViewHolder instance.
        super(itemView);

        // The inflated cell layout must contain figura_label, figura_thumb and action_delete, or
        // these fields stay null and binding fails.
        textView = itemView.findViewById(R.id.figura_label);
        thumbView = itemView.findViewById(R.id.figura_thumb);
        actionDelete = itemView.findViewById(R.id.action_delete);

        loaded = false;
    }
}
