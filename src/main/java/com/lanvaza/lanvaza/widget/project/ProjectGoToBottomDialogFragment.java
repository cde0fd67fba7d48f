/*
 * Shows a bottom sheet with two choices, go to the project or go to its files, for the object id
 * passed to newInstance. The id travels in the arguments while the listener stays in a field. Each
 * click reads the id back, passes it to the listener when both exist, and dismisses the sheet.
 */
package com.lanvaza.lanvaza.widget.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.lanvaza.R;

public class ProjectGoToBottomDialogFragment extends BottomSheetDialogFragment {

  @BindView(R.id.go_to_project)
  TextView goToProject;
  @BindView(R.id.go_to_project_file)
  TextView goToProjectFile;

  private GoToListener listener;

  Unbinder unbinder;

  public static ProjectGoToBottomDialogFragment newInstance(String objectId, GoToListener listener) {
    Bundle args = new Bundle();
    args.putString("object_id", objectId);

    ProjectGoToBottomDialogFragment fragment = new ProjectGoToBottomDialogFragment();
    fragment.setArguments(args);
    fragment.listener = listener;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_go_to_project, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @OnClick(R.id.go_to_project)
  public void onClickGoToProject() {
    // Without arguments no callback fires; if the key is absent, the listener receives a null id.
    Bundle bundle = getArguments();
    if (bundle != null) {
      String objectId = bundle.getString("object_id");
      if (listener != null) {
        listener.onGoToProject(objectId);
      }
    }
    // The sheet closes on every tap, whether or not the listener was called.
    dismiss();
  }

  @OnClick(R.id.go_to_project_file)
  public void onClickGoToProjectFile() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      String objectId = bundle.getString("object_id");
      if (listener != null) {
        listener.onGoToProjectFile(objectId);
      }
    }
    dismiss();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the views bound in onCreateView; calling it twice throws.
    unbinder.unbind();
  }

  public interface GoToListener {
    void onGoToProjectFile(String objectId);

    void onGoToProject(String objectId);
  }

}
