package cn.aldera.app.presenter.contract;

public interface ResultView {
    /**
     * Sends the edited skill; the other profile fields come from the stored user info.
     */
    void updateSkill(String skill);

    void updateIntroduction(String introduce);
}
