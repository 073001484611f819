/*
 * Lets greenDAO keep a List<String> in one String column as a JSON array, written by
 * GsonUtils.toJson and read back by GsonUtils.fromJsonToList.
 */
package cn.aldera.common2.converter;

import android.text.TextUtils;

import cn.aldera.common2.log.GsonUtils;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 对象转化
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    /**
     * 将数据库存储的json字符串转换成List
     *
     * @param databaseValue String
     * @return 字符串列表
     */
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // Null or empty text returns null, while non-empty text that fails to parse returns an
        // empty list from GsonUtils.fromJsonToList.
        if (!TextUtils.isEmpty(databaseValue)) {
            return GsonUtils.fromJsonToList(databaseValue, String.class);
        }
        return null;
    }

    /**
     * 将列表转换成String，以便存入数据库
     *
     * @param entityProperty List<String>
     * @return json字符串
     */
    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }
}
