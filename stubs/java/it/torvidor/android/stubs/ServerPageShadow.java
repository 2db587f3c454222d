// Stand-in for the server's web pages inside a WebView (the editor, solution and know pages): Robolectric's WebView
// runs no JavaScript. On loadUrl the page finishes for the WebViewClient and the editor page calls ready() on the
// interface the app added as "Android"; evaluateJavascript answers the bridge calls as the editor page does, keeping
// the problem's figures itself. Registered for every test in src/test/resources/robolectric.properties.
package it.torvidor.android.stubs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.torvidor.android.WebAppInterfaceEditor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class ServerPageShadow extends ShadowWebView {

    // name('argument') or name(argument) or name()
    private static final Pattern CALL = Pattern.compile("(\\w+)\\('?(.*?)'?\\)", Pattern.DOTALL);

    /** Functions that answer {"success":false}; with bridgeStatus among them the editor page never gets ready. */
    public final Set<String> failing = new HashSet<>();

    @RealObject private WebView webView;
    private final Map<String, String> problema = new LinkedHashMap<>();   // fid -> figure id
    private int lastFid;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        later(() -> {
            WebViewClient client = getWebViewClient();
            if (client != null) client.onPageFinished(webView, url);
            Object page = getJavascriptInterface("Android");
            if (url.endsWith("/hybrid/editor") && page != null && !failing.contains("bridgeStatus")) {
                ((WebAppInterfaceEditor) page).ready();
            }
        });
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        String answer = answer(script);
        if (callback != null) later(() -> callback.onReceiveValue(answer));
    }

    private String answer(String script) {
        Matcher call = CALL.matcher(script.trim());
        if (!call.matches()) return "null";
        String function = call.group(1), argument = call.group(2);
        if (failing.contains(function)) return "{\"success\":false}";
        try {
            JSONObject result = new JSONObject().put("success", true);
            switch (function) {
                case "bridgeStatus": case "changeTab": case "showSolution":
                    break;
                case "addFigura": case "addFiguraDemo":
                    String fid = "f" + (++lastFid);
                    problema.put(fid, argument);
                    result.put("params", new JSONObject().put("fid", fid));
                    break;
                case "showFigura":
                    result.put("success", problema.containsKey(argument));
                    break;
                case "removeFigura":
                    result.put("success", problema.remove(argument) != null);
                    break;
                case "resetProblema":
                    problema.clear();
                    break;
                case "solveProblema":
                    JSONArray figure = new JSONArray();
                    for (Map.Entry<String, String> f : problema.entrySet()) {
                        figure.put(new JSONObject().put("fid", f.getKey()).put("id", f.getValue()));
                    }
                    result.put("problema", new JSONObject().put("figure", figure));
                    break;
                default:
                    return "null";   // the page has no such function
            }
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // the page answers later, on the UI thread, as a WebView does
    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
