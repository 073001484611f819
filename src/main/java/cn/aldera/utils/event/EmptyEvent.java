package cn.aldera.utils.event;

/**
 * 空事件
 */
public class EmptyEvent {
}
