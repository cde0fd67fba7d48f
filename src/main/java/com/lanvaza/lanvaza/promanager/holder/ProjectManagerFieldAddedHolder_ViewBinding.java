/*
 * Binds a ProjectManagerFieldAddedHolder to its row view. The constructor finds the title, remove
 * icon and root layout by id, and wires the icon's click to itemRemove and the root's long press
 * to itemStartDrag. It then resolves the remove drawable and both background colours with the
 * source view's resources and theme. unbind reverses this by nulling the view fields, detaching
 * both listeners and dropping the target; a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFieldAddedHolder_ViewBinding<T extends ProjectManagerFieldAddedHolder> implements Unbinder {
    protected T target;

    private View rightIvView;
    private View rootRlView;

    public ProjectManagerFieldAddedHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'itemRemove'");
        target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
        rightIvView = view;
        // The debouncing listener drops rapid repeat taps, so a fast double tap does not remove
        // the item twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemRemove();
            }
        });
        view = Utils.findRequiredView(source, R.id.root_rl, "field 'rootRl' and method 'itemStartDrag'");
        target.rootRl = Utils.castView(view, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
        rootRlView = view;
        // The result of itemStartDrag is returned unchanged, so the view consumes the press
        // whenever that method does.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.itemStartDrag();
            }
        });

        // Drawables and colours are resolved with the row's own theme so themed resources match
        // the view.
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.removeDrawable = Utils.getDrawable(res, theme, R.drawable.icon_custom_remove);
        target.selectedColor = Utils.getColor(res, theme, R.color.tb_color_grey_f5);
        target.selectColor = Utils.getColor(res, theme, android.R.color.white);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.titleTv = null;
        target.rightIv = null;
        target.rootRl = null;

        // The clickable views are kept in their own fields so unbind can detach their listeners
        // after the target's view fields are nulled.
        rightIvView.setOnClickListener(null);
        rightIvView = null;
        rootRlView.setOnLongClickListener(null);
        rootRlView = null;

        this.target = null;
    }
}
