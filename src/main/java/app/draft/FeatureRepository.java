/*
 * Declares feature storage with only the generic base operations.
 */
package app.draft;

import com.lanvaza.model.Feature;

public interface FeatureRepository extends BaseRepository<Feature> {

}
