/*
 * Pairs the bit matrix a detection ran on with the list of point arrays it found; both are stored
 * as passed, and the getters return those same objects.
 */
package detector;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import java.util.List;

/**
 * The class keeps the information of a detection.
 */
public final class DetectionResult {
  private final BitMatrix bits;
  private final List<ResultPoint[]> points;

  public DetectionResult(BitMatrix bits, List<ResultPoint[]> points) {
    this.bits = bits;
    this.points = points;
  }

  public BitMatrix getBits() {
    return bits;
  }

  public List<ResultPoint[]> getPoints() {
    return points;
  }
}
