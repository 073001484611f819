/*
 * Holds one public string field, which is read and written directly without accessors.
 */
package cn.aldera.model.entity;

public class StudyUIdEntity {
    public String generEncodeStudyId;
}
