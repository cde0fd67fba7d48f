package app.callback2;

import com.lanvaza.lanvaza.project.ProjectSummary;

/**
 * Receives the filter row chosen in the project manager's filter dialog; null means the filter was
 * reset.
 */
public interface ProjectListener {
    void onProjectLoaded(ProjectSummary summary);
}
