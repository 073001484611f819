// Stand-in for the cloud service: the file server of the local server replacement (series images, report PDFs, uploaded pictures, the update package under /file/).
package cn.aldera.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * File paths handed out by the API (the app puts AppConfig.FILE_URL = BASE_URL + "/file/" before them):
 * {hospitalCode}/{studyUuid}/{seriesUuid}/{imageUuid}.dcm | .jpg, {imageUuid} (DICOM),
 * report/{reportSeriesUuid}.pdf, upload/{key}, apk/app.apk.
 */
final class FileStore {

    private final Store store;

    FileStore(Store store) {
        this.store = store;
    }

    static String dicomPath(JsonObject image, String hospitalCode) {
        return hospitalCode + "/" + Store.str(image, "studyUuid") + "/" + Store.str(image, "seriesUuid") + "/"
                + Store.str(image, "imageUuid") + ".dcm";
    }

    static String jpegPath(JsonObject image, String hospitalCode) {
        return dicomPath(image, hospitalCode).replace(".dcm", ".jpg");
    }

    static String reportPath(String reportSeriesUuid) {
        return "report/" + reportSeriesUuid + ".pdf";
    }

    /**
     * Every doctor (a user with a section) gets an electronic signature ("esignature", the key of an uploaded picture
     * of a signature stroke) that the reports they write or audit carry.
     */
    void addSignatures() {
        for (JsonObject u : store.users.values()) {
            if (Store.str(u, "ownSection").isEmpty()) {
                continue;
            }
            BufferedImage image = new BufferedImage(160, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 160, 48);
            g.setColor(new Color(0x1A237E));
            g.setStroke(new BasicStroke(3));
            int seed = Store.str(u, "userId").hashCode();
            for (int x = 10; x < 150; x += 10) {
                g.drawLine(x, 24 + (seed >> (x % 16)) % 14, x + 10, 24 + (seed >> ((x + 10) % 16)) % 14);
            }
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
                u.addProperty("esignature", saveUpload(png.toByteArray(), "signature.png", "image/png", Store.str(u, "userId")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Saves an uploaded file and returns its key (the path under /file/). */
    String saveUpload(byte[] data, String fileName, String contentType, String owner) throws IOException {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String key = "upload/" + store.nextId() + "_" + Long.toHexString(System.nanoTime()) + ext;
        Path p = store.filesDir.resolve(key.replace('/', '_'));
        Files.write(p, data);
        JsonObject f = new JsonObject();
        f.addProperty("path", p.toString());
        f.addProperty("contentType", contentType == null ? "application/octet-stream" : contentType);
        f.addProperty("owner", owner);
        f.addProperty("size", data.length);
        store.uploads.put(key, f);
        return key;
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/file/".length());
        byte[] bytes = null;
        String type = "application/octet-stream";
        synchronized (store) {
            try {
                if (path.startsWith("upload/")) {
                    JsonObject f = store.uploads.get(path);
                    if (f != null) {
                        bytes = Files.readAllBytes(Path.of(Store.str(f, "path")));
                        type = Store.str(f, "contentType");
                    }
                } else if (path.startsWith("report/") && path.endsWith(".pdf")) {
                    String rs = path.substring("report/".length(), path.length() - 4);
                    JsonObject r = store.pacsReports.containsKey(rs) ? store.pacsReports.get(rs) : store.diagnoseReports.get(rs);
                    if (r != null) {
                        bytes = pdf(r);
                        type = "application/pdf";
                    }
                } else if (path.equals("apk/app.apk")) {
                    // The app's update package (seed "versions"), made by aapt when the server is built.
                    try (InputStream in = FileStore.class.getResourceAsStream("/apk/app.apk")) {
                        bytes = in.readAllBytes();
                        type = "application/vnd.android.package-archive";
                    }
                } else {
                    bytes = image(path);
                    type = path.endsWith(".jpg") ? "image/jpeg" : "application/dicom";
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                bytes = null;
            }
        }
        if (bytes == null) {
            Http.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            Http.send(ex, 200, type, bytes);
        }
    }

    /**
     * A series image by its path ({@code .jpg}: the JPEG preview, else the DICOM file), or null for an unknown image;
     * also what the gRPC file service answers for a file key. Callers hold the store's lock.
     */
    byte[] image(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject image = store.images.get(name.replaceAll("\\.(dcm|jpg)$", ""));
        if (image == null) {
            return null;
        }
        JsonObject series = store.series.get(Store.str(image, "seriesUuid"));
        JsonObject study = store.studies.get(Store.str(image, "studyUuid"));
        return name.endsWith(".jpg") ? Dicom.jpeg(series, image) : Dicom.write(study, series, image);
    }

    /** A one-page PDF of a report (ASCII text; other characters are shown as '?'). */
    static byte[] pdf(JsonObject r) {
        List<String> lines = new ArrayList<>();
        lines.add("Report " + Store.str(r, "seriesUuid"));
        lines.add("Study No: " + Store.str(r, "studyNo") + "   Modality: " + Store.str(r, "modality"));
        lines.add("Patient: " + Store.str(r, "patNo") + "   Study time: " + Store.str(r, "studyTime"));
        lines.add("Finding: " + Store.str(r, "finding"));
        lines.add("Conclusion: " + Store.str(r, "conclusion"));
        lines.add("Reported by " + Store.str(r, "rptDoctor") + " at " + Store.str(r, "rptTime"));
        lines.add("Audited by " + Store.str(r, "adtDoctor") + " at " + Store.str(r, "adtTime"));
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) {
            StringBuilder esc = new StringBuilder();
            for (char c : l.toCharArray()) {
                if (c > 126 || c < 32) {
                    esc.append('?');
                } else {
                    if (c == '(' || c == ')' || c == '\\') {
                        esc.append('\\');
                    }
                    esc.append(c);
                }
            }
            content.append('(').append(esc).append(") Tj T*\n");
        }
        content.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            sb.append(String.format("%010d 00000 n \n", o));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
