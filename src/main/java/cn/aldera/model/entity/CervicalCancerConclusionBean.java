/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package cn.aldera.model.entity;

public class CervicalCancerConclusionBean {
}
