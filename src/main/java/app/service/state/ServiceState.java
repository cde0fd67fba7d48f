/*
 * Holds two mutable flags, whether it is in service and whether it can be transformed, with value
 * equality over both flags.
 */
package app.service.state;

public final class ServiceState {
    private boolean inService;
    private boolean canBeTransformed;

    public ServiceState(boolean inService, boolean canBeTransformed) {
        this.inService = inService;
        this.canBeTransformed = canBeTransformed;
    }

    public final boolean getCanBeTransformed() {
        return this.canBeTransformed;
    }

    public final boolean getInService() {
        return this.inService;
    }

    public final void setCanBeTransformed(boolean canBeTransformed) {
        this.canBeTransformed = canBeTransformed;
    }

    public final void setInService(boolean inService) {
        this.inService = inService;
    }


    @Override
    public boolean equals(Object other) {
        // Equal only when both flags match; the instanceof check also rejects null.
        if (this == other) {
            return true;
        }

        if (!(other instanceof ServiceState)) {
            return false;
        }
        ServiceState o = (ServiceState) other;

        if (this.inService != o.inService) {
            return false;
        }
        return this.canBeTransformed == o.canBeTransformed;
    }

    @Override
    public int hashCode() {
        // The two flags map to four distinct values, with inService worth 31 and canBeTransformed
        // worth 1, so (true, false) hashes to 31 and (true, true) to 32. The fields are mutable,
        // so changing one while the object is a hash key breaks lookups.
        int result = this.inService ? 1 : 0;
        result *= 31;
        return result + (this.canBeTransformed ? 1 : 0);
    }

    @Override
    public String toString() {
        return "StateOfService(isInService=" + this.inService + ", canBeTransformed=" + this.canBeTransformed + ")";
    }


}
