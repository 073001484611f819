/*
 * Receives patient privacy info with a refresh flag, and calls to show or hide its loading state.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.entity.PatPrivacyInfo;
import cn.aldera.view.ErrorCallback;

public interface PrivacyView extends ErrorCallback {

    void showPrivacy(PatPrivacyInfo patPrivacyInfo, Boolean refresh);

    void hidePrivacyLoading();

    void showPrivacyLoading();
}
