/*
 * Response holding project statistics entries and a hasMore flag; both have getters only, and the
 * flag is false until set.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.ProjectStatistics;
import java.io.Serializable;
import java.util.List;

public class ProjectStatisticsResponse implements Serializable {

    private List<ProjectStatistics> data;
    private boolean hasMore;

    public List<ProjectStatistics> getData() {
        return data;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
