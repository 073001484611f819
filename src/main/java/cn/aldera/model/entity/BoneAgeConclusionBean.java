/*
 * Models a response carrying a code, a message, an errorStack text and a DataBean payload. The
 * payload holds age_desc, diagnose_desc and score strings, plus a list of FieldsBean items that
 * each carry a name with prefix and suffix text. Every member is a plain mutable property with no
 * checks or logic, and each starts null until set.
 */
package cn.aldera.model.entity;

import java.util.List;

public class BoneAgeConclusionBean {

    /**
     * Kept as a String, so callers compare it as text rather than as a number.
     */
    private String code;
    private DataBean data;
    private String errorStack;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getErrorStack() {
        return errorStack;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorStack(String errorStack) {
        this.errorStack = errorStack;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declared static, so it can be created without an outer BoneAgeConclusionBean instance.
     */
    public static class DataBean {

        private String age_desc;
        private String diagnose_desc;
        private List<FieldsBean> fields;
        /**
         * Stored as text, with no numeric parsing or range applied here.
         */
        private String score;

        public String getAge_desc() {
            return age_desc;
        }

        public String getDiagnose_desc() {
            return diagnose_desc;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        public String getScore() {
            return score;
        }

        public void setAge_desc(String age_desc) {
            this.age_desc = age_desc;
        }

        public void setDiagnose_desc(String diagnose_desc) {
            this.diagnose_desc = diagnose_desc;
        }

        public void setFields(List<FieldsBean> fields) {
            this.fields = fields;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Also static. Its fields may be null, and the list that holds these items may itself be
         * null.
         */
        public static class FieldsBean {

            private String name;
            private String prefixText;
            private String suffixText;

            public String getName() {
                return name;
            }

            public String getPrefixText() {
                return prefixText;
            }

            public String getSuffixText() {
                return suffixText;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrefixText(String prefixText) {
                this.prefixText = prefixText;
            }

            public void setSuffixText(String suffixText) {
                this.suffixText = suffixText;
            }
        }
    }
}
