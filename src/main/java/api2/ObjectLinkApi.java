package api2;

import com.lanvaza.model.ObjectLink;

import java.util.List;

public interface ObjectLinkApi {
    /**
     * Delete object link.
     */
    public io.reactivex.Completable deleteObjectLink(String id);

    /**
     * Create object link.
     */
    public io.reactivex.Observable<ObjectLink> createObjectLink(String projectId, String key, String description, String type);

    /**
     * Get object links.
     */
    public io.reactivex.Observable<List<ObjectLink>> getObjectLinks(String objectType, String key);

    /**
     * Get reverse object links.
     */
    public io.reactivex.Observable<List<ObjectLink>> getReverseObjectLinks(String objectType, String key);
}
