/*
 * Shows the splash layout, then after SPLASH_DELAY milliseconds starts either the main screen or
 * the login screen and finishes itself. The delayed runnable is kept in a field so that onDestroy
 * can cancel that same instance. If the splash is left before the delay runs out, neither screen
 * is started.
 */
package cn.aldera.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.example.administrator.ctcareapp.R;

import cn.aldera.app.user.UserShared;

/**
 * The launcher: shows the splash picture, then opens the main screen for a logged-in user and the
 * login screen ("LoginAction" / "LoginState") for anyone else.
 */
public class SplashActivity extends AppCompatActivity {

    static final long SPLASH_DELAY = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable next = this::openNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(next, SPLASH_DELAY);
    }

    private void openNext() {
        if (UserShared.isLogin(this)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // A user who is not logged in is sent to the login screen, which is found by action
            // and category. setPackage limits that lookup to this app's own package.
            Intent intent = new Intent("LoginAction");
            intent.addCategory("LoginState");
            intent.setPackage(getPackageName());
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
