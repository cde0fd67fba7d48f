/*
 * Read-only response holding the users whose time clashes with an event and an Extra with two
 * lists of free spans. Only getters exist, so callers read getConflictUsers, then getExtra for
 * availableDates and recommendedDates, each holding EventTime spans with a start and an end.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.SimpleUser;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Who is busy at an event's time, and which other times would suit.
 */
public class EventTimeConflictInfo implements Serializable {

    /**
     * Declared as ArrayList, not List, so the getter hands back the concrete type.
     */
    private ArrayList<SimpleUser> conflictUsers;
    private Extra extra;

    public static class Extra implements Serializable {
        private List<EventTime> availableDates;
        private List<EventTime> recommendedDates;

        public List<EventTime> getAvailableDates() {
            return availableDates;
        }

        public List<EventTime> getRecommendedDates() {
            return recommendedDates;
        }

        /** A free time span. */
        public static class EventTime implements Serializable {
            /**
             * Nothing here checks that startDate precedes endDate or that either one is set.
             */
            private Date startDate;
            private Date endDate;

            public Date getStartDate() {
                return startDate;
            }

            public Date getEndDate() {
                return endDate;
            }
        }
    }

    public ArrayList<SimpleUser> getConflictUsers() {
        return conflictUsers;
    }

    public Extra getExtra() {
        return extra;
    }
}
