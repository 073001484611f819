/*
 * Models a response envelope in which code, message and errorStack sit beside a DataBean payload.
 * The payload holds a left-side disease level, a left macular edema value and an ordered list of
 * FieldsBean text parts. Every member is a plain getter/setter pair with no checks, so values stay
 * null, or 0 for the int, until they are set.
 */
package cn.aldera.model.entity;

import java.util.List;

public class EyeGroundConclusionBean {

    /**
     * Held as text, so comparisons against a status value use String methods rather than numeric
     * operators.
     */
    private String code;
    private DataBean data;
    private String message;
    private String errorStack;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorStack() {
        return errorStack;
    }

    public void setErrorStack(String errorStack) {
        this.errorStack = errorStack;
    }

    public static class DataBean {

        /**
         * Field names keep the underscore spelling, so reflection-based mapping matches keys
         * written exactly this way; the int defaults to 0 when never set, which cannot be told
         * apart from an explicit level of 0.
         */
        private int left_disease_level;
        private String left_macular_edema;
        /**
         * Null until setFields is called, so callers iterating it must handle null as well as an
         * empty list.
         */
        private List<FieldsBean> fields;

        public int getLeft_disease_level() {
            return left_disease_level;
        }

        public void setLeft_disease_level(int left_disease_level) {
            this.left_disease_level = left_disease_level;
        }

        public String getLeft_macular_edema() {
            return left_macular_edema;
        }

        public void setLeft_macular_edema(String left_macular_edema) {
            this.left_macular_edema = left_macular_edema;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        public void setFields(List<FieldsBean> fields) {
            this.fields = fields;
        }

        /**
         * Each entry pairs a name with a prefix text and a suffix text; none of the three parts is
         * checked for null.
         */
        public static class FieldsBean {

            private String name;
            private String prefixText;
            private String suffixText;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrefixText() {
                return prefixText;
            }

            public void setPrefixText(String prefixText) {
                this.prefixText = prefixText;
            }

            public String getSuffixText() {
                return suffixText;
            }

            public void setSuffixText(String suffixText) {
                this.suffixText = suffixText;
            }
        }
    }
}
