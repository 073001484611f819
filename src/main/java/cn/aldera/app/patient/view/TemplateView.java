package cn.aldera.app.patient.view;

import cn.aldera.model.entity.TemplateItemBean;
import cn.aldera.view.ErrorCallback;

import java.util.List;
import java.util.Map;

/**
 * Three template groups (public, hospital and user), each a map keyed by an integer to its items.
 */
public interface TemplateView extends ErrorCallback {

    void showPublicTemplates(Map<Integer, List<TemplateItemBean>> templateData);

    void showHospitalTemplates(Map<Integer, List<TemplateItemBean>> templateData);

    void showUserTemplates(Map<Integer, List<TemplateItemBean>> templateData);
}
