/*
 * Lists the message types of the server protocol, each tied to an integer code. fromCode maps a
 * received code back to its constant by scanning all values, and getCode gives the number to send.
 */
package com.meldara.communication.ntrip.server;

public enum EnumZhdServerProtocolType {
    /**
     * 未知协议
     */
    Unknown(0),

    /**
     * 绑定协议
     */
    Bind(1312),

    /**
     * 登录协议
     */
    Login(1313),

    /**
     * 查询协议
     */
    Query(1314),

    /**
     * 状态改变协议
     */
    StateChange(1315),

    /**
     * 质检结果
     */
    QualityCheck(1316),

    /**
     * 剩余到期时间信息
     */
    ExpireInfo(1317);

    public int code;

    /**
     * 构造方法
     *
     * @param code 编号
     */
    EnumZhdServerProtocolType(int code) {
        this.code = code;
    }

    /**
     * 根据编号获取枚举对象
     *
     * @param code 编号
     * @return 枚举对象
     */
    public static EnumZhdServerProtocolType fromCode(final int code) {
        // Unknown is the fallback. A code that no constant carries, such as 9999, returns Unknown,
        // and so does 0 because Unknown holds that code.
        EnumZhdServerProtocolType result = Unknown;
        for (EnumZhdServerProtocolType value : EnumZhdServerProtocolType.values()) {
            // The first match wins. For example, fromCode(1314) stops at Query.
            if (value.code == code) {
                result = value;
                break;
            }
        }
        return result;
    }

    /**
     * 获取编号
     *
     * @return 编号
     */
    public int getCode() {
        return this.code;
    }
}
