/*
 * Holds the project, work id, collection and label needed to open a work. The constructor sets
 * every field and the getters return them unchanged. The fields are package-private, so code in
 * this package can still reassign them.
 */
package app.activity.comment;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;

public class WorkLaunchParams {
    Project project;
    String workId;
    Collection collection;
    String label;

    public WorkLaunchParams(Project project, String workId, Collection collection, String label) {
        this.project = project;
        this.workId = workId;
        this.collection = collection;
        this.label = label;
    }

    public Collection getCollection() {
        return collection;
    }

    public String getWorkId() {
        return workId;
    }

    public String getLabel() {
        return label;
    }

    public Project getProject() {
        return project;
    }
}
