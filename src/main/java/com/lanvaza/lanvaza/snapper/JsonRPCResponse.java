/*
 * Reply body serialised by Gson through TBSocketParser.encode: it echoes the request id beside
 * fixed version and result values.
 */
package com.lanvaza.lanvaza.snapper;

import com.google.gson.JsonElement;

public class JsonRPCResponse {

    private String jsonrpc = "2.0";
    private int result = 1104;
    private JsonElement id;

    public JsonRPCResponse(JsonElement id) {
        this.id = id;
    }
}
