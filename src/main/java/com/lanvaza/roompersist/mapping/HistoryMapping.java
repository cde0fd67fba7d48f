/*
 * Copies a History model's six public fields (objectId, type, title, projectTitle, lastVisited and
 * payload) into a new HistoryEntity for storage. There is no reverse mapping here, and a null
 * History yields null.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.History;
import com.lanvaza.roompersist.entity.HistoryEntity;

public class HistoryMapping {

  public static HistoryEntity toHistoryEntity(History history) {
    if (history != null) {
      HistoryEntity historyEntity = new HistoryEntity();
      historyEntity.objectId = history.objectId;
      historyEntity.type = history.type;
      historyEntity.title = history.title;
      historyEntity.projectTitle = history.projectTitle;
      historyEntity.lastVisited = history.lastVisited;
      historyEntity.payload = history.payload;
      return historyEntity;
    } else {
      return null;
    }
  }
}
