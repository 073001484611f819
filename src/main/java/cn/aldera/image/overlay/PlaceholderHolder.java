/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package cn.aldera.image.overlay;

class PlaceholderHolder {
}
