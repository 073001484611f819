/*
 * Response model that adds a result holding six download strings (dicom, icon, json, jpeg, pdf,
 * raw) to what BaseResponse carries. Its parts are filled through the setters and read through the
 * getters, with no logic of their own.
 */
package cn.aldera.model.response;

import cn.aldera.okhttp.entity.BaseResponse;

import java.io.Serializable;

public class DownloadUrlResponse extends BaseResponse {

    /**
     * Stays null until setResult runs; getResult hands back the same reference, with no copy.
     */
    private DownloadUrl result;

    public DownloadUrl getResult() {
        return result;
    }

    public void setResult(DownloadUrl result) {
        this.result = result;
    }

    /**
     * Serializable, so it can go through Java serialization with the outer response; every field
     * is null until its setter is called.
     */
    public static class DownloadUrl implements Serializable {

        private String dicom;
        private String icon;
        private String json;
        private String jpeg;
        private String pdf;
        private String raw;

        public String getDicom() {
            return dicom;
        }

        public String getIcon() {
            return icon;
        }

        public String getJpeg() {
            return jpeg;
        }

        public String getJson() {
            return json;
        }

        public String getPdf() {
            return pdf;
        }

        public String getRaw() {
            return raw;
        }

        public void setDicom(String dicom) {
            this.dicom = dicom;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJpeg(String jpeg) {
            this.jpeg = jpeg;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public void setPdf(String pdf) {
            this.pdf = pdf;
        }

        public void setRaw(String raw) {
            this.raw = raw;
        }
    }
}
