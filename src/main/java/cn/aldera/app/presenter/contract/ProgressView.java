package cn.aldera.app.presenter.contract;

/**
 * Loads the hospital, user and common phrase templates; each result goes to the template view.
 */
public interface ProgressView {
    void loadHospitalTemplates();

    void loadUserTemplates();

    void loadCommonTemplates();
}
