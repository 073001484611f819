/*
 * Declares an empty public class that holds no state or behavior.
 */
package cn.aldera.app.fragment.diagnosis;

public class DiagnosisFragmentHelper {
}
