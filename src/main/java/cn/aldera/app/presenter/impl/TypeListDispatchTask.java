/*
 * Runnable posted to the main thread that hands the computed type list, which may be null, to the
 * owner's search view.
 */
package cn.aldera.app.presenter.impl;

import java.util.List;

class TypeListDispatchTask implements Runnable {
    final SearchPresenterImpl owner;
    final List typeList;

    TypeListDispatchTask(SearchPresenterImpl owner, List typeList) {
        this.owner = owner;
        this.typeList = typeList;
    }

    @Override
    public void run() {
        owner.searchView.showTypes(typeList);
    }
}
