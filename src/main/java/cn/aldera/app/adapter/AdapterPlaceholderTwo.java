/*
 * Declares a second empty package-private class with no declared members.
 */
package cn.aldera.app.adapter;

class AdapterPlaceholderTwo {
}
