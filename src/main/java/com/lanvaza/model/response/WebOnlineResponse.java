/*
 * Holds one integer, web, which stays zero until set.
 */
package com.lanvaza.model.response;

@SuppressWarnings("unused")
public class WebOnlineResponse {
    private int web;

    public int getWeb() {
        return web;
    }

    public void setWeb(int web) {
        this.web = web;
    }
}
