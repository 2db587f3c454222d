/*
 * Holds the buttonRisolvi and buttonReset views found once in an inflated header row, so whatever
 * binds that row can attach click handlers without looking them up again.
 */
package it.torvidor.android;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderProblemaHolder extends RecyclerView.ViewHolder {

    public Button buttonRisolvi;
    public Button buttonReset;

    public HeaderProblemaHolder(@NonNull View itemView) {
        super(itemView);

        buttonRisolvi = itemView.findViewById(R.id.button_risolvi);
        buttonReset = itemView.findViewById(R.id.button_reset);

    }
}
