/*
 * Display contract for a submit result, given as a SubmitReportBean with two numbers or as a
 * status text with a number.
 */
package cn.aldera.app.presenter.contract;

import cn.aldera.model.entity.SubmitReportBean;

public interface SubmitResultView {
    void showSubmitResult(SubmitReportBean submitReportBean, int firstNumber, int secondNumber);

    void showSubmitStatus(String text, int number);
}
