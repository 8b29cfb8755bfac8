package com.selvevik.game.api.connector;

/**
 * Callback that reports the user's agreement state as a code, a data value and a message.
 */
public interface IPrivateData {
    /**
     * 用户是否同意协议
     *
     * @param code 状态码
     * @param data 数据
     * @param msg  返回的信息
     */
    void isOpen(int code, int data, String msg);


}
