package cn.aldera.app.presenter.contract;

public interface StudyInfoView {
    /**
     * The arguments are passed in order, and the implementer decides what they mean.
     */
    void showStudyInfo(String first, String second, String third, int firstNumber, boolean firstFlag, boolean secondFlag, int secondNumber, String fourth);
}
