/*
 * Construction only creates an AnalysisRepoImpl; the class has no other members.
 */
package com.lanvaza.logic;

import com.lanvaza.repoimpl.AnalysisRepoImpl;

import kotlin.Metadata;

@Metadata
public final class AnalysisLogic {

    public AnalysisLogic() {
        new AnalysisRepoImpl();
    }

}
