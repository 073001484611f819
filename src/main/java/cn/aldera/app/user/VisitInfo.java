/*
 * Holds four string fields with Lombok accessors; isEmpty is true when any one of them is empty,
 * not only when all are.
 */
package cn.aldera.app.user;

import cn.aldera.util.StringUtils;

import lombok.Data;

@Data
public class VisitInfo {
    private String sk;
    private String si;
    private String qk;
    private String qi;

    public boolean isEmpty() {
        return StringUtils.isEmpty(sk) || StringUtils.isEmpty(si)
                || StringUtils.isEmpty(qk) || StringUtils.isEmpty(qi);
    }
}
