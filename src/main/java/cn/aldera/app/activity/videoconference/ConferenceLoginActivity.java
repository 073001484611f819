package cn.aldera.app.activity.videoconference;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.aldera.app.bean.VideoParams;
import cn.aldera.app.patient.view.EditHistoryView;
import cn.aldera.app.presenter.contract.InputHistoryView;
import cn.aldera.app.presenter.impl.WebRtcCallPresenter;
import cn.aldera.base.BaseActivity;
import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;
import cn.aldera.widget.HistoryEditText;

import com.example.administrator.ctcareapp.R;

import java.util.List;

/**
 * 视频会议登录：输入房间号（带历史记录）和密码进入会议，连接成功后打开会议界面。
 */
public class ConferenceLoginActivity extends BaseActivity implements EditHistoryView, View.OnClickListener {

    HistoryEditText loginInput;
    EditText passwordInput;
    Button loginButton;

    private CheckBox cameraBox;
    private CheckBox micBox;

    private InputHistoryView presenter;
    /**
     * Room number of the last connect, passed on to the conference screen.
     */
    private String roomNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_login);
        adjustStatusBarMargin();
        initBackButton();
        showTitle("视频会议");

        loginInput = findViewById(R.id.het_login);
        // no emoji and no spaces in a room number
        loginInput.addInputFilter();
        loginInput.addInputFilterAlt();
        passwordInput = findViewById(R.id.et_login_password);
        loginButton = findViewById(R.id.bt_login);
        cameraBox = findViewById(R.id.cb_camera);
        micBox = findViewById(R.id.cb_mic);

        // Each watcher checks its own field and the other one, so the button is enabled only
        // when both are filled in.
        loginInput.addTextWatcher(new ConferenceLoginSecondFieldWatcher(this));
        passwordInput.addTextChangedListener(new ConferenceLoginFirstFieldWatcher(this));
        // Starts disabled. The two watchers enable it once both the room and password fields have
        // text.
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(this);

        presenter = new WebRtcCallPresenter(this, this);
        loginInput.setOnItemDeleteListener(new HistoryEditText.OnItemDeleteListener() {
            @Override
            public void onItemDeleted(EditTextHistoryEntity historyEntity, int position) {
                // The list is reloaded after each delete so the dropdown no longer offers the
                // removed room.
                presenter.deleteHistory(historyEntity);
                presenter.loadHistory();
            }
        });
    }

    /**
     * Reloads the room history, so a room entered last time is offered on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadHistory();
    }

    @Override
    public void onClick(View v) {
        // Stored before connecting because openConference reads it later. The room number and
        // password are both trimmed.
        roomNumber = loginInput.getText().toString().trim();
        // The presenter must hear the SDK's events before it connects.
        presenter.registerSdkEvents();
        presenter.connect(roomNumber, passwordInput.getText().toString().trim());
    }

    @Override
    public void showHistory(List<EditTextHistoryEntity> list) {
        loginInput.setData(list);
    }

    /**
     * The presenter calls this when the conference is connected, before it saves the room in the
     * history: opens the conference screen.
     */
    @Override
    public void openConference() {
        // The camera and mic boxes are read when the connection succeeds, not when the button was
        // pressed.
        ConferenceVideoActivity.launch(this, new VideoParams(cameraBox.isChecked(), micBox.isChecked(), roomNumber));
    }
}
