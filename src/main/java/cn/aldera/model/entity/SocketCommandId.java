/*
 * Integer command identifiers. Each request and its response take consecutive numbers, grouped in
 * blocks for connection, push and heartbeat.
 */
package cn.aldera.model.entity;

public class SocketCommandId {
    public static final int COMMAND_AUTH = 100000;//鉴权请求
    public static final int COMMAND_STOP = 100001;//断开连接
    public static final int COMMAND_STUDY_REQ = 200001;//推送请求
    public static final int COMMAND_STUDY_RESP = 200002;//推送响应
    public static final int COMMAND_HEART_REQ = 500000;//心跳请求
    public static final int COMMAND_HEART_RESP = 500001;//心跳响应
}
