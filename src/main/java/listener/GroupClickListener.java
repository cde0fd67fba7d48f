package listener;

/**
 * Told when the row of a group in an expandable list is tapped; returns whether the group was
 * expanded before the tap.
 */
public interface GroupClickListener {
    boolean onGroupClick(int flatPos);
}
