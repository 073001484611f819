/*
 * Declares a package-private class with no fields or methods.
 */
package cn.aldera.app.adapter;

class EmptyMarker {
}
