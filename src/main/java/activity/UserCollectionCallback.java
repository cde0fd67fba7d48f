/*
 * Callback that hands an action string together with its UserCollectionData result to the
 * implementer.
 */
package activity;

import com.lanvaza.model.response.UserCollectionData;

public interface UserCollectionCallback {
  void onCollectionResult(String action, UserCollectionData userCollectionData);
}
