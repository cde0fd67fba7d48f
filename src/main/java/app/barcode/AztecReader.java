/*
 * Finds and decodes an Aztec symbol in a binarized image, returning its text, raw bytes, corner
 * points and optional metadata. The first attempt detects the symbol unmirrored; a mirrored
 * attempt runs only when the first leaves no decoder result. If both attempts fail, the first
 * attempt's exception is thrown. Points from the attempt that succeeded go to an optional point
 * callback from the hints before the Result is built. The class has no fields, so nothing carries
 * over between calls and reset has nothing to clear.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.decoder.Decoder;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.aztec.detector.Detector;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements Reader {

    @Override
    public Result decode(BinaryBitmap image,
            Map<DecodeHintType,?> hints) throws NotFoundException, FormatException {

        // One detector over the image's black matrix serves both attempts, so the binarization is
        // fetched once.
        Detector detector = new Detector(image.getBlackMatrix());
        NotFoundException notFoundException = null;
        FormatException formatException = null;
        com.google.zxing.aztec.AztecDetectorResult aztecResult;
        DecoderResult decoderResult = null;
        ResultPoint[] points = null;
        try {
            aztecResult = detector.detect(false);
            // Points are stored before decoding, so a symbol that is detected but fails to decode
            // still leaves points, which the mirrored attempt then replaces.
            points = aztecResult.getPoints();
            decoderResult = new Decoder().decode(aztecResult);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }

        // retry with the mirrored detection if the first attempt failed
        if (decoderResult == null) {
            try {
                aztecResult = detector.detect(true);
                points = aztecResult.getPoints();
                decoderResult = new Decoder().decode(aztecResult);
            } catch (NotFoundException | FormatException e) {
                // The first attempt's failure wins over the mirrored one's, with not-found checked
                // before a format error.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }

        if (hints != null) {
            // The hint value is cast directly, so a value of another type under this key throws
            // ClassCastException.
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (ResultPoint point : points) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }

        Result result = 
            new Result(decoderResult.getText(), decoderResult.getRawBytes(),
                points, BarcodeFormat.AZTEC);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        // Byte segments and error-correction level are attached only when the decoder supplied
        // them.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public Result decode(BinaryBitmap image)
            throws NotFoundException, FormatException {
        // Passing null hints means no point callback is notified.
        return decode(image, null);
    }

    @Override
    public void reset() {
        // do nothing
    }

}
