package cn.aldera.app.presenter.contract;

public interface MessagePairView {
    /**
     * Loads the offices for a department type, or first looks up the type of a hospital's
     * department.
     */
    void loadOffices(String profession);

    void loadOfficesByDepartment(String hospitalCode, String departmentId);
}
