package cn.aldera.app.presenter.contract;

public interface StudyQueryView {
    /**
     * The four strings are passed in order, and the implementer decides what they mean.
     */
    void queryStudy(String first, String second, String third, String fourth);

    void queryStudyDetail(String first, String second, String third, String fourth, String fifth, String sixth, String seventh);

    void queryStudyPaged(String first, String second, String third, String fourth, String fifth);
}
