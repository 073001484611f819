/*
 * Loads a hospital's config and routes the result to one of two sinks. Each constructor sets only
 * one sink, and ConfigCallback reads isHostConfig to choose a sink, so the flag must match the
 * sink that was supplied.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.presenter.contract.ReportResultView;
import cn.aldera.app.patient.view.ErrorSink;
import cn.aldera.app.patient.view.StringListSink;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

public class ConfigPresenter implements ReportResultView  {

    ErrorSink hostView;
    StringListSink wordsView;
    boolean isHostConfig = false;

    public ConfigPresenter(StringListSink view) {
        this.wordsView = view;
    }

    @Override
    public void loadHospitalConfig(String hospitalCode) {
        // The hospital code is used as the config request's first parameter.
        ApiProvider.getDefaultApi().getHospitalConfigWithToken(hospitalCode, UserSession.getToken2()).enqueue(new ConfigCallback(this));
    }

    public ConfigPresenter(ErrorSink view, boolean isConfig) {
        this.hostView = view;
        this.isHostConfig = isConfig;
    }
}
