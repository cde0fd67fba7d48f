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

    /** A work was added next to the one shown (e.g. moved or copied here). */
    void onWorkAdded(AbsWork work);

    /**
     * Asks the host to open the file node with this id; initFlag tells the opened screen where it
     * came from and may be null.
     */
    void openNode(String nodeId, @Nullable String initFlag);

    /**
     * Reports a single field change; value may be null.
     */
    void onFieldChanged(String field, @Nullable String value);
}
