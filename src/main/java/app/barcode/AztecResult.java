/*
 * Holds the sampled bit matrix and corner points of a detected Aztec symbol, inherited from
 * DetectorResult. It adds whether the symbol is compact and how many layers and data blocks it
 * has. Every field is fixed when the object is built.
 */
package app.barcode;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/**
 * Encapsulates the result of detecting an Aztec code in an image.
 */
public final class AztecResult extends DetectorResult {

  private final boolean compact;
  private final int nbLayers;
  private final int nbDatablocks;

  public AztecResult(BitMatrix bits,
                      ResultPoint[] points,
                      boolean compact,
                      int nbLayers,
                      int nbDatablocks) {
    super(bits, points);
    this.compact = compact;
    this.nbLayers = nbLayers;
    this.nbDatablocks = nbDatablocks;
  }

  public int getNbLayers() {
    return nbLayers;
  }

  public int getNbDatablocks() {
    return nbDatablocks;
  }

  public boolean isCompact() {
    return compact;
  }

}
