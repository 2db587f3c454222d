/*
 * Reads the server's client-map answer in two steps. The constructor only keeps the JSONObject,
 * and build() fills the public fields from it, so they hold their defaults until build() runs.
 * Callers then check levelValid() against LEVEL and valid() for a parsed figure list.
 */
package it.torvidor.android;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to hub/client_map:
 * {"level":1,"warning":false,"warning_message":{"message":""},"response":{"figure":[{...}]}}
 * where each figure is read by FiguraFeed.
 */
public class JSONResponseClientMap {

    // the level of the answer that this app can read
    public static final int LEVEL = 1;

    private JSONObject json;

    public int level;
    public boolean warning;
    public WarningMessage warningMessage = new WarningMessage();
    public ClientMap response;

    public JSONResponseClientMap(JSONObject json) {
        this.json = json;
    }

    public void build() {
        // optInt and optBoolean give 0 and false for a missing or mistyped key, so a missing level
        // fails levelValid().
        level = json.optInt("level");
        warning = json.optBoolean("warning");
        JSONObject message = json.optJSONObject("warning_message");
        if (message != null) warningMessage.message = message.optString("message");

        // response stays null unless the figure array parses whole
        try {
            // getJSONObject and getJSONArray throw when either key is missing, and one entry that
            // is not an object throws at list.getJSONObject(i); the catch then leaves response
            // null for the whole list.
            JSONArray list = json.getJSONObject("response").getJSONArray("figure");
            List<FiguraFeed> figure = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                figure.add(new FiguraFeed(list.getJSONObject(i)));
            }
            response = new ClientMap(figure);
        } catch (JSONException e) {
            response = null;
        }
    }

    public boolean levelValid() {
        return level == LEVEL;
    }

    public boolean valid() {
        return response != null;
    }

    public static class WarningMessage {
        public String message = "";
    }

    public static class ClientMap {
        private List<FiguraFeed> figure;

        ClientMap(List<FiguraFeed> figure) {
            this.figure = figure;
        }

        public List<FiguraFeed> getFigure() {
            return figure;
        }
    }
}
