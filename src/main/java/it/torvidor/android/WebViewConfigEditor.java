package it.torvidor.android;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewConfigEditor {

    public WebView webView;
    public Object webAppInterface;

    public WebViewConfigEditor(Activity activity) {
        webAppInterface = new WebAppInterfaceEditor(activity);
    }

    // the editor page needs JavaScript, DOM storage, and the interface it calls as "Android"
    public void generalSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(webAppInterface, "Android");
    }
}
