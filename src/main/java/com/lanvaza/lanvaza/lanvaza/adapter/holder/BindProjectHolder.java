/*
 * Shows one project in a RecyclerView row and reports taps on its add button. The constructor
 * binds the views through ButterKnife and keeps the listener. bind then fills the name and logo
 * from the wrapper's project, and uses its added flag to pick whether the add button or the added
 * label is shown.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.zero.ProjectWrapper;

public class BindProjectHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.add_btn)
    Button addBtn;
    @BindView(R.id.already_add_tv)
    TextView alreadyAddTv;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;
    private ItemClickListener listener;

    public BindProjectHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bind(ProjectWrapper projectWrapper, int position) {
         Project project = projectWrapper.getProject();
        name.setText(project.getName());
        ImageLoader2.getInstance().displayImage(project.getLogo(), logo, ImageLoader2.LOGO_OPTIONS);
        // Exactly one of the two views is visible: an added project shows the label, and any other
        // project shows the button.
        addBtn.setVisibility(projectWrapper.isAdded() ? View.GONE : View.VISIBLE);
        alreadyAddTv.setVisibility(projectWrapper.isAdded() ? View.VISIBLE : View.GONE);
        alreadyAddTv.setText((projectWrapper.isAdded() ?
                        itemView.getContext().getResources().getString(R.string.added) : ""));
        // The listener is set again on every bind so the lambda captures this row's position and
        // wrapper; a recycled holder would otherwise report the row it showed before.
        addBtn.setOnClickListener(v -> listener.onItemClick(position,projectWrapper));

    }


    public interface ItemClickListener{
        void onItemClick(int position, ProjectWrapper projectWrapper);
    }
}
