/*
 * Exposes a static bindModel hook that takes a filter host and an optional view model.
 */
package com.lanvaza.lanvaza.task;

import androidx.annotation.Nullable;

public final class TaskFilterHelper {
    public static void bindModel(final TaskFilterContainer.TaskFilterHost host, final @Nullable TaskFilterView.TaskFilterViewModel viewModel) {
    }
}
