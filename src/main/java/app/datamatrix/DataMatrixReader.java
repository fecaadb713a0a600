package app.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.Result;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.datamatrix.decoder.Decoder;

import com.google.zxing.datamatrix.detector.Detector;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 *
 */
public final class DataMatrixReader implements Reader {

    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    private final Decoder detector = new Decoder();

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    /**
     * Locates and decodes a Data Matrix code in an image.
     *
     * @return the result decoded from the Data Matrix code
     * @throws NotFoundException 没有找到可用的二维码时，抛出该异常。
     * @throws FormatException 不是一个二维码，或者是树立不正确，或无法在内容解码。
     */
    @Override
    public Result decode(BinaryBitmap image, Map hints)
            throws ChecksumException, NotFoundException, FormatException {

        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the hint matters, not its value. The fast path assumes an
        // unrotated, bordered code and yields no corner points.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = extractBits(image.getBlackMatrix());//转换为位图。
            decoderResult = detector.decode(bits);//解码内容。
            points = NO_POINTS;
        } else {
            // The general path locates the code anywhere in the image and supplies its corner
            // points.
            DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect();
            decoderResult = detector.decode(detectorResult.getBits());
            points = detectorResult.getPoints();
        }
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points,
                BarcodeFormat.DATA_MATRIX);
        // Metadata is attached only when the decoder produced it.
        List byteSegments = decoderResult.getByteSegments();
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
    public void reset() {
        // do nothing
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it. This is a specialized method that works exceptionally fast in this special
     * case.
     */
    private static BitMatrix extractBits(BitMatrix image) throws NotFoundException {

        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();
        // An image with no black pixel at all has no code.
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        int moduleSize = measureModuleSize(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];

        // Partial modules are dropped by integer division, e.g. a span from pixel 50 to 149 is 100
        // pixels, and with module size 5 that gives 20 modules.
        int matrixWidth = (right - left + 1) / moduleSize;
        int matrixHeight = (bottom - top + 1) / moduleSize;
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Push in the "border" by half the module width so that we start
        // sampling in the middle of the module. Just in case the image is a
        // little off, this will help recover.
        int nudge = moduleSize >> 1;
        // With module size 5 the nudge is 2, so each sample falls near the centre of its module.
        top += nudge;
        left += nudge;

        // Now just read off the bits
        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            // Row y is sampled at one pixel only; a misjudged module size drifts further off with
            // each row.
            int iOffset = top + y * moduleSize;
            for (int x = 0; x < matrixWidth; x++) {
                if (image.get(left + x * moduleSize, iOffset)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

    private static int measureModuleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {

        // Find the width of the top-left module in the Data Matrix. This is the
        // black bar on the
        // left side from the top. Therein, we find the distance in pixels from
        // the left side to
        // the first black pixel.
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        int width = image.getWidth();
        // The run of black along the top row from the corner is taken as one module width; this
        // relies on the top edge alternating black and white.
        while (x < width && image.get(x, y)) {
            x++;
        }
        // A black run reaching the image edge gives no usable width.
        if (x == width) {
            throw NotFoundException.getNotFoundInstance();
        }

        int moduleSize = x - leftTopBlack[0];
        // Zero when the reported corner pixel is not black itself.
        if (moduleSize == 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        return moduleSize;
    }

}
