/*
 * Declares only a constructor, which creates an AnalysisRepoNetworkImpl.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.repoimpl.network.AnalysisRepoNetworkImpl;

import kotlin.Metadata;

@Metadata
public final class AnalysisRepoImpl {
    public AnalysisRepoImpl() {
        new AnalysisRepoNetworkImpl();
    }
}
