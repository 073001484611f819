// Stand-in for the cloud service: writes the small DICOM Part 10 images (and their JPEG previews) that the local server replacement serves.
package cn.aldera.stub.server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** Minimal DICOM writer: explicit VR little endian, MONOCHROME2, 16-bit unsigned pixels. */
final class Dicom {

    static final String CT_IMAGE = "1.2.840.10008.5.1.4.1.1.2";
    static final String MR_IMAGE = "1.2.840.10008.5.1.4.1.1.4";
    static final String DX_IMAGE = "1.2.840.10008.5.1.4.1.1.1.1";
    static final String EXPLICIT_LE = "1.2.840.10008.1.2.1";
    static final String ROOT = "1.2.826.0.1.3680043.10.1234";

    private Dicom() {
    }

    /** Pixel values of one image: a disc phantom whose size and brightness follow the image number. */
    static int[] pixels(int rows, int cols, int number, int count, boolean localizer) {
        int[] px = new int[rows * cols];
        double cx = cols / 2.0;
        double cy = rows / 2.0;
        double r = Math.min(rows, cols) * (0.25 + 0.15 * number / Math.max(1, count));
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                double d = Math.hypot(x - cx, y - cy);
                int v = 0;
                if (d < r) {
                    v = 1000 + (int) (1500 * (1 - d / r));
                }
                if (d < r / 3) {
                    v += 600;
                }
                if (localizer && (y % 8 == 0)) {
                    v = 3000;
                }
                px[y * cols + x] = Math.min(4095, v + ((x * 7 + y * 3 + number) % 17));
            }
        }
        return px;
    }

    /** The DICOM file of one image of the store. */
    static byte[] write(JsonObject study, JsonObject series, JsonObject image) {
        int rows = series.get("rows").getAsInt();
        int cols = series.get("cols").getAsInt();
        int number = image.get("number").getAsInt();
        int count = image.get("count").getAsInt();
        String modality = Store.str(series, "modality");
        boolean localizer = Store.str(series, "seriesDesc").toLowerCase().contains("scout");
        String sopClass = "MR".equals(modality) ? MR_IMAGE : "CT".equals(modality) ? CT_IMAGE : DX_IMAGE;
        String sopInstance = ROOT + ".3." + Math.abs(Store.str(image, "imageUuid").hashCode()) + "." + number;
        String studyUid = Store.str(study, "studyId");
        String seriesUid = Store.str(series, "seriesId");
        String date = Store.str(study, "studyTime").replaceAll("[^0-9]", "");
        date = date.length() >= 8 ? date.substring(0, 8) : "20240101";
        int[] px = pixels(rows, cols, number, count, localizer);

        Writer meta = new Writer();
        meta.el(0x0002, 0x0001, "OB", new byte[]{0, 1});
        meta.str(0x0002, 0x0002, "UI", sopClass);
        meta.str(0x0002, 0x0003, "UI", sopInstance);
        meta.str(0x0002, 0x0010, "UI", EXPLICIT_LE);
        meta.str(0x0002, 0x0012, "UI", ROOT + ".1");
        meta.str(0x0002, 0x0013, "SH", "ALDERA_STUB");
        byte[] metaBytes = meta.bytes();

        Writer ds = new Writer();
        ds.str(0x0008, 0x0005, "CS", "ISO_IR 192");
        ds.str(0x0008, 0x0008, "CS", localizer ? "ORIGINAL\\PRIMARY\\LOCALIZER" : "ORIGINAL\\PRIMARY\\AXIAL");
        ds.str(0x0008, 0x0016, "UI", sopClass);
        ds.str(0x0008, 0x0018, "UI", sopInstance);
        ds.str(0x0008, 0x0020, "DA", date);
        ds.str(0x0008, 0x0050, "SH", Store.str(study, "studyNo"));
        ds.str(0x0008, 0x0060, "CS", modality);
        ds.str(0x0008, 0x0080, "LO", Store.str(study, "hospitalCode"));
        ds.str(0x0008, 0x103E, "LO", Store.str(series, "seriesDesc"));
        ds.str(0x0010, 0x0010, "PN", Store.str(study, "patName"));
        ds.str(0x0010, 0x0020, "LO", Store.str(study, "patNo"));
        ds.str(0x0010, 0x0040, "CS", Store.str(study, "patGender"));
        ds.str(0x0018, 0x0050, "DS", "5");
        ds.str(0x0020, 0x000D, "UI", studyUid);
        ds.str(0x0020, 0x000E, "UI", seriesUid);
        ds.str(0x0020, 0x0011, "IS", Store.str(series, "seriesNo"));
        ds.str(0x0020, 0x0013, "IS", String.valueOf(number));
        // a localizer is a coronal plane whose rows run from z 40 down past the axial slices (z 5, 10, …)
        ds.str(0x0020, 0x0032, "DS", localizer ? "-160\\0\\40" : "-160\\-160\\" + (number * 5));
        ds.str(0x0020, 0x0037, "DS", localizer ? "1\\0\\0\\0\\0\\-1" : "1\\0\\0\\0\\1\\0");
        ds.str(0x0020, 0x1041, "DS", String.valueOf(number * 5));
        ds.us(0x0028, 0x0002, 1);
        ds.str(0x0028, 0x0004, "CS", "MONOCHROME2");
        ds.us(0x0028, 0x0010, rows);
        ds.us(0x0028, 0x0011, cols);
        ds.str(0x0028, 0x0030, "DS", "0.8\\0.8");
        ds.us(0x0028, 0x0100, 16);
        ds.us(0x0028, 0x0101, 12);
        ds.us(0x0028, 0x0102, 11);
        ds.us(0x0028, 0x0103, 0);
        ds.str(0x0028, 0x1050, "DS", "1500");
        ds.str(0x0028, 0x1051, "DS", "3000");
        if ("CT".equals(modality)) {
            ds.str(0x0028, 0x1052, "DS", "-1024");
            ds.str(0x0028, 0x1053, "DS", "1");
        }
        ByteBuffer pix = ByteBuffer.allocate(px.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : px) {
            pix.putShort((short) v);
        }
        ds.el(0x7FE0, 0x0010, "OW", pix.array());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[128]);
        out.writeBytes("DICM".getBytes(StandardCharsets.US_ASCII));
        Writer groupLength = new Writer();
        groupLength.ul(0x0002, 0x0000, metaBytes.length);
        out.writeBytes(groupLength.bytes());
        out.writeBytes(metaBytes);
        out.writeBytes(ds.bytes());
        return out.toByteArray();
    }

    /** A grey JPEG of the same image (preview / icon). */
    static byte[] jpeg(JsonObject series, JsonObject image) throws IOException {
        int rows = series.get("rows").getAsInt();
        int cols = series.get("cols").getAsInt();
        boolean localizer = Store.str(series, "seriesDesc").toLowerCase().contains("scout");
        int[] px = pixels(rows, cols, image.get("number").getAsInt(), image.get("count").getAsInt(), localizer);
        BufferedImage img = new BufferedImage(cols, rows, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                int g = Math.min(255, px[y * cols + x] * 255 / 3000);
                img.getRaster().setSample(x, y, 0, g);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** Explicit VR little endian element writer. */
    private static final class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        void str(int group, int element, String vr, String value) {
            byte[] b = value.getBytes(StandardCharsets.UTF_8);
            if (b.length % 2 == 1) {
                byte[] padded = new byte[b.length + 1];
                System.arraycopy(b, 0, padded, 0, b.length);
                padded[b.length] = "UI".equals(vr) ? 0 : (byte) ' ';
                b = padded;
            }
            el(group, element, vr, b);
        }

        void us(int group, int element, int value) {
            el(group, element, "US", new byte[]{(byte) value, (byte) (value >> 8)});
        }

        void ul(int group, int element, int value) {
            el(group, element, "UL", ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
        }

        void el(int group, int element, String vr, byte[] value) {
            ByteBuffer h = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            h.putShort((short) group).putShort((short) element);
            h.put(vr.getBytes(StandardCharsets.US_ASCII));
            boolean longForm = vr.equals("OB") || vr.equals("OW") || vr.equals("SQ") || vr.equals("UN") || vr.equals("UT");
            if (longForm) {
                h.putShort((short) 0).putInt(value.length);
                out.write(h.array(), 0, 12);
            } else {
                h.putShort((short) value.length);
                out.write(h.array(), 0, 8);
            }
            out.writeBytes(value);
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
