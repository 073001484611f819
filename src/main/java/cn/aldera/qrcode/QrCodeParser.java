/*
 * Turns a scanned QR string into a QrCodeEntity by choosing a format from the marker substrings
 * the whole string contains, then reading the query after the first '?' with parseQuery. The stm
 * and key formats are decoded inline, while accession, study, apply and patient identifiers go
 * through parseByField or parseAccessionAndPatient, which also require date and hsCode.
 * Unrecognised or incomplete input yields null rather than an exception, though a null scanValue
 * throws.
 */
package cn.aldera.qrcode;

import android.text.TextUtils;

import cn.aldera.common2.greendao.entity.QrCodeEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码扫描解析类
 * <p>
 * accessionNumber和PatientId同时存在时按两者一起解析，只有其中一个时按单个字段解析，
 * 其他情况不会匹配
 */
public class QrCodeParser {
    public static QrCodeEntity parse(String scanValue) {


        QrCodeEntity qrCodeEntity;

        // Checked first and by plain substring, so any scan containing "stm" anywhere, even inside
        // another value, takes this branch.
        if (scanValue.contains("stm")) {
            // Only the text between the first and any second '?' is treated as the query; a
            // missing stm parameter leaves the fourth constructor argument null.
            String[] s = scanValue.split("\\?");
            if (s.length < 2) {
                return null;
            }
            Map<String, String> params = parseQuery(s[1]);

            qrCodeEntity = new QrCodeEntity(null, null, null, params.get("stm"));
            qrCodeEntity.setTypeKey("stm");

            return qrCodeEntity;
        }

        // These are case-sensitive substring tests on the whole scan, not checks for actual
        // parameter names.
        boolean isHaveAccession = scanValue.contains("accessionNumber");
        boolean isHavePatientId = scanValue.contains("PatientId");

        // Branch order sets priority: key, then accession alone, studyUid, applyId, PatientId
        // alone, and finally both identifiers together.
        if (scanValue.contains("key")) {
            String[] s = scanValue.split("\\?");
            if (s.length < 2) {
                return null;
            }
            Map<String, String> params = parseQuery(s[1]);
            String keyValue = params.get("key");
            if (keyValue != null && keyValue.length() > 0) {
                // Example: key=H1@P2@S3@X gives parts [H1, P2, S3, X]; parts 1, 2 and 0 are
                // trimmed and passed to the constructor in that order, and X becomes extra info.
                String[] keySplit = keyValue.split("@");
                if (keySplit.length < 3) {
                    return null;
                }
                qrCodeEntity = new QrCodeEntity(keySplit[1].trim(),
                        keySplit[2].trim(), keySplit[0].trim(), null);
                qrCodeEntity.setTypeKey("key");
                // Only exactly four parts set extra info, which is not trimmed; with five or more
                // parts everything after part 2 is ignored.
                if (keySplit.length == 4) {
                    qrCodeEntity.setExtraInfo(keySplit[3]);
                }
            } else {
                return null;
            }
        } else if (isHaveAccession && !isHavePatientId) {
            //只有accession
            qrCodeEntity = parseByField("accessionNumber", scanValue);
        } else if (scanValue.contains("studyUid")) {
            qrCodeEntity = parseByField("studyUid", scanValue);
        } else if (scanValue.contains("applyId")) {
            qrCodeEntity = parseByField("applyId", scanValue);
        } else if (isHavePatientId && !isHaveAccession) {
            //只有patientId
            qrCodeEntity = parseByField("PatientId", scanValue);
        } else if (isHaveAccession && isHavePatientId) {
            //有patientId和accession
            qrCodeEntity = parseAccessionAndPatient(scanValue);
        } else {
            //若格式不正确，返回null
            return null;
        }
        return qrCodeEntity;
    }

    /**
     * Splits "a=1&b=2" into {a=1, b=2}. A later duplicate key overwrites the earlier one. A pair
     * with no '=' is skipped. An empty query returns an
     * empty map.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> urlParameters = new HashMap<>();
        int pairStart = 0;
        int length = query.length();
        // Values are not URL-decoded, and each pair splits at its first '=', so "a=b=c" maps a to
        // "b=c" and "=x" stores x under the empty key.
        while (pairStart < length) {
            int pairEnd = query.indexOf('&', pairStart);
            if (pairEnd == -1) {
                pairEnd = query.length();
            }
            String pair = query.substring(pairStart, pairEnd);
            int tag = pair.indexOf('=');
            if (tag != -1) {
                urlParameters.put(pair.substring(0, tag), pair.substring(tag + 1, pair.length()));
            }
            // A trailing '&' is handled: the next start equals the length and the loop ends.
            if (pairEnd == query.length()) {
                break;
            }
            pairStart = pairEnd + 1;
        }
        return urlParameters;
    }

    /**
     * 解析二维码携带的PatientId和accessionNumber数据
     *
     * @return 数据正确返回解析结果，date或hsCode字段缺失返回null
     */
    private static QrCodeEntity parseAccessionAndPatient(String scanValue) {
        String[] s = scanValue.split("\\?");
        if (s.length < 2) {
            return null;
        }

        QrCodeEntity qrCodeEntity = new QrCodeEntity();
        Map<String, String> params = parseQuery(s[1]);
        String patientId = params.get("PatientId");
        String accession = params.get("accessionNumber");
        qrCodeEntity.setTypeKey("accessionNumber,patientId");
        // An absent parameter becomes the text "null" here, for example "A1,null".
        qrCodeEntity.setTypeValue(accession + "," + patientId);

        String date = params.get("date");
        String code = params.get("hsCode");
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(code)) {
            // Unlike parseByField, hsCode and date are stored without trimming.
            qrCodeEntity.setHospitalCode(code);
            qrCodeEntity.setStudyDate(date);
            return qrCodeEntity;
        }

        return null;
    }

    /**
     * 按指定字段解析二维码携带数据
     *
     * @return 数据正确返回解析结果，date或hsCode字段缺失返回null
     */
    private static QrCodeEntity parseByField(String key, String scanValue) {
        //解析携带的数据
        String[] s = scanValue.split("\\?");
        if (s.length < 2) {
            return null;
        }

        QrCodeEntity qrCodeEntity = new QrCodeEntity();

        Map<String, String> params = parseQuery(s[1]);

        String value = params.get(key);
        // The value is null when the key appears in the scan only as a substring rather than as a
        // query parameter name.
        qrCodeEntity.setTypeValue(value);
        qrCodeEntity.setTypeKey(key);

        String date = params.get("date");
        String code = params.get("hsCode");
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(code)) {
            qrCodeEntity.setHospitalCode(code.trim());
            qrCodeEntity.setStudyDate(date.trim());
            return qrCodeEntity;
        }

        return null;
    }

}
