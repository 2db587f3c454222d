/*
 * Holds app-wide settings in one eagerly created shared instance: the environment, fixed at
 * RemoteProduction, and two debug switches, where the demo switch counts only while debugging is
 * on.
 */
package it.torvidor.android;

public class AppConfig {

    public enum EnvironmentType { Local, RemoteTesting, RemoteProduction }

    private static AppConfig ourInstance = new AppConfig();

    private EnvironmentType APP_ENVIRONMENT = EnvironmentType.RemoteProduction;

    // punto di accesso globale al proprio oggetto app
    public static AppConfig getInstance() {
        return ourInstance;
    }

    // costruttore
    private AppConfig() {}

    // restituisce enum corrente
    public EnvironmentType getEnvironment(){
        return APP_ENVIRONMENT;
    }

    public boolean debug() {
        return enable_debug;
    }

    public boolean debug_demo() {
        return debug_callback(enable_debug_demo, false);
    }

    /**
     * Gives the first value when debug() is on and the second otherwise, so with enable_debug
     * false, debug_demo returns false even if enable_debug_demo is true.
     */
    private boolean debug_callback(boolean valueInDebug, boolean valueInRelease) {
        if (debug()) return valueInDebug; else return valueInRelease;
    }


    private boolean enable_debug = false;
    // +demo mode
    private boolean enable_debug_demo = false;

}
