package it.torvidor.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the server's page for one category of knowledge (hybrid/know/<know_category>).
 */
public class KnowFragment extends NavFragment {

    protected String know_category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        knowConfiguration();
        updateFragment();
    }

    // valori di base; le sottoclassi chiamano prima super e poi impostano i propri
    protected void knowConfiguration() {
        know_category = "";
        fragmentTitle = getString(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);

        NetRouter router = new NetRouter();
        router.setUrl("/hybrid/know/" + know_category);
        router.build();
        webView.loadUrl(router.absoluteUrl());

        rootView = webView;
        return rootView;
    }
}
