/*
 * Holds one row of EDIT_TEXT_HISTORY_ENTITY: a nullable id filled in after insert, an account
 * number the table keeps unique, and an addDate that, as a primitive, is 0 unless set and is
 * always written.
 */
package cn.aldera.common2.greendao.entity;

public class EditTextHistoryEntity {
    private Long id;
    //号码
    private String accountNumber;
    //添加的时间
    private long addDate;

    public EditTextHistoryEntity() {
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public long getAddDate() {
        return addDate;
    }

    public Long getId() {
        return id;
    }

    @Override
    public String toString() {
        // Leaves out id, so two entities that differ only by key print the same text.
        return "EditTextHistoryEntity{" +
                "accountNumber='" + accountNumber + '\'' +
                ", addDate=" + addDate +
                '}';
    }

    public EditTextHistoryEntity(Long id, String accountNumber, long addDate) {
        this.id = id;
        this.accountNumber = accountNumber;
        this.addDate = addDate;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
