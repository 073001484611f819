/*
 * One-method contract: release takes nothing and returns nothing.
 */
package cn.aldera.app.presenter.contract

interface Releasable {

    fun release()

}
