/*
 * Response holding member statistics entries plus a hasMore flag; as a primitive, the flag is
 * false until set.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.MemberStatistics;
import java.io.Serializable;
import java.util.List;

public class MemberStatisticsResponse implements Serializable {

    private List<MemberStatistics> data;
    private boolean hasMore;

    public List<MemberStatistics> getData() {
        return data;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
