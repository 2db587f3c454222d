/*
 * Opens the server's solution page in a WebView with JavaScript on, and hands it the problem text
 * from the intent. The hand-off waits for onPageFinished, so the script runs against the loaded
 * page.
 */
package it.torvidor.android;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the server's solution page and hands it the problem received in the problema extra (JSON
 * text) once the page has loaded.
 */
public class SolutionActivity extends AppCompatActivity {

    WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final String problema = getIntent().getStringExtra("problema");

        myWebView = findViewById(R.id.webView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                JavascriptBridge bridge = new JavascriptBridge();
                bridge.setWebView(myWebView);
                // problema is pasted into the call as it stands, so it has to be a JavaScript
                // literal such as a JSON object; a missing extra gives showSolution(null). No
                // callback is set, so the page's answer is dropped.
                bridge.setCode("showSolution(" + problema + ")");
                bridge.call();
            }
        });

        NetRouter router = new NetRouter();
        router.setUrl("/hybrid/solution");
        router.build();
        myWebView.loadUrl(router.absoluteUrl());
    }
}
