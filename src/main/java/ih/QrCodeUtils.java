/*
 * Encodes a string as a square black-and-white QR code bitmap with ZXing. The encoder returns a
 * BitMatrix, each module is copied row by row into an ARGB pixel array, and that array fills a new
 * bitmap. Null or empty input and encoding failures both return null.
 */
package ih;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

    public static Bitmap createQrCode(String str, int widthAndHeight) {
        try {
            if (str == null || "".equals(str) || str.length() < 1) {
                return null;
            }
            // 生成二维矩阵,编码时指定大小
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets text beyond ASCII be encoded.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter barcodeEncoder = new QRCodeWriter();

            // The matrix is requested at the full bitmap size, so each matrix cell becomes exactly
            // one pixel with no later scaling.
            BitMatrix matrix = barcodeEncoder.encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            // 二维矩阵转为一维像素数组(一直横着排)
            int[] pixels = new int[widthAndHeight * widthAndHeight];

            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    if (matrix.get(x, y)) {
                        // The index is row-major: at size 200, x=3, y=2 lands at 2*200+3=403. Set
                        // modules are opaque black and the rest opaque white.
                        pixels[y * widthAndHeight + x] = 0xff000000;
                    } else {
                        pixels[y * widthAndHeight + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
