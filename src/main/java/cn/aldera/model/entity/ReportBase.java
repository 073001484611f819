/*
 * Read-only accessors: one int status and three strings.
 */
package cn.aldera.model.entity;

public interface ReportBase
{
    int getStatus();

    String getRptTime();

    String getAdtTime();

    String getExamItem();
}
