package app.activity.comment;

import androidx.annotation.Nullable;

import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Work;

/**
 * Interface to receive change of Work.
 */

public interface WorkChangeListener {
    void onWorkLoaded(Work work);

    void onWorkChanged(AbsWork work);

    void onWorkRemoved(AbsWork work);

    /**
     * Reports a single field change; value may be null.
     */
    void onFieldChanged(String field, @Nullable String value);
}
