/*
 * Lets greenDAO persist a QrCodeEntity as a JSON String column, serialising with GsonUtils.toJson
 * and parsing back with GsonUtils.fromJson.
 */
package cn.aldera.common2.converter;

import android.text.TextUtils;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.log.GsonUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 对象转化
 */
public class QrCodeConverter implements PropertyConverter<QrCodeEntity, String> {

    /**
     * 将数据库存储的json字符串转换成QrCodeEntity
     *
     * @param databaseValue String
     * @return QrCodeEntity
     */
    @Override
    public QrCodeEntity convertToEntityProperty(String databaseValue) {
        // Null or empty text gives null, and malformed JSON also ends as null because
        // GsonUtils.fromJson catches parse exceptions.
        if (!TextUtils.isEmpty(databaseValue)) {
            return GsonUtils.fromJson(databaseValue, QrCodeEntity.class);
        }
        return null;
    }

    /**
     * 将QrCodeEntity转换成String，以便存入数据库
     *
     * @param entityProperty QrCodeEntity
     * @return json字符串
     */
    @Override
    public String convertToDatabaseValue(QrCodeEntity entityProperty) {
        // A null entity is stored as a null column value, since GsonUtils.toJson returns null for
        // null input.
        return GsonUtils.toJson(entityProperty);
    }
}
