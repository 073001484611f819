/*
 * Maps three-digit numeric country codes to Chinese display names, filling the shared table lazily
 * on the first lookup.
 */
package cn.aldera.app.util;

import java.util.HashMap;

public class CountryCodes {
    public static HashMap<String, String> countryNames;
    private static void initCountryNames(){
        if(countryNames == null){
            countryNames = new HashMap<>();
            countryNames.put("156","中国");
            countryNames.put("410","韩国");
            countryNames.put("840","美国");
            countryNames.put("000","其他");
            countryNames.put("826", "英国");
        }
    }
    /**
     * Codes missing from the table, including null, yield null rather than a default name.
     */
    public static String getCountryName(String countryCode){
        initCountryNames();
        return countryNames.get(countryCode);
    }
}
