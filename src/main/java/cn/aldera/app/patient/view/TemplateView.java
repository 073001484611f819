package cn.aldera.app.patient.view;

import cn.aldera.model.entity.TemplateItemBean;
import cn.aldera.view.ErrorCallback;

import java.util.List;
import java.util.Map;

/**
 * Three template groups, each a map keyed by an integer to its items.
 */
public interface TemplateView extends ErrorCallback {

    void showTemplatesA(Map<Integer, List<TemplateItemBean>> templateData);

    void showTemplatesB(Map<Integer, List<TemplateItemBean>> templateData);

    void showTemplatesC(Map<Integer, List<TemplateItemBean>> templateData);
}
