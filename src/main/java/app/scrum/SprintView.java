/*
 * Callbacks SprintPresenter uses to show the sprint list, the progress state and the result of a
 * sprint choice.
 */
package app.scrum;

import com.lanvaza.model.scrum.Sprint;

import java.util.List;

public interface SprintView {
  void onSprintsLoaded(List<Sprint> sprints, Sprint selectedSprint);

  void updateSprintState(String sprintId, boolean emptyState);

  void setProgressVisible(boolean show);

  void showSprint(Sprint selectedSprint);
}
