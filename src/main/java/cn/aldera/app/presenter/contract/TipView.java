package cn.aldera.app.presenter.contract;

public interface TipView {
    /**
     * Loads the departments of the hospital.
     */
    void loadApartments(String hospitalCode);
}
