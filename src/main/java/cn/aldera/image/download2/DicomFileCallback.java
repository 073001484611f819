/*
 * Saves one downloaded DICOM instance as an uncompressed .dcm file in its series' image directory.
 * The HTTP body is streamed to a .temp file, DcmNative loads that file and writes an uncompressed
 * copy, and the copy is renamed onto the .dcm name. The same DcmNative then reloads the saved file
 * so ImageTypeChecker can test whether it is a localizer. A LocationImageUpdate is posted on the
 * default EventBus only for a localizer.
 */
package cn.aldera.image.download2;

import cn.aldera.common2.log.FileUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.dcmlib.DcmNative;
import cn.aldera.dcmlib.ImageTypeChecker;
import cn.aldera.util.StorageUtils;
import cn.aldera.utils.event.LocationImageUpdate;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DicomFileCallback implements Callback {

    final String seriesUuid;
    final String instanceName;
    final SeriesEntity series;
    final SeriesEntity.ImageSeriesBean imageSeries;
    final SeriesImageLoader owner;

    DicomFileCallback(SeriesImageLoader owner, String seriesUuid, String instanceName,
                      SeriesEntity series,
                      SeriesEntity.ImageSeriesBean imageSeries) {
        this.owner = owner;
        this.seriesUuid = seriesUuid;
        this.instanceName = instanceName;
        this.series = series;
        this.imageSeries = imageSeries;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            // The uuid is appended to StorageUtils.imageDir with no separator, so any separator
            // between them has to come from imageDir itself.
            String imageDir = StorageUtils.imageDir + seriesUuid;
            File dir = new File(imageDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String path = imageDir + File.separator + instanceName + ".temp";
            String savePath = imageDir + File.separator + instanceName + ".dcm";
            File file = new File(savePath);
            // A zero body length, or -1 when the length is unknown, skips the whole save, so
            // nothing is written for such responses.
            if (body != null && body.contentLength() > 0) {
                try (
                        InputStream is = body.byteStream();
                        FileOutputStream fos = new FileOutputStream(path)
                ) {
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DcmNative dcmNative = new DcmNative();
                if (!dcmNative.loadFile(path)) {
                    // The handle is released here because the try/finally that normally releases
                    // it has not been entered yet.
                    dcmNative.release2();
                    return;
                }
                try {
                    String uncompressPath = StorageUtils.imageDir + seriesUuid + File.separator + instanceName + ".uncompress";
                    boolean uncompress = dcmNative.saveUncompressedFile(uncompressPath);
                    LogUtils.debug(SeriesImageLoader.TAG, "uncompress:" + uncompress);
                    // On a failed conversion both the partial uncompressed output and the .temp
                    // download are removed, so no .dcm is left for this instance.
                    if (!uncompress) {
                        FileUtils.deleteFile(uncompressPath);
                        FileUtils.deleteFile(path);
                        return;
                    }
                    File uncompressFile = new File(uncompressPath);
                    boolean result = uncompressFile.renameTo(file);
                    // The .temp file is deleted whether or not the rename worked; a failed rename
                    // also deletes whatever sits at savePath.
                    FileUtils.deleteFile(path);
                    if (!result) {
                        FileUtils.deleteFile(file);
                    }
                    if (!dcmNative.loadFile(savePath)) {
                        return;
                    }
                    boolean locationImg = ImageTypeChecker.isLocalizer(dcmNative.getImageInfo2());
                    if (!locationImg) {
                        return;
                    }
                    LocationImageUpdate update = new LocationImageUpdate(series.getPntStudyUuid(),
                            imageSeries.getSeriesId(), imageSeries.getSeriesUuid(),
                            series.getHospitalCode(),
                            series.getStudyUuid());
                    update.setInstanceName(instanceName);
                    org.greenrobot.eventbus.EventBus.getDefault().post(update);
                } finally {
                    // Runs on every exit from the try block, including the early returns for a
                    // failed reload or a non-localizer image.
                    dcmNative.release2();
                }
            }
        }
    }
}
