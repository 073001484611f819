/*
 * Collects a verification code for a scanned study and returns it to the calling fragment,
 * together with the QrCodeEntity the screen was started with. launchForResult packs the entity, a
 * status and a title. The status only chooses the prompt text, and the code is not checked on this
 * screen.
 */
package cn.aldera.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldera.base.BaseActivity;
import cn.aldera.common2.greendao.entity.QrCodeEntity;

import com.example.administrator.ctcareapp.R;

/**
 * 查看扫码得到的检查前输入验证码：状态6为短信验证，其他状态输入验证码。
 * 输入的验证码以extra "VERIFY_CODE"、二维码信息以extra "QrCodeEntity"返回给调用方，由调用方去校验。
 */
public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_STATUS = "status";
    private static final String EXTRA_TITLE = "title";

    private EditText codeEdit;

    /**
     * fromHistory不影响本界面，调用方自己记着
     */
    public static void launchForResult(Fragment fragment, QrCodeEntity qrCodeEntity, int status, String title,
                                       boolean fromHistory, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), VerifyCodeActivity.class);
        intent.putExtra("QrCodeEntity", qrCodeEntity);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_TITLE, title);
        // The result arrives in the fragment's onActivityResult under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        adjustStatusBarMargin();
        initBackButton();
        showTitle(getIntent().getStringExtra(EXTRA_TITLE));

        TextView tipText = findViewById(R.id.tv_verify_title);
        // A missing status reads as 0, so the general verification-code prompt is shown.
        if (getIntent().getIntExtra(EXTRA_STATUS, 0) == 6) {
            tipText.setText("请输入短信验证码后查看检查");
        } else {
            tipText.setText("该检查需要验证码才能查看，请输入验证码");
        }
        codeEdit = findViewById(R.id.verify_code);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are removed, so an empty or all-space entry only shows a toast and
        // keeps the screen open.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        // The entity is read back with getSerializableExtra and put into the result just as it was
        // received.
        data.putExtra("QrCodeEntity", getIntent().getSerializableExtra("QrCodeEntity"));
        data.putExtra("VERIFY_CODE", code);
        // RESULT_OK with both extras is the one result this screen sets; leaving with back keeps
        // the default cancelled result.
        setResult(RESULT_OK, data);
        finish();
    }
}
