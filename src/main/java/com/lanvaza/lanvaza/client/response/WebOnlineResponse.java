/*
 * Holds one int named web, which is zero until set.
 */
package com.lanvaza.lanvaza.client.response;

public class WebOnlineResponse {

    private int web;

    public int getWeb() {
        return web;
    }

    public void setWeb(int web) {
        this.web = web;
    }
}
