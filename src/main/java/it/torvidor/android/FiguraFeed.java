/*
 * Wraps one figure's JSON record, reading id, label, default thumbnail and a demo flag, and keeps
 * the raw object so copy() can rebuild an equal feed; fid is set separately and copy() does not
 * carry it.
 */
package it.torvidor.android;

import org.json.JSONObject;

public class FiguraFeed {

    private JSONObject originalInfo;

    private String id;
    private String label;
    private String thumbnail;
    private boolean demo;

    private String fid;

    public FiguraFeed(JSONObject json) {

        this.originalInfo = json;

        // Lookups run in order and any failure is swallowed, so fields read before it keep their
        // values and later ones stay null; a record without a demo key leaves demo false.
        try {
            id = (String) json.get("id");
            label = (String) json.get("label");
            thumbnail = (String) json.getJSONObject("thumb").get("default");

            demo = false;

            if (json.get("demo") != null) {
                demo = json.getBoolean("demo");
            }
        } catch (Exception e) {
        }
    }

    public String getLabel() {
        return label;
    }

    public String getID() {
        return id;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFid(){
        return fid;
    }

    public boolean getDemo() {
        return demo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public FiguraFeed copy() {
        return new FiguraFeed(this.originalInfo);
    }

}
