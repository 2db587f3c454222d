package it.torvidor.android;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The object the editor page calls. The page calls from its own thread, so each call is handed to
 * the listener on the UI thread.
 */
public class WebAppInterfaceEditor {

    public interface WebAppListenerEditor {
        void ready();
        void demoFinished();
    }

    private Activity activity;
    private WebAppListenerEditor listener;

    public WebAppInterfaceEditor(Activity activity) {
        this.activity = activity;
    }

    public void setListener(WebAppListenerEditor listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void ready() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                listener.ready();
            }
        });
    }

    @JavascriptInterface
    public void demoFinished() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                listener.demoFinished();
            }
        });
    }
}
