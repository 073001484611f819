/*
 * Passes a patient detail bean to subscribers as is. toString embeds the bean's own toString
 * output, so the log shape depends on that class.
 */
package cn.aldera.utils.event;

import cn.aldera.model.entity.PatDetailInfoBean;

public class PatDetailInfoEvent {
    private PatDetailInfoBean patDetailInfoBean;

    public PatDetailInfoEvent(PatDetailInfoBean patDetailInfoBean) {
        this.patDetailInfoBean = patDetailInfoBean;
    }

    public PatDetailInfoBean getPatDetailInfoBean() {
        return patDetailInfoBean;
    }

    @Override
    public String toString() {
        return "\"PatDetailInfoEvent\": {" +
                "\"patDetailInfoBean\": " + patDetailInfoBean +
                "}";
    }
}
