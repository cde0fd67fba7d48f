package detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * This class attempts to find start and stop guard patterns in a bit matrix.
 */
public final class PatternDetector {

  /**
   * Relative run widths in units, alternating black and white and starting with black. The start
   * pattern totals 17 units and the stop pattern 18.
   */
  private static final int[] startPattern = {8, 1, 1, 1, 1, 1, 1, 3};
  private static final int[] stopPattern = {7, 1, 1, 3, 1, 1, 1, 2, 1};
  /**
   * Slots in the 8-point result for the corners from findVerticalPattern (top-left, top-right,
   * bottom-left, bottom-right). Start corners go to 0, 4, 1, 5 and stop corners go to 6, 2, 7, 3.
   */
  private static final int[] leftPatternOrder = {0, 4, 1, 5};
  private static final int[] rightPatternOrder = {6, 2, 7, 3};

  private static void scatter(ResultPoint[] res,
      ResultPoint[] target,
      int[] order) {
    for (int i = 0; i < order.length; i++) {
      res[order[i]] = target[i];
    }
  }

  /**
   * Returns one 8-point array per hit. A hit needs point 0 or point 3. Without multiple, the
   * search stops after the first hit.
   */
  private static List<ResultPoint[]> findRowPatterns(
      boolean multiple,
      BitMatrix matrix) {
    int row = 0;
    int column = 0;
    boolean found = false;
    List<ResultPoint[]> result = new ArrayList<>();
    while (row < matrix.getHeight()) {
      ResultPoint[] points = findPatternPair(matrix, row, column);
      if (points[0] != null || points[3] != null) {
        result.add(points);

        if (multiple) {
          found = true;
          if (points[2] != null) {
            // The next search begins at point 2, the stop pattern's top-right corner, or at point
            // 4 when that is absent.
            column = (int) points[2].getX();
            row = (int) points[2].getY();
          } else {
            column = (int) points[4].getX();
            row = (int) points[4].getY();
          }
          continue;
        }
        break;
      } else {
        // After a run of hits, the search jumps 5 rows below the lowest bottom corner so far and
        // restarts at column 0. A miss with no preceding hit ends the search.
        if (found) {
          found = false;
          for (ResultPoint[] p : result) {
            if (p[1] != null) {
              row = (int) Math.max(row, p[1].getY());
            }
            if (p[3] != null) {
              row = Math.max(row, (int) p[3].getY());
            }
          }

          row = row + 5;
          column = 0;
          continue;
        }
        // nothing found in this row: stop searching
        break;
      }
    }

    return result;
  }

  public static DetectionResult detect(BinaryBitmap image,
                                       Map<DecodeHintType,?> hints,
                                       boolean multiple) throws NotFoundException {
    List<ResultPoint[]> result;
    BitMatrix matrix = image.getBlackMatrix();

    result = findRowPatterns(multiple, matrix);
    if (result.isEmpty()) {
      // When nothing is found, the search is retried on an inverted copy so light-on-dark symbols
      // are found. The result then carries this flipped matrix.
      matrix = matrix.clone();
      matrix.flip();
      result = findRowPatterns(multiple, matrix);
    }

    return new DetectionResult(matrix, result);
  }

  /**
   * @param whiteFirst If true, pattern starts with white, otherwise with black.
   * @return the start/end horizontal offset of the matched pattern in a row.
   */
  private static int[] findGuardPattern(BitMatrix matrix,
                                        int column,
                                        int row,
                                        int width,
                                        boolean whiteFirst,
                                        int[] pattern,
                                        int[] counters) {
    // counters must have pattern.length entries. It is cleared on each call so one array can be
    // reused across rows.
    Arrays.fill(counters, 0, counters.length, 0);
    int patternLength = pattern.length;
    boolean isWhite = whiteFirst;
    int counterPosition = 0;
    // find start pixel position
    int startOffset = 0;
    int x = column;
    // Step left over up to 3 set pixels so the match begins at the left edge of a black run.
    while (matrix.get(x, row) && x > 0 && startOffset++ < 3) {
      x--;
    }
    int patternStart = x;

    // find pattern position
    for (; x < width; x++) {
      boolean pixel = matrix.get(x, row);
      if (pixel ^ isWhite) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == patternLength - 1) {
          // A match needs a mismatch below 0.42 and no run off by more than 0.8 units. The
          // returned end is the first column past the pattern.
          if (computeMismatch(counters, pattern, 0.8f) < 0.42f) {
            return new int[] { patternStart, x };
          }
          // With no match, the window slides right by dropping the first black/white pair, and the
          // remaining runs are kept.
          patternStart += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, patternLength - 2);
          counters[patternLength - 2] = 0;
          counters[patternLength - 1] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    // This covers a pattern ending at the row's right edge; here the end is the last column.
    if (counterPosition == patternLength - 1 && computeMismatch(counters, pattern, 0.8f) < 0.42f) {
      return new int[] { patternStart, x - 1 };
    }
    return null;
  }

  private static ResultPoint[] findVerticalPattern(BitMatrix matrix,
                                          int height,
                                          int width,
                                          int startRow,
                                          int startColumn,
                                          int[] pattern) {
    ResultPoint[] result = new ResultPoint[4];
    boolean found = false;

    int counters[] = new int[pattern.length];

    // find first left and right
    for (; startRow < height; startRow += 5) {

      // Rows are sampled every 5 pixels. On a hit, the search walks up to the topmost contiguous
      // row that still matches.
      int[] counts = findGuardPattern(matrix, startColumn, startRow, width, false, pattern, counters);
      if (counts != null) {
        // move up while the pattern is still found
        while (startRow > 0) {
          startRow--;
          int[] previous = findGuardPattern(matrix, startColumn, startRow, width, false, pattern, counters);
          if (previous == null) {
            startRow++;
            break;
          }
          counts = previous;
        }

        result[0] = new ResultPoint(counts[0], startRow);
        result[1] = new ResultPoint(counts[1], startRow);
        found = true;
        break;
      }
    }

    // If nothing was found, stopRow - startRow is 1, so the height check below leaves all corners
    // null.
    int stopRow = startRow + 1;
    // find possible end

    if (found) {
      int skippedRowCount = 0;
      int[] previousRowLoc = {
        (int) result[0].getX(), (int) result[1].getX()
      };
      for (; stopRow < height; stopRow++) {
        int[] locs = findGuardPattern(matrix,
                previousRowLoc[0],
                stopRow,
                width,
                false,
                pattern,
                counters);
        // The pattern is followed downward while both edges stay within 5 pixels of the last
        // matched row. Up to 26 misses in a row are tolerated.
        if (locs != null && Math.abs(previousRowLoc[0] - locs[0]) < 5 && Math.abs(previousRowLoc[1] - locs[1]) < 5) {
          previousRowLoc = locs;
          skippedRowCount = 0;
        } else {
          if (skippedRowCount > 25) {
            break;
          }
          skippedRowCount++;
        }
      }

      // This backs up to the last matched row. For example, a last match at row 40, then 26 misses
      // and one more, breaks at 67; 67 - 27 = 40.
      stopRow -= skippedRowCount + 1;

      result[2] = new ResultPoint(previousRowLoc[0], stopRow);
      result[3] = new ResultPoint(previousRowLoc[1], stopRow);
    }

    // Patterns under 10 rows tall are discarded by clearing all four corners.
    if (stopRow - startRow < 10) {
      for (int i = 0; i < 4; i++) {
        result[i] = null;
      }
    }

    return result;
  }

  private static ResultPoint[] findPatternPair(BitMatrix matrix, int startRow, int startColumn) {
    int yMax = matrix.getHeight();
    int xMax = matrix.getWidth();

    ResultPoint[] result = new ResultPoint[8];

    ResultPoint[] left = findVerticalPattern(matrix, yMax, xMax, startRow, startColumn, startPattern);
    scatter(result, left, leftPatternOrder);

    if (result[4] != null) {
      // The stop pattern search begins at the start pattern's top-right corner.
      startColumn = (int) result[4].getX();
      startRow = (int) result[4].getY();
    }

    ResultPoint[] right = findVerticalPattern(matrix,
            yMax,
            xMax,
            startRow,
            startColumn,
            stopPattern);
    scatter(result, right, rightPatternOrder);

    return result;
  }

  /**
   * Determines how closely a set of observed counts of runs of black/white values matches a given
   * target pattern. This is reported as the ratio of the total variance from the expected pattern
   * proportions across all pattern elements, to the length of the pattern.
   *
   * @param counters observed counters
   * @param pattern expected pattern
   * @param maxIndividualVariance The most any counter can differ before we give up
   * @return ratio of total variance between counters and pattern compared to total pattern size
   */
  private static float computeMismatch(int[] counters, int[] pattern, float maxIndividualVariance) {
    // counters and pattern must be the same length. Example: the start pattern (17 units) over 34
    // pixels gives 2 pixels per unit, so a run may be off by at most 1.6 pixels. An 18-pixel run
    // where 16 is expected rejects the match.
    int numCounters = counters.length;
    int total = 0;
    int p = 0;
    for (int i = 0; i < numCounters; i++) {
      total += counters[i];
      p += pattern[i];
    }

    if (total < p) {
      // If we don't even have one pixel per unit of bar width, assume this is too small
      // to reliably match, so fail:
      return Float.POSITIVE_INFINITY;
    }

    float unitBarWidth = (float) total / p;
    maxIndividualVariance *= unitBarWidth;

    float totalVariance = 0.0f;
    for (int x = 0; x < numCounters; x++) {
      int counter = counters[x];
      float scaledPattern = pattern[x] * unitBarWidth;
      float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
      if (variance > maxIndividualVariance) {
        return Float.POSITIVE_INFINITY;
      }
      totalVariance += variance;
    }

    return totalVariance / total;
  }

}
