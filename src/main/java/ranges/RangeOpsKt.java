/*
 * Static entry points that forward each call, with the same arguments, to the like-named method in
 * RangeFunctions, which this class extends. Any checks on argument order, bounds or step values
 * happen in RangeFunctions, not here.
 */
package ranges;

public final class RangeOpsKt extends RangeFunctions {

    public static DescendingIntRange descending(int $this$downTo, int to) {
        return RangeFunctions.descending($this$downTo, to);
    }

    /**
     * Does no comparison of minimumValue against maximumValue itself; the result and any error
     * come from RangeFunctions.clampInt.
     */
    public static int clampInt(int $this$coerceIn, int minimumValue, int maximumValue) {
        return RangeFunctions.clampInt($this$coerceIn, minimumValue, maximumValue);
    }

    public static int atLeast(int $this$coerceAtLeast, int minimumValue) {
        return RangeFunctions.atLeast($this$coerceAtLeast, minimumValue);
    }

    public static int atMost(int $this$coerceAtMost, int maximumValue) {
        return RangeFunctions.atMost($this$coerceAtMost, maximumValue);
    }

    public static long atLeastLong(long $this$coerceAtLeast, long minimumValue) {
        return RangeFunctions.atLeastLong($this$coerceAtLeast, minimumValue);
    }

    public static long atMostLong(long $this$coerceAtMost, long maximumValue) {
        return RangeFunctions.atMostLong($this$coerceAtMost, maximumValue);
    }

    public static SteppedIntRange toRange(int $this$until, int to) {
        return RangeFunctions.toRange($this$until, to);
    }

    /**
     * The range and step are passed on unchanged; validating the step is left to
     * RangeFunctions.withStep.
     */
    public static SteppedIntRange withStep(SteppedIntRange $this$step, int step) {
        return RangeFunctions.withStep($this$step, step);
    }
}
