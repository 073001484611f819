/*
 * Builds the text for the four corners of an image view and writes it to four TextViews found by
 * id in the given activity. Patient, study date and time go top left; the hospital plus exposure
 * or slice details go top right; CT tilt goes bottom left; image and series numbers go bottom
 * right. Which details appear depends on the modality, which is kept in a static field that each
 * call overwrites before the isModality checks read it. formatDate and formatTime turn compact
 * yyyyMMdd and HHmmss values into dashed and colon forms.
 */
package cn.aldera.storage;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.common2.dict.DictCodes;
import cn.aldera.common2.log.NumberFormatUtils;
import cn.aldera.common2.log.StringUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.dcmlib.bean.CornerInfoBean;

public class CornerInfoRenderer {
    /**
     * Shared by all calls, so showCornerInfo must set it before any isModality check; a null
     * modality makes every check false.
     */
    private static String modality;

    public static void showCornerInfo(Activity activity, CornerInfoBean cornerInfoBean, @Nullable SeriesEntity seriesEntity,
                                      int currentImg, int count) {
        TextView leftTop = (TextView) activity.findViewById(R.id.photo_top_left);
        TextView rightTop = (TextView) activity.findViewById(R.id.photo_top_right);
        TextView leftBottom = (TextView) activity.findViewById(R.id.photo_bottom_left);
        TextView rightBottom = (TextView) activity.findViewById(R.id.photo_bottom_right);

        modality = cornerInfoBean.getModality();
        String patientCode = StringUtils.nullToEmpty(cornerInfoBean.getPatientAccessionNumber());//检查ID
        String topLeft;
        String topRight;
        // With a series entity, the top left has five lines: name, gender code with age, accession
        // number, date and time. Without one, it starts with an empty line and holds only number,
        // date and time, and the hospital corner stays empty.
        if (seriesEntity != null) {
            String patientAge = seriesEntity.getPatAge();
            String patientGender = DictCodes.getGenderCode(seriesEntity.getPatGender());//性别
            if (TextUtils.isEmpty(patientAge)) {
                patientAge = "";
            } else {
                // An age of 45Y becomes " / 45Y", so the line reads the gender code followed by "
                // / 45Y"; an empty age leaves the gender alone.
                patientAge = " / " + patientAge;
            }
            topLeft = seriesEntity.getPatName()//姓名
                    + "\n" + patientGender + patientAge
                    + "\n" + patientCode
                    + "\n" + formatDate(cornerInfoBean.getPatientCheckStudyDate())
                    + "\n" + formatTime(cornerInfoBean.getPartientCheckStudyTime());
            topRight = seriesEntity.getHospitalName();//医院
        } else {
            topLeft = "\n" + patientCode
                    + "\n" + formatDate(cornerInfoBean.getPatientCheckStudyDate())
                    + "\n" + formatTime(cornerInfoBean.getPartientCheckStudyTime());
            topRight = "";
        }

        String imgkvp = cornerInfoBean.getImgkvp();
        if (TextUtils.isEmpty(imgkvp)) {
            imgkvp = "";
        } else {
            imgkvp = NumberFormatUtils.formatNumberString(imgkvp)
                    + "KV";
        }
        String xRayTubeCurrent = cornerInfoBean.getxRayTubeCurrent();
        if (TextUtils.isEmpty(xRayTubeCurrent)) {
            xRayTubeCurrent = "";
        } else {
            xRayTubeCurrent = NumberFormatUtils.formatNumberString(xRayTubeCurrent)
                    + "mA";
        }
        // 左下角文字，仅CT显示倾角
        String bottomLeft = "";
        // Projection modalities show one exposure line under the hospital name. The space is added
        // whenever either part is present, so kV alone gives "<kV>KV " and mA alone gives "
        // <mA>mA". The newline before the line is added only when the line is non-empty, even when
        // the hospital corner was empty.
        if (isModality("DR") || isModality("CR") || isModality("DX") || isModality("XA") || isModality("MG") || isModality("OT")) {
            if ((imgkvp + xRayTubeCurrent).length() != 0) {
                imgkvp += " ";
            }
            String exposureLine = imgkvp + xRayTubeCurrent;
            if (exposureLine.length() > 0) {
                topRight += "\n";
            }
            topRight = topRight + exposureLine;

        } else {
            // Slice thickness and location are prepared as T:...mm and L:...mm, but only the CT
            // and MR branches use them. Any other modality leaves the top right as the hospital
            // name and the bottom left empty.
            String sliceThickness = cornerInfoBean.getSliceThickness();
            String sliceLocation = cornerInfoBean.getSliceLocation();

            if (sliceThickness == null || sliceThickness.length() == 0) {
                sliceThickness = "";
            } else {
                sliceThickness = "T:"
                        + NumberFormatUtils.formatNumberString(
                        sliceThickness) + "mm";
            }

            if (sliceLocation == null || sliceLocation.length() == 0) {
                sliceLocation = "";
            } else {
                sliceLocation = "L:"
                        + NumberFormatUtils.formatNumberString(
                        sliceLocation) + "mm";
            }
            if (isModality("CT")) {
                bottomLeft = "Tilt:"
                        + NumberFormatUtils.formatNumberString(
                        cornerInfoBean.getGantryDetectorTilt()) + "°";

                if (topRight.trim().length() == 0) {
                    topRight = "";
                }

                if ((imgkvp + xRayTubeCurrent).length() == 0) {
                    imgkvp = "";
                } else {
                    imgkvp += " " + xRayTubeCurrent;
                }

                if ((sliceThickness + sliceLocation).length() == 0) {
                    sliceThickness = "";
                } else {
                    sliceThickness += " " + sliceLocation;
                }

                // Worked case: hospital H with parts 120KV, 200mA, T:5mm and L:10mm gives H, then
                // "120KV 200mA", then "T:5mm L:10mm" on three lines. The exposure line comes
                // first, and the newline between the two detail lines appears only when both
                // exist.
                String extraLines = sliceThickness + imgkvp;

                if (extraLines.length() > 0) {
                    topRight += "\n";
                }

                if (imgkvp.length() > 0 && sliceThickness.length() > 0) {
                    imgkvp += "\n";
                }

                topRight = topRight + imgkvp + sliceThickness;
            } else if (isModality("MR")) {
                if (topRight.trim().length() == 0) {
                    topRight = "";
                }

                String TEText = cornerInfoBean.getEchoTime();
                String TRText = cornerInfoBean.getRepetitionTime();
                if (TextUtils.isEmpty(TEText)) {
                    TEText = "";
                } else {
                    TEText = "TE:"
                            + NumberFormatUtils.formatNumberString(TEText);
                }

                if (TextUtils.isEmpty(TRText)) {
                    TRText = "";
                } else {
                    TRText = "TR:"
                            + NumberFormatUtils.formatNumberString(TRText);
                }

                if ((TEText + TRText).length() == 0) {
                    TEText = "";
                } else {
                    TEText += " " + TRText;
                }

                if ((sliceThickness + sliceLocation).length() == 0) {
                    sliceThickness = "";
                } else {
                    sliceThickness += " " + sliceLocation;
                }

                String extraLines = sliceThickness + TEText;
                if (extraLines.length() > 0) {
                    topRight += "\n";
                }

                if (TEText.length() > 0 && sliceThickness.length() > 0) {
                    TEText += "\n";
                }

                topRight = topRight + TEText + sliceThickness;
            }
        }

        String seriesNumberText = cornerInfoBean.getSeriesNumber();
        String bottom = "";
        // Only a null series number drops the Se line; an empty string still prints "Se:".
        if (seriesNumberText == null) {
            seriesNumberText = "";
        } else {
            seriesNumberText = "Se:" + seriesNumberText;
        }
        // An index of 0 is shown as the last image when a series number exists, so count 30 gives
        // "Im: 30/30" above the Se line. Without a series number, the 0 is printed as it is: "Im:
        // 0/30".
        if (currentImg == 0 && seriesNumberText.length() > 0) {
            bottom = "Im: " + count + "/" + count + "\n" + seriesNumberText;
        } else if (seriesNumberText.length() > 0) {
            bottom = "Im: " + currentImg + "/" + count + "\n" + seriesNumberText;
        } else {
            bottom = "Im: " + currentImg + "/" + count;
        }

        leftTop.setText(topLeft);
        rightTop.setText(topRight);
        leftBottom.setText(bottomLeft);
        rightBottom.setText(bottom);
    }

    /**
     * Whole-string, case-insensitive match against the stored modality, so "ct" counts as CT but
     * "CT/SR" does not.
     */
    private static boolean isModality(String name) {
        if (name.equalsIgnoreCase(modality)) {
            return true;
        }
        return false;
    }

    @NonNull
    private static String formatDate(String patientCheckStudyDate) {
        if (patientCheckStudyDate == null) {
            return "";
        } else {
            if (patientCheckStudyDate.contains("-")) {
                return patientCheckStudyDate;
            } else {
                if (patientCheckStudyDate.length() < 8) {
                    return patientCheckStudyDate;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(patientCheckStudyDate.substring(0, 4));
                sb.append("-");
                sb.append(patientCheckStudyDate.substring(4, 6));
                sb.append("-");
                sb.append(patientCheckStudyDate.substring(6, 8));
                return sb.toString();
            }
        }
    }

    /**
     * Values containing a colon pass through unchanged. Otherwise the part before the first dot is
     * used: "143005.123" becomes "14:30:05", while a part under six characters, as in "1430.5", is
     * returned bare as "1430".
     */
    private static String formatTime(String date) {
        if (date == null) {
            return "";
        } else {
            if (date.contains(":")) {
                return date;
            }
            String[] dateArray = date.split("\\.");
            if (dateArray.length <= 0) {
                return date;
            } else {
                if (dateArray[0] != null & dateArray[0].length() >= 6) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(dateArray[0].substring(0, 2));
                    sb.append(":");
                    sb.append(dateArray[0].substring(2, 4));
                    sb.append(":");
                    sb.append(dateArray[0].substring(4, 6));
                    return sb.toString();
                } else {
                    return dateArray[0];
                }
            }

        }
    }

    /**
     * Case-sensitive substring match on the argument rather than on the stored modality, so any
     * value containing DX counts but a lowercase dx does not.
     */
    public static boolean isDigitalModality(String modality) {
        return modality != null &&
                (modality.contains("DX") || modality.contains("DR") || modality.contains("CR") || modality.contains("MG"));
    }
}
