/*
 * Repeats ReportBase's four accessors, adds two more, and does not extend it.
 */
package cn.aldera.model.entity;

public interface ReportPacsBase
{

    int getStatus();

    String getRptTime();

    String getAdtTime();

    String getExamItem();

    String getReturnDoctor();

    String getReturnTime();
}
