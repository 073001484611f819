/*
 * Generic base for ItemSelectView presenters that only stores the SeriesListView its subclasses
 * report to.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.presenter.contract.ItemSelectView;
import cn.aldera.app.patient.view.SeriesListView;

public abstract class BasePresenter<T> implements ItemSelectView<T> {

  protected SeriesListView view;

  public BasePresenter(SeriesListView view) {
    this.view = view;
  }
}
