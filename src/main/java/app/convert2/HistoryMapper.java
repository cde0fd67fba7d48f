/*
 * Converts a model History into a new HistoryEntity in one direction, mapping objectId to id and
 * copying the other fields one to one; a null history yields null.
 */
package app.convert2;

import app.model.HistoryEntity;
import com.lanvaza.model.History;

public class HistoryMapper {

    public static HistoryEntity toHistoryData(History history) {
        HistoryEntity result = null;
        if (history != null) {
            result = new HistoryEntity();
            result.id = history.objectId;
            result.type = history.type;
            result.title = history.title;
            result.projectTitle = history.projectTitle;
            result.payload = history.payload;
            result.lastVisited = history.lastVisited;
        }
        return result;
    }

}
