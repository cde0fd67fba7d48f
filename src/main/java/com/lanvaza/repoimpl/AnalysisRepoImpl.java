package com.lanvaza.repoimpl;

import com.lanvaza.repoimpl.network.AnalysisRepoNetworkImpl;

import kotlin.c;

@c
public final class AnalysisRepoImpl {
    public AnalysisRepoImpl() {
        new AnalysisRepoNetworkImpl();
    }
}
