/*
 * Navigation item keyed been_in_paid_org whose apply calls the listener's onDismiss when status is
 * A and onConfirm when it is B; any other status calls neither.
 */
package navigation;

import network.ActionListener;

public class PaidOrgNavigationItem extends NavigationItem<ActionListener> {
    @Override
    public String getKey() {
        return "been_in_paid_org";
    }

    @Override
    public String getLabel() {
        return "custom_navigation";
    }

    @Override
    public void apply(ActionListener actionListener) {
        switch (status) {
            case A:
                actionListener.onDismiss();
                break;
            case B:
                actionListener.onConfirm();
                break;
        }
    }
}
