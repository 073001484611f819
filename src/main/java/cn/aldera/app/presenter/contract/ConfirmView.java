package cn.aldera.app.presenter.contract;

/**
 * Loads the attention classifies and the hospitals the user is authorised for.
 */
public interface ConfirmView {
    void loadFavorClassifies();

    void loadAuthorizedHospitals();
}
