package cn.aldera.app.view;

import cn.aldera.app.widget.VerifyImageView;

/**
 * Shows a captcha image that cannot be decoded as a failed attempt of the dialog.
 */
class VerifyErrorCallback implements VerifyImageView.ErrorCallback {
    final VerifyDialog dialog;

    VerifyErrorCallback(VerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void error(String error) {
        // false marks the message as a failure; the error text is shown as given.
        dialog.showMessage(false, error);
    }
}
