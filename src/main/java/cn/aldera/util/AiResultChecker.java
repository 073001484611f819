/*
 * Decides whether an image series carries at least one usable AI conclusion. It parses each
 * entry's JSON conclusion with Gson into a bean chosen by the entry's type, then checks one field
 * of that bean. Types 0, 1 and 2 map to the eye-ground, bone-age and pulmonary-nodule beans, and
 * other types are skipped.
 */
package cn.aldera.util;

import android.text.TextUtils;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.BoneAgeConclusionBean;
import cn.aldera.model.entity.EyeGroundConclusionBean;
import cn.aldera.model.entity.PulmonaryNoduleConclusionBean;

import com.google.gson.Gson;

import java.util.List;

public class AiResultChecker {
    /**
     * Returns true at the first entry that qualifies. A null or empty AI list, or no qualifying
     * entry, gives false. The series bean itself must not be null.
     */
    public static boolean hasAiResult(SeriesEntity.ImageSeriesBean imageSeriesBean) {
        List<SeriesEntity.ImageSeriesBean.AiListBean> aiList = imageSeriesBean.getAiList();
        if (aiList != null && aiList.size() > 0) {
            Gson gson = new Gson();
            for (SeriesEntity.ImageSeriesBean.AiListBean aiListBean : aiList) {
                int type = aiListBean.getType();
                if (type == 0) {
                    EyeGroundConclusionBean eyeGroundConclusionBeanData = gson.fromJson(aiListBean.getConclusion(), EyeGroundConclusionBean.class);
                    // Gson returns null for a null JSON string, so the parsed bean is null-checked
                    // before getData.
                    EyeGroundConclusionBean.DataBean data = eyeGroundConclusionBeanData == null ? null : eyeGroundConclusionBeanData.getData();
                    if (data != null && data.getFields() != null) {
                        return true;
                    }
                } else if (type == 1) {
                    BoneAgeConclusionBean boneAgeConclusionBean = gson.fromJson(aiListBean.getConclusion(), BoneAgeConclusionBean.class);
                    BoneAgeConclusionBean.DataBean data = boneAgeConclusionBean == null ? null : boneAgeConclusionBean.getData();
                    if (data != null && !TextUtils.isEmpty(data.getAge_desc())) {
                        return true;
                    }
                } else if (type == 2) {
                    // Only this branch is wrapped in try. A malformed conclusion, or a null parse
                    // result failing at getData, is printed and the loop moves on to the next
                    // entry.
                    try {
                        PulmonaryNoduleConclusionBean pulmonaryNoduleConclusionBean = gson.fromJson(aiListBean.getConclusion(), PulmonaryNoduleConclusionBean.class);
                        PulmonaryNoduleConclusionBean.DataBean data1 = pulmonaryNoduleConclusionBean.getData();
                        if (data1 != null && data1.getList() != null) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }
}
