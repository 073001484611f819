/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package cn.aldera.app.presenter.contract;

public interface EmptyContract {
}
