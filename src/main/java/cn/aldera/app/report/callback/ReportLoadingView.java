/*
 * Error-aware view callback with one extra hook for showing a loading state.
 */
package cn.aldera.app.report.callback;

import cn.aldera.view.ErrorCallback;

/**
 * 报告页面刷新
 */

public interface ReportLoadingView extends ErrorCallback {
    void showLoading();
}
