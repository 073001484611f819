/*
 * Empty marker interface; implementing it adds no members at all.
 */
package cn.aldera.app.presenter.contract

interface PresenterMarker
