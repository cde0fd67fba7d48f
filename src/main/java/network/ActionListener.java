package network;

/**
 * Confirm and dismiss callbacks, on top of everything NavigationHost requires of implementers.
 */
public interface ActionListener extends NavigationHost {

    void onConfirm();

    void onDismiss();
}
