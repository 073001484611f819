/*
 * Each test writes tiny DICOM files byte by byte with writeDicom, or reuses the one from setUp. It
 * then checks what DcmNative or DicomDecoder read back: header fields, rescaled CT values, region
 * statistics, windowed RGB output, uncompressed copies and a localizer line. setUp gives every
 * test a fresh 4 x 3 CT file in a temporary folder, after first calling BitmapPool.getBitmapPool
 * for the application. The tests release each DcmNative with release2 and the decoder with
 * release.
 */
package cn.aldera.dcmlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import cn.aldera.dcmlib.bean.CornerInfoBean;
import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.image.overlay.BitmapPool;
import cn.aldera.widget.dicom.DecodeCallback;
import cn.aldera.widget.dicom.DicomDecoder;

/**
 * Decodes small DICOM files written by the test itself through the native library (DcmNative)
 * and through DicomDecoder, which renders into an Android Bitmap (hence Robolectric). The native
 * libraries come from target/native (java.library.path); this is the only test class that loads
 * them, since the JVM lets one class loader only load a native library.
 */
@RunWith(RobolectricTestRunner.class)
public class DcmNativeTest {

    /**
     * Stored values of the 4 x 3 CT image; with rescale intercept -1024 the CT values are
     * row 0: -1024, 0, 40, 1000; row 1: -1000, -500, 500, 2000; row 2: -160, 239, 10, 3071.
     */
    private static final int[] CT_STORED = {
            0, 1024, 1064, 2024,
            24, 524, 1524, 3024,
            864, 1263, 1034, 4095};

    /**
     * A new temporary folder per test, deleted afterwards, so files never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Rewritten in setUp before every test.
     */
    private File ctFile;

    @Before
    public void setUp() throws IOException {
        // Called before any file is written or decoded, so the pool is obtained for the test
        // application first.
        BitmapPool.getBitmapPool(RuntimeEnvironment.getApplication());
        ctFile = folder.newFile("ct.dcm");
        // Rows 3 and columns 4 are passed in writeDicom's order (rows, then columns); the position
        // and orientation make an axial slice.
        writeDicom(ctFile, "ORIGINAL\\PRIMARY\\AXIAL", "-100\\-100\\50", "1\\0\\0\\0\\1\\0", "0.5\\0.5",
                3, 4, CT_STORED);
    }

    @Test
    public void imageInfoHoldsSizeSpacingAndDefaultWindow() {
        DcmNative dcm = new DcmNative();
        assertTrue(dcm.loadFile(ctFile.getPath()));
        ImageInfoBean info = dcm.getImageInfo2();
        assertTrue(dcm.isImageInfoValid());
        assertEquals(4, info.getsColumns());
        assertEquals(3, info.getsRows());
        // 16 allocated, 12 stored and high bit 11 are the constants writeDicom always writes, not
        // values derived from the pixels.
        assertEquals(16, info.getsBitsAllocated());
        assertEquals(12, info.getsBitsStored());
        assertEquals(11, info.getsHighBit());
        assertEquals(1, info.getsSamplesPerPixel());
        assertEquals("CT", info.getModality());
        assertEquals(0.5, info.getPixelSpacing(), 1e-9);
        // 40/400 come from the file's window tags, not from the pixel range.
        assertEquals(40.0, info.getWindowCenter(), 1e-9);
        assertEquals(400.0, info.getWindowWidth(), 1e-9);
        // 0 and 4095 are the minimum and maximum of CT_STORED, the raw stored values before
        // rescaling.
        assertEquals(0, info.getsSmallestImgPixValue());
        assertEquals(4095, info.getsLargestImgPixValue());
        // The image type written in setUp ends in AXIAL; the localizer test writes LOCALIZER
        // instead and expects the opposite.
        assertTrue(ImageTypeChecker.isAxial(info));
        assertFalse(ImageTypeChecker.isLocalizer(info));
        dcm.release2();
    }

    @Test
    public void ctValuesAreRescaled() {
        DcmNative dcm = new DcmNative();
        assertTrue(dcm.loadFile(ctFile.getPath()));
        // Coordinates are (column, row): (3, 0) is row 0's last value, stored 2024, so 2024 - 1024
        // = 1000; (3, 2) holds 4095, so 3071.
        assertEquals(-1024, dcm.getPixelCtValue(0, 0));
        assertEquals(1000, dcm.getPixelCtValue(3, 0));
        assertEquals(-500, dcm.getPixelCtValue(1, 1));
        assertEquals(3071, dcm.getPixelCtValue(3, 2));
        // Rectangle (width, height, left, top) over row 0: mean, max, min.
        float[] rect = dcm.getRectangleCtValues(4, 1, 0, 0);
        // The mean of row 0 is (-1024 + 0 + 40 + 1000) / 4 = 16 / 4 = 4; the max is 1000 and the
        // min is -1024.
        assertEquals(4f, rect[0], 1e-4f);
        assertEquals(1000f, rect[1], 1e-4f);
        assertEquals(-1024f, rect[2], 1e-4f);
        // Width 1 and height 1 at left 3, top 1 cover only column 3 of row 1, stored 3024, so the
        // first value is 3024 - 1024 = 2000.
        float[] oval = dcm.getOvalCtValues(1, 1, 3, 1);
        assertEquals(2000f, oval[0], 1e-4f);
        dcm.release2();
        // After release every call is a no-op returning its failure value.
        assertEquals(0, dcm.getPixelCtValue(0, 0));
    }

    @Test
    public void cornerInfoAndOrientationComeFromTheFile() {
        DcmNative dcm = new DcmNative();
        assertTrue(dcm.loadFile(ctFile.getPath()));
        // The corner info comes back as text fields read from the file's header.
        CornerInfoBean corner = dcm.readCornerInfo();
        assertNotNull(corner);
        assertEquals(3, corner.getsRows());
        assertEquals("CT", corner.getModality());
        assertEquals("Zhang^San", corner.getPatientName());
        assertEquals("M", corner.getPatientSex());
        assertEquals("20240102", corner.getPatientCheckStudyDate());
        assertEquals("143005", corner.getPartientCheckStudyTime());
        assertEquals("A123", corner.getPatientAccessionNumber());
        assertEquals("120", corner.getImgkvp());
        // Here pixel spacing is the raw multi-valued string, whereas ImageInfoBean returned the
        // number 0.5.
        assertEquals("0.5\\0.5", corner.getPixelSpacing());
        // writeDicom writes no echo time, so the field is null rather than empty.
        assertNull(corner.getEchoTime());
        // Rows run to the patient's left, columns to posterior: left R, top A, right L, bottom P.
        assertEquals("RALP", dcm.getOrientation());
        dcm.release2();
    }

    @Test
    public void rgbDataFollowsTheWindow() {
        DcmNative dcm = new DcmNative();
        assertTrue(dcm.loadFile(ctFile.getPath()));
        // One int per pixel: 4 columns x 3 rows = 12.
        int[] rgb = new int[12];
        // Default window 40/400: -1024 is black, 1000 is white.
        assertTrue(dcm.fillRgbData(rgb, 0, 0, false, true));
        assertEquals(0xFF000000, rgb[0]);
        assertEquals(0xFFFFFFFF, rgb[3]);
        // invert shows the negative
        assertTrue(dcm.fillRgbData(rgb, 0, 0, true, true));
        // Inverted, the first pixel, black before, becomes white.
        assertEquals(0xFFFFFFFF, rgb[0]);
        dcm.release2();
    }

    @Test
    public void decoderRendersWithDefaultAndChangedWindow() {
        final Bitmap[] rendered = new Bitmap[1];
        // The callback keeps the last rendered bitmap; a failed decode clears it, so the
        // assertNotNull checks below catch it.
        DicomDecoder decoder = new DicomDecoder(new DecodeCallback() {
            @Override
            public void onDecodeSuccess(Bitmap bitmap) {
                rendered[0] = bitmap;
            }

            @Override
            public void onDecodeFailed(Bitmap bitmap) {
                rendered[0] = null;
            }

            @Override
            public void onLocationLine(Point start, Point stop) {
            }
        });
        assertTrue(decoder.loadDicomData(ctFile.getPath()));
        assertEquals(4, decoder.getImageInfo().getsColumns());
        assertEquals(3, decoder.getImageInfo().getsRows());
        assertEquals(40.0, decoder.getImageInfo().getWindowCenter(), 1e-9);
        assertEquals(400.0, decoder.getImageInfo().getWindowWidth(), 1e-9);
        // Column 2, row 0 holds 1064, and 1064 - 1024 = 40.
        assertEquals(40, decoder.getPixelValue(2, 0));

        // With 0 for both width and centre, it renders with the file's 40/400, as the unchanged
        // centre asserted below shows.
        decoder.setWindow(0, 0, false, true);
        assertNotNull(rendered[0]);
        // The bitmap has the image's size, 4 x 3.
        assertEquals(4, rendered[0].getWidth());
        assertEquals(3, rendered[0].getHeight());
        assertEquals(0xFF000000, rendered[0].getPixel(0, 0));
        assertEquals(0xFFFFFFFF, rendered[0].getPixel(3, 0));
        assertEquals(40.0, decoder.getImageInfo().getWindowCenter(), 1e-9);

        // Window width 100 at centre 1000: 500 is black, 2000 white and 1000 mid grey.
        decoder.setWindow(100, 1000, false, false);
        Bitmap bitmap = rendered[0];
        assertNotNull(bitmap);
        // Width 100 at centre 1000 spans 950 to 1050: (2, 1) holds 500, below the range, so it is
        // black; (3, 1) holds 2000, above it, so it is white.
        assertEquals(0xFF000000, bitmap.getPixel(2, 1));
        assertEquals(0xFFFFFFFF, bitmap.getPixel(3, 1));
        // (3, 0) holds 1000, the window centre, so all three colour channels are equal and near
        // half of 255.
        int mid = bitmap.getPixel(3, 0);
        assertEquals(0xFF, mid >>> 24);
        assertEquals(mid & 0xFF, (mid >> 8) & 0xFF);
        assertEquals(mid & 0xFF, (mid >> 16) & 0xFF);
        // The delta of 1 allows 127 to 129, whichever way the midpoint rounds.
        assertEquals(128, mid & 0xFF, 1);
        decoder.release();
    }

    @Test
    public void uncompressedCopiesReadBack() throws IOException {
        DcmNative dcm = new DcmNative();
        assertTrue(dcm.loadFile(ctFile.getPath()));
        File copy = new File(folder.getRoot(), "copy.dcm");
        // saveUncompressedFile writes the loaded image, while saveUncompressedCopy takes both
        // source and target paths.
        assertTrue(dcm.saveUncompressedFile(copy.getPath()));
        File copy2 = new File(folder.getRoot(), "copy2.dcm");
        assertTrue(dcm.saveUncompressedCopy(ctFile.getPath(), copy2.getPath()));
        // Reloading the same DcmNative reads each copy in turn: (3, 1) stored 3024 gives 2000, and
        // (0, 2) stored 864 gives -160.
        assertTrue(dcm.loadFile(copy.getPath()));
        assertEquals(2000, dcm.getPixelCtValue(3, 1));
        assertTrue(dcm.loadFile(copy2.getPath()));
        assertEquals(-160, dcm.getPixelCtValue(0, 2));
        // A path with no file makes loadFile return false.
        assertFalse(dcm.loadFile(new File(folder.getRoot(), "none.dcm").getPath()));
        dcm.release2();
    }

    @Test
    public void locationLineOfAnAxialSliceOnACoronalLocalizer() throws IOException {
        // Localizer: 4 x 4 pixels of 50 mm, coronal plane y = 0, rows towards the feet.
        File localizerFile = folder.newFile("localizer.dcm");
        // Rows run along +x, and columns step by (0, 0, -1) from z 100, so rows 0 to 3 lie at z
        // 100, 50, 0 and -50; the pixels are all zero, since only geometry matters.
        writeDicom(localizerFile, "ORIGINAL\\PRIMARY\\LOCALIZER", "-100\\0\\100", "1\\0\\0\\0\\0\\-1", "50\\50",
                4, 4, new int[16]);
        // Axial slice at z = 50, same pixel size: it crosses the localizer on row 1.
        File axialFile = folder.newFile("axial.dcm");
        // The axial slice lies at z 50, which is localizer row 1.
        writeDicom(axialFile, "ORIGINAL\\PRIMARY\\AXIAL", "-100\\-100\\50", "1\\0\\0\\0\\1\\0", "50\\50",
                4, 4, new int[16]);
        DcmNative localizer = new DcmNative();
        DcmNative axial = new DcmNative();
        assertTrue(localizer.loadFile(localizerFile.getPath()));
        assertTrue(axial.loadFile(axialFile.getPath()));
        assertTrue(ImageTypeChecker.isLocalizer(localizer.getImageInfo2()));
        assertEquals("RHLF", localizer.getOrientation());

        Point start = new Point(-1, -1);
        Point stop = new Point(-1, -1);
        // The endpoints start at -1, so a point left untouched would fail the checks.
        localizer.updateLocationLine(axial, start, stop);
        // The line spans the localizer's full width, column 0 to 3, on row 1, where z = 100 - 1 x
        // 50 = 50.
        assertEquals(0, start.x);
        assertEquals(1, start.y);
        assertEquals(3, stop.x);
        assertEquals(1, stop.y);
        localizer.release2();
        axial.release2();
    }

    /**
     * Writes a DICOM Part 10 file in Explicit VR Little Endian: a CT image of 16-bit MONOCHROME2
     * pixels (12 bits stored) with rescale intercept -1024 and window 40/400.
     */
    private static void writeDicom(File file, String imageType, String position, String orientation,
                                   String pixelSpacing, int rows, int columns, int[] stored) throws IOException {
        String sopClass = "1.2.840.10008.5.1.4.1.1.2";
        // The instance UID ends with the file name's hashCode, so the files written here normally
        // get different instance UIDs.
        String sopInstance = "1.2.826.0.1.3680043.2.1125.1." + file.getName().hashCode();
        // Meta elements are buffered first, because their total byte length must precede them in
        // element (0002,0000).
        ByteArrayOutputStream meta = new ByteArrayOutputStream();
        element(meta, 0x0002, 0x0001, "OB", new byte[]{0, 1});
        element(meta, 0x0002, 0x0002, "UI", uid(sopClass));
        element(meta, 0x0002, 0x0003, "UI", uid(sopInstance));
        // The transfer syntax UID for Explicit VR Little Endian, matching how element() encodes.
        element(meta, 0x0002, 0x0010, "UI", uid("1.2.840.10008.1.2.1"));
        element(meta, 0x0002, 0x0012, "UI", uid("1.2.826.0.1.3680043.2.1125.99"));

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        element(data, 0x0008, 0x0008, "CS", text(imageType));
        element(data, 0x0008, 0x0016, "UI", uid(sopClass));
        element(data, 0x0008, 0x0018, "UI", uid(sopInstance));
        element(data, 0x0008, 0x0020, "DA", text("20240102"));
        element(data, 0x0008, 0x0030, "TM", text("143005"));
        element(data, 0x0008, 0x0050, "SH", text("A123"));
        element(data, 0x0008, 0x0060, "CS", text("CT"));
        element(data, 0x0010, 0x0010, "PN", text("Zhang^San"));
        element(data, 0x0010, 0x0040, "CS", text("M"));
        element(data, 0x0018, 0x0050, "DS", text("5"));
        element(data, 0x0018, 0x0060, "DS", text("120"));
        element(data, 0x0020, 0x0011, "IS", text("3"));
        element(data, 0x0020, 0x0032, "DS", text(position));
        element(data, 0x0020, 0x0037, "DS", text(orientation));
        element(data, 0x0028, 0x0002, "US", us(1));
        element(data, 0x0028, 0x0004, "CS", text("MONOCHROME2"));
        element(data, 0x0028, 0x0010, "US", us(rows));
        element(data, 0x0028, 0x0011, "US", us(columns));
        element(data, 0x0028, 0x0030, "DS", text(pixelSpacing));
        element(data, 0x0028, 0x0100, "US", us(16));
        element(data, 0x0028, 0x0101, "US", us(12));
        element(data, 0x0028, 0x0102, "US", us(11));
        element(data, 0x0028, 0x0103, "US", us(0));
        element(data, 0x0028, 0x1050, "DS", text("40"));
        element(data, 0x0028, 0x1051, "DS", text("400"));
        element(data, 0x0028, 0x1052, "DS", text("-1024"));
        element(data, 0x0028, 0x1053, "DS", text("1"));
        // Each stored value becomes two little-endian bytes; for example, 1024 becomes 0x00, 0x04.
        byte[] pixels = new byte[stored.length * 2];
        for (int i = 0; i < stored.length; i++) {
            pixels[2 * i] = (byte) stored[i];
            pixels[2 * i + 1] = (byte) (stored[i] >> 8);
        }
        // Elements go out in ascending tag order, so pixel data (7FE0,0010) comes last.
        element(data, 0x7FE0, 0x0010, "OW", pixels);

        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 128-byte zero preamble, then the DICM prefix, before any element.
            out.write(new byte[128]);
            out.write("DICM".getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream groupLength = new ByteArrayOutputStream();
            // The group length counts only the meta bytes after it, hence the size of the
            // already-built meta buffer.
            element(groupLength, 0x0002, 0x0000, "UL", le(meta.size(), 4));
            groupLength.writeTo(out);
            meta.writeTo(out);
            data.writeTo(out);
        }
    }

    /**
     * Explicit VR layout: group and element, then the two-character VR; OB and OW then take two
     * zero bytes and a 4-byte length, while every other VR here takes a 2-byte length.
     */
    private static void element(ByteArrayOutputStream out, int group, int element, String vr, byte[] value)
            throws IOException {
        out.write(le(group, 2));
        out.write(le(element, 2));
        out.write(vr.getBytes(StandardCharsets.US_ASCII));
        if (vr.equals("OB") || vr.equals("OW")) {
            out.write(new byte[2]);
            out.write(le(value.length, 4));
        } else {
            out.write(le(value.length, 2));
        }
        out.write(value);
    }

    /**
     * Low byte first: le(0x0028, 2) gives 0x28, 0x00; bits beyond size bytes are dropped.
     */
    private static byte[] le(int value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static byte[] us(int value) {
        return le(value, 2);
    }

    /** Text padded to even length with a space; UIDs are padded with a zero byte instead. */
    private static byte[] text(String value) {
        // CT stays two bytes, while M becomes "M " and 143005 stays six bytes.
        return (value.length() % 2 == 0 ? value : value + " ").getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] uid(String value) {
        // 1.2.840.10008.1.2.1 has 19 characters, so it gains a zero byte and becomes 20 bytes.
        return (value.length() % 2 == 0 ? value : value + "\0").getBytes(StandardCharsets.US_ASCII);
    }
}
