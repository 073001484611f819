/*
 * Two static, mutable strings shared across the process, each initialised empty.
 */
package cn.aldera.app.fragment;

public class FragmentKeysL {
    public static String firstValue = "";
    public static String secondValue = "";
}
