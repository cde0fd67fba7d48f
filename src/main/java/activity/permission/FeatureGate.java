package activity.permission;

public interface FeatureGate {

    boolean canDelete();

    /**
     * Update is off unless an implementation grants it.
     */
    default boolean canUpdate() {
        return Defaults.isEnabled(this);
    }

    final class Defaults {
        /**
         * Returns false for every gate, including null, so nothing is reported enabled.
         */
        static public boolean isEnabled(FeatureGate gate) {
            return false;
        }
    }
}
