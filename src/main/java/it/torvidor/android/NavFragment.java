package it.torvidor.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A screen of MainActivity: it adds to the options menu, and its title becomes the activity's.
 */
public class NavFragment extends Fragment {

    protected View rootView;
    protected Context mContext;
    protected String fragmentTitle;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void updateFragment() {
        getActivity().setTitle(fragmentTitle);
    }
}
