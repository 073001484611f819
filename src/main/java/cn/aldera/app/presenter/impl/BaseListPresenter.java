/*
 * Holds the SeriesView that subclasses, which implement StudySearchView, deliver their results to.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.presenter.contract.StudySearchView;
import cn.aldera.app.view.SeriesView;

public abstract class BaseListPresenter implements StudySearchView {

  protected SeriesView view;

  public BaseListPresenter(SeriesView view) {
    this.view = view;
  }

}
