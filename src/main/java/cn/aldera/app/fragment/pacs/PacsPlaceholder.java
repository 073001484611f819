/*
 * Empty public class in this package, with no fields or methods.
 */
package cn.aldera.app.fragment.pacs;

public class PacsPlaceholder {
}
