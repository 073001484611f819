/*
 * Single-method contract for reacting to a back press with a boolean answer.
 */
package cn.aldera.app.fragment;

public interface BackInterceptor {

    boolean onBackPressed();

}
