/*
 * Declares an empty package-private class with no members.
 */
package cn.aldera.image.net;

class EmptyPlaceholder {
}
