/*
 * Copies a draft's five fields (objectId, content, members, groups and teams) between the Draft
 * model and DraftEntity in either direction, by direct field access with no conversion. Both
 * methods return null for null input.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Draft;
import com.lanvaza.roompersist.entity.DraftEntity;

public class DraftMapping {

  public static Draft toDraft(DraftEntity draftEntity) {
    if (draftEntity != null) {
      Draft draft = new Draft();
      draft.objectId = draftEntity.objectId;
      draft.content = draftEntity.content;
      draft.members = draftEntity.members;
      draft.groups = draftEntity.groups;
      draft.teams = draftEntity.teams;
      return draft;
    } else {
      return null;
    }
  }

  /**
   * Mirror of toDraft, so a draft converted both ways keeps all five fields.
   */
  public static DraftEntity toDraftEntity(Draft draft) {
    if (draft != null) {
      DraftEntity draftEntity = new DraftEntity();
      draftEntity.objectId = draft.objectId;
      draftEntity.content = draft.content;
      draftEntity.members = draft.members;
      draftEntity.groups = draft.groups;
      draftEntity.teams = draft.teams;
      return draftEntity;
    } else {
      return null;
    }
  }
}
