/*
 * Shows the logged-in user's profile, first from the copy saved in UserShared and again when
 * UserInfoPresenter2 delivers a fresh copy through showLoginUser. Tapping the photo row picks an
 * image and crops it, then hands the decoded bitmap to AvatarPresenter. Tapping the skill or
 * introduction row opens an edit dialog whose text goes to ProfilePresenter. All three presenters
 * use this activity as their view, and the loading dialog shown before an upload or save is
 * dismissed in showBitmap or refresh. Either change sets result code 114 for the caller.
 */
package cn.aldera.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.aldera.app.patient.view.AvatarView;
import cn.aldera.app.patient.view.LoginView;
import cn.aldera.app.patient.view.RefreshView;
import cn.aldera.app.presenter.contract.ImageResultView;
import cn.aldera.app.presenter.contract.ResultView;
import cn.aldera.app.presenter.contract.UserSessionView;
import cn.aldera.app.presenter.impl.AvatarPresenter;
import cn.aldera.app.presenter.impl.ProfilePresenter;
import cn.aldera.app.presenter.impl.UserInfoPresenter2;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.base.BaseActivity;
import cn.aldera.model.response.ApartmentResponse;
import cn.aldera.util.EventBusUtils;
import cn.aldera.utils.crop.ImageCropUtils;
import cn.aldera.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.ctcareapp.R;

import java.io.File;

/**
 * 个人信息：实名认证通过后的资料，可更换头像（从相册选图裁剪后上传），可修改擅长和简介。
 * 有修改时以结果码114返回，"我的"页面据此刷新。
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, LoginView, AvatarView, RefreshView {

    private CircleImageView photoView;
    private TextView nameText;
    private TextView phoneText;
    private TextView hospitalText;
    private TextView sectionText;
    private TextView titleText;
    private TextView skillText;
    private TextView introduceText;

    private UserSessionView userPresenter;
    private ImageResultView avatarPresenter;
    private ResultView profilePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("个人信息");

        photoView = findViewById(R.id.person_photo);
        nameText = findViewById(R.id.user_name);
        phoneText = findViewById(R.id.user_phone);
        hospitalText = findViewById(R.id.user_hosptial);
        sectionText = findViewById(R.id.user_apartment);
        titleText = findViewById(R.id.user_professional);
        skillText = findViewById(R.id.user_skill);
        introduceText = findViewById(R.id.user_introduce);
        findViewById(R.id.user_photo_layout).setOnClickListener(this);
        findViewById(R.id.user_skill_layout).setOnClickListener(this);
        findViewById(R.id.user_introduce_layout).setOnClickListener(this);

        userPresenter = new UserInfoPresenter2(this, this);
        avatarPresenter = new AvatarPresenter(this, this);
        profilePresenter = new ProfilePresenter(this, this);

        // The saved copy fills the screen at once, and loadUserInfo then asks for the newer copy.
        // showUser reads fields from userInfo directly, so a saved user must already exist when
        // this screen opens.
        showUser(UserShared.getUserInfo(this));
        userPresenter.loadUserInfo();
    }

    private void showUser(UserInfoBean userInfo) {
        nameText.setText(userInfo.getName());
        phoneText.setText(userInfo.getMobile());
        hospitalText.setText(userInfo.getOwnHospitalName());
        sectionText.setText(userInfo.getOwnSection());
        titleText.setText(userInfo.getPositionalTitleName());
        skillText.setText(userInfo.getSkill());
        introduceText.setText(userInfo.getIntroduce());
        // The avatar is not drawn here; it appears when showAvatar receives a URL and loads it
        // into photoView.
        userPresenter.loadAvatarUrl(userInfo.getPhotoKey());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_photo_layout:
                ImageCropUtils.pickImage(this);
                break;
            case R.id.user_skill_layout:
                // The text currently on screen seeds the dialog, and the boolean decides which
                // presenter call saves the edit.
                showEditDialog("擅长", skillText.getText().toString(), true);
                break;
            case R.id.user_introduce_layout:
                showEditDialog("简介", introduceText.getText().toString(), false);
                break;
            default:
                break;
        }
    }

    private void showEditDialog(String title, String text, final boolean skill) {
        final EditText input = new EditText(this);
        input.setText(text);
        // Puts the cursor after the existing text so that typing appends to it.
        input.setSelection(input.length());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("保存", (dialog, which) -> {
                    // The input is trimmed before it is sent, so an all-space entry saves an empty
                    // string. The loading dialog shown here is dismissed in refresh().
                    showLoading2();
                    if (skill) {
                        profilePresenter.updateSkill(input.getText().toString().trim());
                    } else {
                        profilePresenter.updateIntroduction(input.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 9162为相册选图，选好后裁剪；6709为裁剪结果，裁好的图片上传为新头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop, or one that returns no data Intent, is ignored for both
        // request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 9162) {
            // Each crop writes to the same avatar.jpg in the cache directory, limited through
            // withMaxSize to 400 by 400.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "avatar.jpg"));
            ImageCropUtils.of(data.getData(), destination).withMaxSize(400, 400).start(this);
        } else if (requestCode == 6709) {
            Uri output = ImageCropUtils.getOutput(data);
            // A missing output URI and a file that cannot be decoded both lead to the error dialog
            // instead of an upload.
            Bitmap bitmap = output == null ? null : BitmapFactory.decodeFile(output.getPath());
            if (bitmap == null) {
                showErrorDialog("图片读取失败");
                return;
            }
            showLoading2();
            avatarPresenter.uploadAvatar(bitmap);
        }
    }

    @Override
    public void showLoginUser(UserInfoBean user) {
        // The screen is repainted by reading UserShared again after restoreUser, not from the user
        // argument itself.
        userPresenter.restoreUser(user);
        showUser(UserShared.getUserInfo(this));
    }

    /**
     * 头像图片的地址
     */
    @Override
    public void showAvatar(String url) {
        // dontAnimate turns off Glide's transition, so the loaded image replaces the old one
        // directly.
        Glide.with(this).load(url).dontAnimate().into(photoView);
    }

    /**
     * 新头像已上传并保存到资料里
     */
    @Override
    public void showBitmap(@NonNull String avatarKey, Bitmap bitmap) {
        dismissLoadingDialog();
        // The uploaded bitmap is shown as it is, without a reload. The new key is written into the
        // saved user so that the next showUser uses it.
        photoView.setImageBitmap(bitmap);
        UserInfoBean userInfo = UserShared.getUserInfo(this);
        userInfo.setPhotoKey(avatarKey);
        UserShared.saveUserInfo(this, userInfo);
        // Result 114 tells the caller that the profile changed. It stays set even if nothing else
        // is edited afterwards.
        setResult(114);
        // the photo changed: "我的" reloads the user at once (ToggleEvent)
        EventBusUtils.postFlagEvent(true);
    }

    /**
     * 本界面不查科室
     */
    @Override
    public void showApartment(ApartmentResponse.ResultBean apartment) {
    }

    /**
     * 擅长或简介已保存，重新取一次资料
     */
    @Override
    public void refresh() {
        // The saved text is not written locally here; reloading the user brings it back through
        // showLoginUser.
        dismissLoadingDialog();
        setResult(114);
        userPresenter.loadUserInfo();
    }
}
