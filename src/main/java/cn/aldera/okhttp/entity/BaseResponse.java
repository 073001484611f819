/*
 * Holds the code and message fields that response classes share by extending this type. Equality
 * and hashing use only those two fields, with null handled on both sides. Fields added by a
 * subclass are therefore ignored, and because the check is instanceof, a subclass instance can
 * equal a plain BaseResponse with the same code and message.
 */
package cn.aldera.okhttp.entity;

import java.io.Serializable;

/**
 * 接口返回的公共部分：状态码与提示信息
 */
public class BaseResponse implements Serializable {

    protected String code;
    protected String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseResponse)) {
            return false;
        }
        BaseResponse that = (BaseResponse) o;
        // Two null codes or two null messages count as equal.
        return (code == null ? that.code == null : code.equals(that.code))
                && (message == null ? that.message == null : message.equals(that.message));
    }

    @Override
    public int hashCode() {
        int result = code == null ? 0 : code.hashCode();
        // Null fields count as 0, so an instance with both fields null hashes to 0.
        return 31 * result + (message == null ? 0 : message.hashCode());
    }
}
