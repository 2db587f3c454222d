package it.torvidor.android;

/**
 * Builds the address of a path on the app's server, whose base is the server_url setting.
 */
public class NetRouter {

    private String url = "";
    private String absoluteUrl;

    public void setUrl(String url) {
        this.url = url;
    }

    public void build() {
        absoluteUrl = MyApplication.getAppContext().getString(R.string.server_url) + url;
    }

    public String absoluteUrl() {
        return absoluteUrl;
    }
}
