package cn.aldera.app.presenter.contract;

public interface StatusView {
    void loadCaptchaImage();

    /**
     * Sends the SMS code request for the mobile number.
     */
    void sendVerifyCode(String mobile, int isRealName, String captchaToken, int xDistance);
}
