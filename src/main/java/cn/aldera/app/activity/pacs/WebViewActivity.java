/*
 * Shows a web page, taken from url and title extras, in a WebView with JavaScript, DOM storage and
 * a PacsJsBridge exposed to the page as AndroidApp. The page client and chrome client drive the
 * progress bar, track load errors and update the title from the page. The right title button
 * closes the screen while its label is the one initRightButton sets; with any other label it runs
 * clickRightButtonEvent() in the page. Back steps through web history before finishing. onDestroy
 * destroys the WebView and clears pending handler messages.
 */
package cn.aldera.app.activity.pacs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.aldera.base.BaseActivity;
import cn.aldera.common2.log.LogUtils;

import com.example.administrator.ctcareapp.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WebViewActivity";
    private WebView webView;
    private String url;
    Button rightButton;
    private ProgressBar progressBar;

    /**
     * Set by onReceivedError and read and reset by the next onPageFinished, so an error affects
     * only the page load it occurred in.
     */
    private boolean loadError = false;

    private boolean pageLoaded = false;
    /**
     * Shared with PacsJsBridge. All of its pending callbacks and messages are removed in
     * onDestroy.
     */
    private Handler handler = new WebViewHandler(this);

    private void onRightButtonClicked() {
        // Compared, ignoring case, against the label initRightButton sets. Any other text sends
        // the click to the page script instead.
        if (rightButton.getText().toString().equalsIgnoreCase("关闭")) {
            finish();
        } else {
            // evaluateJavascript needs API 19, which is why onClick carries @RequiresApi(KITKAT).
            // The script's return value goes to EmptyValueCallback.
            webView.evaluateJavascript("clickRightButtonEvent()", new EmptyValueCallback(
                    WebViewActivity.this));
        }
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.my_webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_webView);

        // LOAD_NO_CACHE makes every load come from the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //容许使用JavaScript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MB cap on the application cache stored in the
        // app's cache directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Page scripts reach the bridge as window.AndroidApp. It is added before loadUrl, so the
        // first page can already use it.
        webView.addJavascriptInterface(new PacsJsBridge(this, handler, webView), "AndroidApp");
        webView.requestFocus();//获得焦点
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        // Both values start empty. A missing extra gives null from getString, and the isEmpty
        // checks below treat null the same as empty.
        String title = "";
        url = "";
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                url = bundle.getString("url");
                title = bundle.getString("title");
            }
        }
        if (!TextUtils.isEmpty(title)) {
            showTitle(title);
        }

        // An empty or missing url loads nothing and leaves a blank WebView.
        if (!TextUtils.isEmpty(url)) {
            LogUtils.debug(TAG, "url " + url);
            webView.loadUrl(url);
        }

    }

    private void initRightButton() {
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("关闭");
        rightButton.setOnClickListener(this);
    }

    public void handleBack() {
        // Back first steps through the page history, and finishes only when there is no earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void showTitle(String title) {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setVisibility(View.VISIBLE);
        // A null title is shown as an empty string instead of the text null.
        titleTv.setText(title == null ? "" : title);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                onRightButtonClicked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        adjustStatusBarMargin();
        // Makes the title view visible and empty before initWebView sets the title from the extras
        // or the page.
        showTitle("");
        initBackButton();
        initRightButton();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // destroy() is wrapped so that an exception during teardown is logged and does not
                // crash the exit.
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(TAG, e.toString());
            }

        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is handled, and repeats fall through. Returning true
        // stops the default back action, so handleBack decides between history and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBack();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initBackButton() {
        Button backBtn = (Button) findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new WebViewBackClickListener(this));
    }

    /**
     * For example, a load that reports an error gets no title update. The flag is then cleared, so
     * the next successful load sets the title again.
     */
    private class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!loadError) {
                // A null page title keeps the title set earlier by the extras or by
                // onReceivedTitle.
                pageLoaded = true;
                if (webView.getTitle() != null) {
                    showTitle(webView.getTitle());
                }

            }
            loadError = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            pageLoaded = false;
            loadError = true;

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bar is shown on every navigation and hidden again in onProgressChanged once
            // progress passes 95.
            progressBar.setVisibility(View.VISIBLE);
            LogUtils.debug(TAG, "shouldOverrideUrlLoading:"+url);
            // Below Android O the URL is loaded in this same view and true is returned. On O and
            // later, false lets the WebView load it itself, so links stay inside the app on either
            // path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }
    }

    class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // For example, progress 96 hides the bar, while 95 keeps it visible.
            if (newProgress > 95) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each page title the WebView reports overwrites the title bar, including one taken
            // from the extras.
            showTitle(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            //重写后屏蔽对话框
            result.cancel();
            // Cancelling and returning true means no alert dialog is ever shown, and the page's
            // alert call returns at once.
            return true;
        }

    }

    public static void start(Context context, String url, String title) {
        Intent i = new Intent(context, WebViewActivity.class);
        LogUtils.debug(TAG, "URL: " + url);
        i.putExtra("url", url);
        // A null title is not stored, so initWebView finds no title extra and leaves the title
        // empty until the page provides one.
        if (title != null) {
            i.putExtra("title", title);
        }
        context.startActivity(i);
    }
}
