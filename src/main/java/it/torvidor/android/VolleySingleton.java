/*
 * Holds the app's one Volley request queue, built from the application context on the first
 * getInstance call; synchronized keeps two threads from building two queues.
 */
package it.torvidor.android;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {

    private static VolleySingleton ourInstance;

    private RequestQueue requestQueue;

    // one request queue for the whole app, created on first use
    public static synchronized VolleySingleton getInstance() {
        if (ourInstance == null) ourInstance = new VolleySingleton();
        return ourInstance;
    }

    private VolleySingleton() {
        requestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
    }

    /**
     * Volley runs the queued requests on its own threads.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
