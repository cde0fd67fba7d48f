/*
 * Binds the board fragment's BoardView with ButterKnife. The constructor looks up R.id.board_view
 * in the source view, failing if it is missing or is not a BoardView; unbind clears that field and
 * the target.
 */
package com.lanvaza.lanvaza.fragment.task;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.cardboard.BoardView;
import com.lanvaza.lanvaza.R;

public class TaskBoardFragment_ViewBinding<T extends TaskBoardFragment> implements Unbinder {
    protected T target;

    public TaskBoardFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mBoardView = (BoardView) Utils.findRequiredViewAsType(source, R.id.board_view,
                "field 'mBoardView'", BoardView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second unbind finds the target already null and throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mBoardView = null;
        this.target = null;
    }
}
