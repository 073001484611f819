package cn.aldera.app.report.callback;

import cn.aldera.model.entity.DiagnosisReportBean;
import cn.aldera.view.ErrorCallback;

/**
 * 诊断报告view
 */
public interface DiagnosisReportView extends ErrorCallback {
    /**
     * 展示诊断报告
     *
     * @param bean 诊断报告bean
     * @param type 诊断报告的类型
     * @param tip  诊断报告提示信息
     */
    void showReport(DiagnosisReportBean bean, int type, String tip);

    /**
     * 展示诊断报告审核结果
     *
     * @param result 审核结果
     */
    void showReviewResult(boolean result);

    /**
     * 隐藏loading
     */
    void hideProgress();
}
