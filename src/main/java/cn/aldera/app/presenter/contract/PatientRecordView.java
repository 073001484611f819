package cn.aldera.app.presenter.contract;

public interface PatientRecordView {
    /**
     * The seven strings are passed in order.
     */
    void showPatientRecord(String first, String second, String third, String fourth, String fifth, String sixth, String seventh);
}
