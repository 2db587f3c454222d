package it.torvidor.android;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one piece of JavaScript in the editor page and hands the page's answer to the callback,
 * if one is set. The page answers with a JSON object such as {"success":true,"params":{...}}.
 */
public class JavascriptBridge {

    public interface EvaluateCalback {
        void onReceivedValue(Response response);
    }

    public static class Response {

        private String value;

        public Response(String value) {
            this.value = value;
        }

        // the answer as an object, or null when it is not one
        public JSONObject getObject() {
            try {
                return new JSONObject(value);
            } catch (JSONException e) {
                return null;
            }
        }

        public boolean checkStatus() {
            JSONObject json = getObject();
            return json != null && json.optBoolean("success");
        }
    }

    private WebView webView;
    private String code;
    private EvaluateCalback callback;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCallback(EvaluateCalback callback) {
        this.callback = callback;
    }

    // chiede alla pagina lo stato del bridge
    public void prepareBridgeStatus() {
        code = "bridgeStatus()";
    }

    public void call() {
        ValueCallback<String> result = null;
        if (callback != null) {
            result = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    callback.onReceivedValue(new Response(value));
                }
            };
        }
        webView.evaluateJavascript(code, result);
    }
}
