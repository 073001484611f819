package cn.aldera.app.view;

/**
 * placeholder class
 */
class Placeholder {}
