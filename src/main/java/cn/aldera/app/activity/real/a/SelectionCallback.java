/*
 * Callback contract for reporting a chosen entry's code, name, level and headLatter.
 */
package cn.aldera.app.activity.real.a;

public interface SelectionCallback {
    void onSelected(String code,String name,int level,String headLatter);
}
