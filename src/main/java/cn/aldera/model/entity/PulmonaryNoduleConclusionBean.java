/*
 * Models a response with a code, a message, three boolean flags and a DataBean payload whose list
 * holds ListBean entries of seven strings each. All three classes are plain holders: setters store
 * values unchanged and getters return them. Nothing ties the flags to each other or to whether
 * data is present.
 */
package cn.aldera.model.entity;

import java.util.List;

public class PulmonaryNoduleConclusionBean {

    private String code;
    private DataBean data;
    /**
     * error, failure and success are independent fields that each default to false. The class does
     * nothing to keep them consistent with one another.
     */
    private boolean error;
    private boolean failure;
    private String message;
    private boolean success;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isError() {
        return error;
    }

    public boolean isFailure() {
        return failure;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {
        /**
         * getList returns this same list, so changes made through it alter this bean; it stays
         * null until set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * The field name starts with capitals, and its accessors keep the same capitalisation:
             * getSOPInstanceUID and setSOPInstanceUID.
             */
            private String SOPInstanceUID;
            private String coordinate;
            private String imageUuid;
            private String instanceNumber;
            /**
             * radius, radiusUnit and score are kept as strings, not numbers. A caller that needs
             * arithmetic must parse them itself and handle null or non-numeric text.
             */
            private String radius;
            private String radiusUnit;
            private String score;

            public String getCoordinate() {
                return coordinate;
            }

            public String getImageUuid() {
                return imageUuid;
            }

            public String getInstanceNumber() {
                return instanceNumber;
            }

            public String getRadius() {
                return radius;
            }

            public String getRadiusUnit() {
                return radiusUnit;
            }

            public String getSOPInstanceUID() {
                return SOPInstanceUID;
            }

            public String getScore() {
                return score;
            }

            public void setCoordinate(String coordinate) {
                this.coordinate = coordinate;
            }

            public void setImageUuid(String imageUuid) {
                this.imageUuid = imageUuid;
            }

            public void setInstanceNumber(String instanceNumber) {
                this.instanceNumber = instanceNumber;
            }

            public void setRadius(String radius) {
                this.radius = radius;
            }

            public void setRadiusUnit(String radiusUnit) {
                this.radiusUnit = radiusUnit;
            }

            public void setSOPInstanceUID(String SOPInstanceUID) {
                this.SOPInstanceUID = SOPInstanceUID;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
