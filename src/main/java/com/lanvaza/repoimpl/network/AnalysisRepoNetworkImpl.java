/*
 * Holds no state; its constructor only creates a Gson instance and keeps no reference to it.
 */
package com.lanvaza.repoimpl.network;

import com.google.gson.Gson;

public final class AnalysisRepoNetworkImpl  {

    public AnalysisRepoNetworkImpl() {
        new Gson();
    }

}
