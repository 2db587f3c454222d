package it.torvidor.android;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    // contesto dell'applicazione, per le classi che non hanno un'activity
    public static Context getAppContext() {
        return appContext;
    }
}
