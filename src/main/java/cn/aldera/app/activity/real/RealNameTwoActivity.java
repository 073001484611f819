/*
 * Second verification screen, which collects four images: ID front, ID back, certificate and
 * title, each tied to slot number 1 to 4. When a slot is tapped, selectType is set and the user
 * picks an image or takes a photo; the image is then cropped, decoded and uploaded, and the
 * returned key is stored for that slot. Keys already in the incoming RealEntity are loaded by
 * turning the key into a URL, then the URL into bytes. submitInfo sends the entity once all four
 * keys are set, and success opens RealNameThreeActivity. Result code 179 closes this screen in
 * turn.
 */
package cn.aldera.app.activity.real;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import cn.aldera.app.presenter.impl.ImagePhotoPresenter;
import cn.aldera.app.patient.view.ImageLoadView;
import cn.aldera.app.presenter.contract.AvatarView;
import cn.aldera.app.user.RealEntity;
import cn.aldera.app.user.UserShared;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.qrcode.util.PermissionHelper;
import cn.aldera.util.StorageUtils;
import cn.aldera.utils.crop.ImageCropUtils;
import cn.aldera.widget.CleanCacheProgressDialog;
import cn.aldera.widget.SubmitProgressButton;

import com.example.administrator.ctcareapp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 实名认证第二个界面,图片认证
 */

public class RealNameTwoActivity extends BaseActivity implements View.OnClickListener, ImageLoadView, EasyPermissions.PermissionCallbacks {

    /**
     * Log tag, used by the debug lines here.
     */
    static final String TAG = RealNameTwoActivity.class.getSimpleName();

    private Context context;
    private ImageView frontImage, backImage, certificateImage, titleImage;

    private SubmitProgressButton submitButton;
    //服务器资源key
    private String frontKey = "", backKey = "", certificateKey = "", titleKey = "";
    //提交数据实体
    private RealEntity realEntity;
    //选择类型
    private int selectType = 0;
    /**
     * Upload progress dialog, created once on first use and reused. It is dismissed when the
     * upload finishes or on error.
     */
    private CleanCacheProgressDialog loadingDialog2;
    //拍照保存的uri
    private Uri cameraUri;
    //图片相关presenter
    private AvatarView presenter;

    /**
     * 弹出选择图片来源的对话框
     */
    private void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RealNameTwoActivity.this);
        // RealNameTwoDialogListener handles the chosen image source.
        builder.setItems(R.array.select_album, new RealNameTwoDialogListener(this));
        builder.create().show();
    }

    /**
     * 初始数据
     */
    private void loadExistingImages() {
        // Returns early on a missing extra, leaving all four keys empty, so submitInfo will ask
        // for every image.
        realEntity = (RealEntity) getIntent().getSerializableExtra("RealEntity");
        if (realEntity == null) {
            return;
        }
        // Each non-empty key is kept and resolved to a URL under the same slot number that
        // selectType uses, so showLoadedPath and showBytes fill the matching view.
        if (realEntity.getIdCardFrontKey() != null && realEntity.getIdCardFrontKey().length() > 0) {
            frontKey = realEntity.getIdCardFrontKey();
            presenter.loadPhotoUrl(frontKey, 1);
        }
        if (realEntity.getIdCardBackKey() != null && realEntity.getIdCardBackKey().length() > 0) {
            backKey = realEntity.getIdCardBackKey();
            presenter.loadPhotoUrl(backKey, 2);
        }
        if (realEntity.getCertificateKey() != null && realEntity.getCertificateKey().length() > 0) {
            certificateKey = realEntity.getCertificateKey();
            presenter.loadPhotoUrl(certificateKey, 3);
        }
        if (realEntity.getPostiontitleKey() != null && realEntity.getPostiontitleKey().length() > 0) {
            titleKey = realEntity.getPostiontitleKey();
            presenter.loadPhotoUrl(titleKey, 4);
        }
    }

    /**
     * 绑定组件
     */
    private void bindViews() {
        submitButton = (SubmitProgressButton) findViewById(R.id.next_step);
        submitButton.setOnClickListener(this);
        frontImage = (ImageView) findViewById(R.id.id_card_front);
        frontImage.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.id_card_behind);
        backImage.setOnClickListener(this);
        certificateImage = (ImageView) findViewById(R.id.id_card_three);
        certificateImage.setOnClickListener(this);
        titleImage = (ImageView) findViewById(R.id.id_card_four);
        titleImage.setOnClickListener(this);
    }

    /**
     * 提交数据实体
     */
    private void submitInfo() {
        // Keys start as empty strings, so length() is always safe. A key shorter than 5 characters
        // counts as missing: a 4-character key fails here and a 5-character key passes.
        if (frontKey.length() < 5) {
            showErrorDialog("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u6b63\u9762");
            return;
        }
        if (backKey.length() < 5) {
            showErrorDialog("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u80cc\u9762");
            return;
        }
        if (certificateKey.length() < 5) {
            showErrorDialog("\u8bf7\u4e0a\u4f20\u533b\u751f\u4ece\u4e1a\u8d44\u683c\u8bc1");
            return;
        }
        if (titleKey.length() < 5) {
            showErrorDialog("\u8bf7\u4e0a\u4f20\u533b\u751f\u804c\u79f0");
            return;
        }
        // The button's progress is stopped again in showLoaded on success or in error on failure.
        submitButton.startProgress();
        realEntity.setIdCardFrontKey(frontKey);
        realEntity.setIdCardBackKey(backKey);
        realEntity.setCertificateKey(certificateKey);
        realEntity.setPostiontitleKey(titleKey);
        // The photo key comes from the stored user info, not from anything chosen on this screen.
        String photoKey = UserShared.getUserInfo(this).getPhotoKey();
        realEntity.setPhotoKey(photoKey);
        presenter.submitRealNameInfo(realEntity);
        LogUtils.debug(TAG, "RealNameTwoActivity realEntity" + realEntity.toString());

    }

    /**
     * 拍照
     */
    final void takePicture() {
        LogUtils.debug(TAG, "takePicture begin");
        // Makes the picture directory if needed and names the photo by the current time in
        // milliseconds, so each shot gets a new file.
        String sDStateType = StorageUtils.pictureDir;
        File tmpDir = new File(sDStateType);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        //照片名称
        File img = new File(sDStateType + System.currentTimeMillis()
                + ".png");

        // cameraUri is kept in a field because the camera writes to this Uri and the 1010 result
        // reads the photo back from it.
        cameraUri = FileProvider.getUriForFile(context, "cn.aldera.fileprovicer", img);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(cameraIntent,
                1010);
        LogUtils.debug(TAG, "takePicture end");

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.debug(TAG, "onPermissionsGranted");
        // The camera is only started after the permissions are granted, through this
        // EasyPermissions callback.
        takePicture();
    }

    @Override
    public void error(String errorInfo) {
        super.error(errorInfo);
        // Shared failure path for submitting and uploading: it stops the button progress and
        // closes the upload dialog if it is open, so neither is left spinning.
        submitButton.stopProgress();
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on request code: 9162 with RESULT_OK crops the Uri in data, 6709 is the crop
        // result, and 1010 crops the camera file. Any other request finishing with 179 passes 179
        // on and closes this screen.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            startCrop(uri);
        } else if (requestCode == 6709) {
            try {
                // A FileNotFoundException from opening the cropped file is only printed, so
                // nothing gets uploaded.
                handleCropResult(resultCode, data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1010) {
            startCrop(cameraUri);
        } else if (resultCode == 179) {
            setResult(179);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each image view stores its slot number in selectType before the source dialog opens. The
        // upload result later reads that field to decide which key and view to update.
        switch (v.getId()) {
            case R.id.id_card_front:
                selectType = 1;
                showImageSourceDialog();
                break;

            case R.id.id_card_behind:
                selectType = 2;
                showImageSourceDialog();
                break;
            case R.id.id_card_three:
                selectType = 3;
                showImageSourceDialog();
                break;
            case R.id.id_card_four:
                selectType = 4;
                showImageSourceDialog();
                break;
            case R.id.next_step:
                submitInfo();
                break;

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_real_name_two);
        context = RealNameTwoActivity.this;
        adjustStatusBarMargin();
        initBackButton();
        initTitle();
        // The presenter must exist before loadExistingImages calls it, and the views must be bound
        // before its callbacks fill them.
        presenter = new ImagePhotoPresenter(this, this);
        bindViews();
        loadExistingImages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将权限申请结果交给 EasyPermissions 处理，再回调到本界面
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void showLoadedPath(String url, int resultType) {
        LogUtils.debug(TAG, "getImagePhoto url = " + url + "  type  " + resultType);
        // Each of slots 1 to 4 downloads from its URL under the same slot number; any other type
        // is ignored.
        if (resultType == 1) {
            presenter.downloadPhoto(url, resultType);
            //展示正面
        } else if (resultType == 2) {
            presenter.downloadPhoto(url, resultType);
            //展示背面
        } else if (resultType == 3) {
            presenter.downloadPhoto(url, resultType);
            //展示证件
        } else if (resultType == 4) {
            presenter.downloadPhoto(url, resultType);
            //展示职称
        }
    }

    @Override
    public void showBytes(byte[] array, int type) {
        // Sends the bytes to the view for the slot; unknown types are dropped.
        if (type == 1) {
            //展示正面
            showImageBytes(frontImage, array);
        } else if (type == 2) {
            //展示背面
            showImageBytes(backImage, array);
        } else if (type == 3) {
            //展示证件
            showImageBytes(certificateImage, array);
        } else if (type == 4) {
            //展示职称
            showImageBytes(titleImage, array);
        }
    }

    /**
     * 展示图片
     *
     * @param imageView 展示组件
     * @param bytes     二进制数组
     */
    private void showImageBytes(ImageView imageView, byte[] bytes) {
        // The view update runs through runOnUiThread, which executes it on the main thread.
        runOnUiThread(new RealNameTwoBitmapTask(this, imageView, bytes));
    }

    /**
     * 操作裁剪
     *
     * @param resultCode 结果码
     * @param data       返回数据
     */
    private void handleCropResult(int resultCode, @Nullable Intent data) throws FileNotFoundException {
        // Shows the upload dialog, decodes the cropped file into a Bitmap and uploads it under the
        // current selectType. A result of 404 shows the crop error's message instead.
        if (resultCode == RESULT_OK) {
            if (loadingDialog2 == null) {
                loadingDialog2 = new CleanCacheProgressDialog(this);
            }
            loadingDialog2.setMessageRes(R.string.uploading);
            loadingDialog2.show();
            final Uri resultUri = ImageCropUtils.getOutput(data);
            Bitmap showBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
            presenter.uploadPhoto(selectType, showBitmap);
        } else if (resultCode == 404) {
            final Throwable cropError = ImageCropUtils.getError(data);
            showErrorDialog(cropError.getMessage());
        }
    }

    /**
     * 开始裁剪
     *
     * @param sourceUri 资源路径
     */
    private void startCrop(@NonNull Uri sourceUri) {
        // Every crop writes to the same "cropped" file in the cache directory, so each crop
        // replaces the last one. Output is capped at 800 by 600.
        String destinationFileName = "cropped";
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        ImageCropUtils cropper = ImageCropUtils.of(sourceUri, destinationUri);
        cropper.withMaxSize(800, 600);
        cropper.start(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.debug(TAG, "onPermissionsDenied");
        PermissionHelper.onPermissionsDenied(this, perms);
    }

    @Override
    public void showBitmapPath(String url, Bitmap showBitmap) {
        LogUtils.debug(TAG, "uploadIdCard " + url + " selectType " + selectType);
        // Replaces the upload dialog with a success dialog that closes itself after 1000 ms.
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        CleanCacheProgressDialog cleanCacheProgressDialog = new CleanCacheProgressDialog(this);
        cleanCacheProgressDialog.setMessageRes(R.string.upload_success);
        cleanCacheProgressDialog.setProgressDrawable(R.mipmap.icon_clean_success);
        cleanCacheProgressDialog.showAutoDismiss(1000L, true);
        // The key and preview go to the slot in selectType when the upload returns. Example:
        // tapping the back image sets selectType to 2, so the key lands in backKey and the bitmap
        // in backImage.
        if (selectType == 1) {
            frontKey = url;
            frontImage.setImageBitmap(showBitmap);
        } else if (selectType == 2) {
            backKey = url;
            backImage.setImageBitmap(showBitmap);
        } else if (selectType == 3) {
            certificateKey = url;
            certificateImage.setImageBitmap(showBitmap);
        } else if (selectType == 4) {
            titleKey = url;
            titleImage.setImageBitmap(showBitmap);
        }

    }

    @Override
    public void showLoaded(Boolean success) {
        // After a successful submit the entity goes on to RealNameThreeActivity with request code
        // 179, so that screen's 179 result comes back through onActivityResult here.
        submitButton.stopProgress();
        LogUtils.debug(TAG, "RealNameThreeActivity RealNameThreeActivity submitAuth");
        LogUtils.debug(TAG, "RealNameTwoActivity realEntity" + realEntity.toString());
        Intent intent = new Intent(RealNameTwoActivity.this, RealNameThreeActivity.class);
        intent.putExtra("RealEntity", realEntity);
        startActivityForResult(intent, 179);
    }
}
