package calendar.picker;

/**
 * Lets one picker page tell the pager adapter about a selection: cancelSelectState clears the
 * selection on every page before the click is applied, updateSelectState redraws them after it.
 */
public interface AdapterSelectListener {
    void updateSelectState();

    void cancelSelectState();
}
