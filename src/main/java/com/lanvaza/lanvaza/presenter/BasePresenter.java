/*
 * Gives each presenter subclass the LanvazaApi taken from the Client singleton when that presenter
 * is constructed.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.apis.LanvazaApi;

public class BasePresenter {
    protected LanvazaApi api = Client.getInstance().getApi();

    protected BasePresenter() {
    }
}
