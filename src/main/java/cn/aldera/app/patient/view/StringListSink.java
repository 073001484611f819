/*
 * Single callback that hands a list of strings back to its implementer.
 */
package cn.aldera.app.patient.view;

import java.util.List;

public interface StringListSink {

    /**
     * 返回数据
     */
    void onStrings(List<String> list);
}
