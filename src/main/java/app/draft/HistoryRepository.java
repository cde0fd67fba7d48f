/*
 * Declares history storage: base operations plus a single-entry save.
 */
package app.draft;

import com.lanvaza.model.History;

public interface HistoryRepository extends BaseRepository<History> {

    void saveHistory(History history);
}
