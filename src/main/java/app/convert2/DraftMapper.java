/*
 * Converts between the model Draft and the stored DraftEntity in both directions, pairing objectId
 * with id and copying content and the member, group and team fields unchanged.
 */
package app.convert2;

import app.model.DraftEntity;
import com.lanvaza.model.Draft;

public class DraftMapper {

    public static Draft toDraft(DraftEntity data) {
        // A null entity gives a null Draft; the members, groups and teams values are assigned, not
        // copied.
        Draft draft = null;
        if (data != null) {
            draft = new Draft();
            draft.objectId = data.id;
            draft.content = data.content;
            draft.members = data.members;
            draft.groups = data.groups;
            draft.teams = data.teams;
        }
        return draft;
    }

    public static DraftEntity toDraftData(Draft draft) {
        DraftEntity result = null;
        if (draft != null) {
            result = new DraftEntity();
            result.id = draft.objectId;
            result.content = draft.content;
            result.members = draft.members;
            result.groups = draft.groups;
            result.teams = draft.teams;
        }
        return result;
    }

}
