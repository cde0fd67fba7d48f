package activity.permission;

public interface FeatureGate {

    final class Defaults {
        /**
         * Returns false for every gate, including null, so nothing is reported enabled.
         */
        static public boolean isEnabled(FeatureGate gate) {
            return false;
        }
    }
}
