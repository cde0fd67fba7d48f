/*
 * Reads a draft by id as a Maybe and saves a draft, each by forwarding to the DraftRepo taken from
 * RepoFactory.
 */
package com.lanvaza.logic;

import com.lanvaza.model.Draft;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.DraftRepo;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public class DraftLogic {
  private DraftRepo draftRepo;

  public DraftLogic() {
    draftRepo = RepoFactory.getDraftRepo();
  }

  public Maybe<Draft> getDraft(String id) {
    return draftRepo.get(id);
  }

  public Completable saveDraft(Draft draft) {
    return draftRepo.saveDraft(draft);
  }
}
