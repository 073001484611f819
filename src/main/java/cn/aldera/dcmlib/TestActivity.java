/*
 * Demo screen that shows one DICOM file. If write storage permission is granted, it loads a fixed
 * path, reads the image size, fills an RGB buffer and shows it as a bitmap. Otherwise it asks for
 * the permission with request code 123.
 */
package cn.aldera.dcmlib;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import cn.aldera.dcmlib.bean.ImageInfoBean;

import pub.devrel.easypermissions.EasyPermissions;

import com.example.administrator.ctcareapp.R;

public class TestActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions.
     */
    private final int writeCode = 123;
    private ImageView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        previewView = (ImageView) findViewById(R.id.iv_dcm_main_test);

        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DcmNative dcmNative = new DcmNative();
            dcmNative.loadFile("/sdcard/yandi.dcm");
            ImageInfoBean imageInf = dcmNative.getImageInfo2();

            // One int per pixel: a 512 by 512 image needs 262144 entries.
            int[] rgbData = new int[imageInf.getsColumns() * imageInf.getsRows()];
            // Passes 0 for both window width and window center, with mirroring off and flipping
            // on.
            dcmNative.fillRgbData(rgbData, 0, 0, false, true);
            // Columns become the bitmap width and rows its height, matching the buffer's row-major
            // fill.
            Bitmap bitmap = Bitmap.createBitmap(rgbData, imageInf.getsColumns(), imageInf.getsRows(), Bitmap.Config.ARGB_8888);
            previewView.setImageBitmap(bitmap);
        } else {
            // After asking for permission, this pass loads no image.
            EasyPermissions.requestPermissions(this, "", writeCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }
}
