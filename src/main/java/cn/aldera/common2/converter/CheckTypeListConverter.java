/*
 * Lets greenDAO store a list of CheckBean.TypeListBean in one String column by writing it as JSON
 * through GsonUtils and reading it back with the element class given to GsonUtils.fromJsonToList.
 */
package cn.aldera.common2.converter;

import android.text.TextUtils;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.model.CheckBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 对象转化
 */
public class CheckTypeListConverter implements PropertyConverter<List<CheckBean.TypeListBean>, String> {

    /**
     * 将数据库存储的json字符串转换成List
     *
     * @param databaseValue String
     * @return 检查类型列表
     */
    @Override
    public List<CheckBean.TypeListBean> convertToEntityProperty(String databaseValue) {
        // A null or empty column value yields null rather than an empty list, so code reading this
        // property has to handle null.
        if (!TextUtils.isEmpty(databaseValue)) {
            return GsonUtils.fromJsonToList(databaseValue, CheckBean.TypeListBean.class);
        }
        return null;
    }

    /**
     * 将列表转换成String，以便存入数据库
     *
     * @param entityProperty List<CheckBean.TypeListBean>
     * @return json字符串
     */
    @Override
    public String convertToDatabaseValue(List<CheckBean.TypeListBean> entityProperty) {
        return GsonUtils.toJson(entityProperty);
    }
}
