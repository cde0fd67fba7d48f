/*
 * A board column card for one task-flow status. The constructor inflates task_flow_card, looks up
 * its child views and then binds the name, the menu button and the start button from the status,
 * the project role and canStart. Button clicks go to the TaskFlowCardListener with the status. The
 * board adds its drag list into container and reads the content origin through the getContent
 * overrides.
 */
package taskflow.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lanvaza.cardboard.BoardColumn;
import com.lanvaza.cardboard.DragItemRecyclerView;
import com.lanvaza.model.Project;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

public class TaskFlowCard extends BoardColumn {
  FrameLayout container;
  LinearLayout contentLayout;
  TextView nameView;
  View startButton;
  TextView countView;
  CardView cardView;
  ImageButton menuButton;
  View dividerView;

  private TaskFlowStatus status;
  private Project project;
  private TaskFlowCard.TaskFlowCardListener listener;
  private boolean canStart;

  public TaskFlowCard(Context context, TaskFlowStatus status, Project project, TaskFlowCard.TaskFlowCardListener listener, boolean canStart) {
    // status.getId() is called here, so status must be non-null even though bindStatus checks it
    // later.
    super(context, R.layout.task_flow_card, status.getId());
    // rootView comes from the superclass. All lookups must finish before bindStatus, which uses
    // these fields.
    container = rootView.findViewById(R.id.container_view);
    contentLayout = rootView.findViewById(R.id.layout_content);
    nameView = rootView.findViewById(R.id.status_name_view);
    startButton = rootView.findViewById(R.id.add_button);
    countView = rootView.findViewById(R.id.task_count);
    cardView = rootView.findViewById(R.id.status_card_view);
    menuButton = rootView.findViewById(R.id.button_menu);
    dividerView = rootView.findViewById(R.id.divider);
    this.status = status;
    this.project = project;
    this.listener = listener;
    this.canStart = canStart;
    bindStatus();
  }

  public TaskFlowCard(Context context, TaskFlowStatus status, Project project, TaskFlowCard.TaskFlowCardListener listener) {
    // Without the flag, the start button is always hidden.
    this(context, status, project, listener, false);
  }

  private void bindStatus() {
    if (status != null) {
      nameView.setText(status.getName());
    }
    // Only role levels "1" and "2" get a visible menu with a click handler. For any other role, or
    // a null project, the button keeps its visibility from the layout.
    if (project != null && ("1".equals(project.getRoleLevel()) || "2".equals(project.getRoleLevel()))) {
      menuButton.setVisibility(View.VISIBLE);
      menuButton.setOnClickListener(this::onEditClick);
    }
    // The start button shows only when the caller allows starting and the status kind is exactly
    // "start". In every other case it is set to GONE, not just invisible.
    if (status != null && canStart && "start".equals(status.getKind())) {
      startButton.setVisibility(View.VISIBLE);
      startButton.setOnClickListener(this::onStartClick);
    } else {
      startButton.setVisibility(View.GONE);
    }
  }

  private void onEditClick(View view) {
    listener.onEdit(status);
  }

  private void onStartClick(View view) {
    listener.onStart2(status);
  }

  @Override
  protected void addRecyclerView(DragItemRecyclerView dragView) {
    container.addView(dragView);
  }

  @Override
  protected float getContentX() {
    // Sums the nested offsets from the root down to contentLayout to get the content's x position.
    return rootView.getX() + cardView.getX() + contentLayout.getX();
  }

  @Override
  protected float getContentY() {
    // Same sum for y, but it starts from container instead of rootView.
    return container.getY() + cardView.getY() + contentLayout.getY();
  }

  public TaskFlowStatus getStatus() {
    return status;
  }

  public void setCount(int count) {
    countView.setText(String.valueOf(count));
  }

  /**
   * Blank names are ignored. Otherwise the status model and the label are updated together, so
   * they stay in step.
   */
  public void setName(String name) {
    if (!ValidationUtils.isBlank(name)) {
      status.setName(name);
      nameView.setText(name);
    }
  }

  public interface TaskFlowCardListener {
    void onStart2(TaskFlowStatus taskFlowStatus);

    void onEdit(TaskFlowStatus taskFlowStatus);
  }
}
