/*
 * Parses client map JSON strings with JSONResponseClientMap and checks what it reads: the figure
 * list, each figure's thumbnail and demo flag, and which answers count as a valid level or a valid
 * catalogue.
 */
package it.torvidor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class JSONResponseClientMapTest {

    /**
     * The tests read the map's fields only after build(), which this helper always calls.
     */
    static JSONResponseClientMap build(String json) throws Exception {
        JSONResponseClientMap map = new JSONResponseClientMap(new JSONObject(json));
        map.build();
        return map;
    }

    @Test
    public void readsTheCatalogue() throws Exception {
        JSONResponseClientMap map = build("{\"level\":1,\"warning\":false,\"warning_message\":{\"message\":\"\"},"
                + "\"response\":{\"figure\":[{\"id\":\"a\",\"label\":\"A\",\"thumb\":{\"default\":\"u\"},\"demo\":true},"
                + "{\"id\":\"b\",\"label\":\"B\",\"thumb\":{\"default\":\"v\"}}]}}");
        assertTrue(map.levelValid());
        assertFalse(map.warning);
        assertTrue(map.valid());
        List<FiguraFeed> figure = map.response.getFigure();
        assertEquals(2, figure.size());
        assertEquals("a", figure.get(0).getID());
        // A figure's thumbnail is the default entry of its thumb object.
        assertEquals("v", figure.get(1).getThumbnail());
        assertTrue(figure.get(0).getDemo());
        // A figure with no demo key reads as not a demo.
        assertFalse(figure.get(1).getDemo());
    }

    @Test
    public void levelWarningAndValidity() throws Exception {
        assertFalse(build("{\"level\":2,\"response\":{\"figure\":[]}}").levelValid());
        // A missing level is as invalid as level 2.
        assertFalse(build("{\"response\":{\"figure\":[]}}").levelValid());

        JSONResponseClientMap warning = build("{\"level\":1,\"warning\":true,\"warning_message\":{\"message\":\"M\"}}");
        assertTrue(warning.warning);
        assertEquals("M", warning.warningMessage.message);
        // A warning makes the map invalid even at level 1.
        assertFalse(warning.valid());

        // The response must hold a figure array whose entries are objects, and an empty array is
        // still valid.
        assertFalse(build("{\"level\":1,\"response\":{}}").valid());
        assertFalse(build("{\"level\":1,\"response\":{\"figure\":[1]}}").valid());
        assertTrue(build("{\"level\":1,\"response\":{\"figure\":[]}}").valid());
    }
}
