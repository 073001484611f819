/*
 * Static code-to-label dictionaries for gender, marital status, insurance type and visit type,
 * held in LinkedHashMaps so iteration follows insertion order. init fills every map and must be
 * called before lookups; until then all maps are empty and the gender lookups fall back to their
 * input. Calling init again re-puts the same entries without adding duplicates. getGenderCode and
 * getGenderLabelOrSelf both turn a gender code into its label through genderLabels.
 */
package cn.aldera.common2.dict;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 字典类目
 * <p>
 * 这里是部分移动端需要处理的字典
 */

public class DictCodes {
    //---------------- 性别字典 ------------------------------
    public static final Map<String, String> genderLabels = new LinkedHashMap<>();
    /**
     * Maps both a gender code and its Chinese label to the code, so either form normalises to one
     * of M, F, O or U.
     */
    public static final Map<String, String> genderCodes = new LinkedHashMap<>();

    //---------------- 婚姻状态字典 ---------------------------
    public static final Map<String, String> maritalStatusLabels = new LinkedHashMap<>();

    //---------------- 保险类型字典 ---------------------------
    public static final Map<String, String> insuranceLabels = new LinkedHashMap<>();

    //---------------- 就诊类型字典 ---------------------------
    public static final Map<String, String> visitTypeLabels = new LinkedHashMap<>();


    /**
     * 填充字典，使用字典前需调用
     */
    public static void init() {
        // 性别字典 M-男 F-女 O-其他 U-未知
        genderLabels.put("M", "男");
        genderLabels.put("F", "女");
        genderLabels.put("O", "其他");
        genderLabels.put("U", "未知");

        genderCodes.put("M", "M");
        genderCodes.put("男", "M");

        genderCodes.put("F", "F");
        genderCodes.put("女", "F");

        genderCodes.put("O", "O");
        genderCodes.put("其他", "O");

        genderCodes.put("U", "U");
        genderCodes.put("未知", "U");


        //婚姻状态字典 10-未婚 20-已婚 30-丧偶 40-离婚 90-未知
        maritalStatusLabels.put("10", "未婚");
        maritalStatusLabels.put("20", "已婚");
        maritalStatusLabels.put("30", "丧偶");
        maritalStatusLabels.put("40", "离婚");
        maritalStatusLabels.put("90", "未知");


        //保险类型字典  CZ-城镇职工医保	CX-城乡居民医保	NB-农保	ZF-自费	QT-其他
        insuranceLabels.put("CZ", "城镇职工医保");
        insuranceLabels.put("CX", "城乡居民医保");
        insuranceLabels.put("NB", "农保");
        insuranceLabels.put("ZF", "自费");
        insuranceLabels.put("QT", "其他");

        //就诊类型字典  0其他	1门诊	2住院	3新生儿	4体检	5急诊
        visitTypeLabels.put("0", "其他");
        visitTypeLabels.put("1", "门诊");
        visitTypeLabels.put("2", "住院");
        visitTypeLabels.put("3", "新生儿");
        visitTypeLabels.put("4", "体检");
        visitTypeLabels.put("5", "急诊");

    }

    //---------------- 字典转换方法

    /**
     * 获取性别名称，未找到时返回原值，空值返回空字符串
     */
    public static String getGenderCode(String gender) {
        // Example: "m" is upper-cased to "M" and returns "男"; "X" has no entry and comes back
        // unchanged; null or "" returns "".
        if (!TextUtils.isEmpty(gender)) {
            String g = gender.toUpperCase();
            String code = genderLabels.get(g);
            if (code != null) {
                return code;
            }
            return gender;
        }
        return "";
    }

    /**
     * 获取性别名称，未找到时返回原值
     */
    public static String getGenderLabelOrSelf(String gender) {
        // Unlike getGenderCode, a null or empty input is returned as it is instead of being turned
        // into ""; "f" gives "女".
        if (!TextUtils.isEmpty(gender)) {
            String g = gender.toUpperCase();
            String label = genderLabels.get(g);
            if (label != null) {
                return label;
            }
        }
        return gender;
    }


}
