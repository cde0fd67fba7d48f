/*
 * Base presenter for choosing members, teams and groups. It holds the SelectView that subclasses
 * drive. It also leaves loading and fetching abstract.
 */
package member3;

import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.Single;

import java.util.List;

public abstract class MemberSelectPresenter extends BasePresenter {
  protected SelectView view;

  abstract public void loadCollection(String organizationId, String query, String boundToType, String projectId, String boundToId, List<String> existMembers, UserCollectionData preloadCollection);

  /**
   * Defaults: without an override the option reads as false, and the setter below stores nothing.
   */
  public boolean isInCurrentProjectOnly() { return false; }

  public void setInCurrentProjectOnly(boolean onlyCurrentProject) { }

  abstract public Single<List<Object>> fetchCollection(String organizationId, String query, String projectId, String boundToType, String boundToId, boolean useNoProject);
}
