/*
 * Decodes an Aztec symbol from a binarized bitmap. It first detects and decodes the symbol as
 * seen, and retries on the mirrored image if that fails. It then reports the found points to an
 * optional hint callback and wraps the text, raw bytes and metadata in a Result. Any failure
 * escapes unchecked through rethrow.
 */
package app.codec;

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

import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;

import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
   @Override
   public final void reset() {
   }

   @Override
   public final Result decode(BinaryBitmap bitmap) {
      return decode(bitmap, null);
   }

   @Override
   public final Result decode(BinaryBitmap bitmap, Map<DecodeHintType, ?> hints) {
      try {
         Detector detector = new Detector(bitmap.getBlackMatrix());
         DecoderResult decoderResult = null;
         ResultPoint[] points = null;
         FormatException formatError;
         NotFoundException notFound;
         try {
            // The detection result carries the result points, which the Result and the callback
            // use.
            AztecDetectorResult detected = detector.detect(false);
            points = detected.getPoints();
            decoderResult = new Decoder().decode(detected);
            formatError = null;
            notFound = null;
         } catch (NotFoundException e) {
            notFound = e;
            formatError = null;
         } catch (FormatException e) {
            formatError = e;
            notFound = null;
         }
         // decoderResult stays null when the first attempt threw, and in that case the mirrored attempt
         // runs.
         if (decoderResult == null) {
            // retry on the mirrored symbol
            try {
               AztecDetectorResult detected = detector.detect(true);
               points = detected.getPoints();
               decoderResult = new Decoder().decode(detected);
            } catch (NotFoundException | FormatException e) {
               // When both attempts fail, the first attempt's error wins, with a NotFoundException
               // ahead of a FormatException. The mirrored attempt's error is thrown only if
               // neither was recorded.
               if (notFound != null) {
                  throw notFound;
               }
               if (formatError != null) {
                  throw formatError;
               }
               throw e;
            }
         }
         // Points are reported only when a hint map is given and it holds
         // NEED_RESULT_POINT_CALLBACK.
         if (hints != null) {
            ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (callback != null) {
               for (ResultPoint point : points) {
                  callback.foundPossibleResultPoint(point);
               }
            }
         }
         BarcodeFormat format = BarcodeFormat.AZTEC;
         Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, format,
               System.currentTimeMillis());
         List byteSegments = decoderResult.getByteSegments();
         if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
         }
         String ecLevel = decoderResult.getECLevel();
         if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
         }
         // The symbology identifier is "]z" followed by the decoder's modifier, for example "]z0"
         // when the modifier is 0.
         result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + decoderResult.getSymbologyModifier());
         return result;
      } catch (Throwable thrown) {
         // The throw keyword satisfies the compiler, since rethrow itself never returns. The
         // original throwable, checked or not, propagates unchanged.
         throw rethrow(thrown);
      }
   }

   /**
    * Rethrows any throwable, checked ones included, without declaring it.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
