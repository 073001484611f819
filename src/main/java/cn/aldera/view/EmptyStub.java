/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.aldera.view;

class EmptyStub {}
