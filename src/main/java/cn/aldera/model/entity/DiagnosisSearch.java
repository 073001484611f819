/*
 * Holds the filter values of a diagnosis search; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package cn.aldera.model.entity;

import java.util.List;

import lombok.Data;

@Data
public class DiagnosisSearch {
    /**
     * Text filters start as "" rather than null, while modality and modalityList start null and
     * state starts at -1.
     */
    private String hospitalCode = "";
    private String patNo = "";
    private String studyNo = "";
    private String patName = "";
    private String clinicId = "";
    private String clinicSource = "";
    private String beginDate = "";
    private String endDate = "";
    private String modality;
    private List<CheckEntity> modalityList;
    private int hospitalIndex = 0;
    private int patSourceIndex = 0;
    private int pacsStatusIndex = 0;
    private String hospitalName = "";
    private int state = -1;
}
