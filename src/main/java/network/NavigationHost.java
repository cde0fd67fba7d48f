package network;

/**
 * The screen that a lab navigation item acts on; NavigationItem.apply receives it.
 */
public interface NavigationHost {
}
