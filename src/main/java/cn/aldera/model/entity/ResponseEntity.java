/*
 * Carries a service response on top of the inherited code and message. Lombok generates the
 * accessors and an equals/hashCode that also folds in the parent's result. getData is written by
 * hand, so Lombok skips its own getter and every getData call goes through the string conversion.
 */
package cn.aldera.model.entity;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.okhttp.entity.BaseResponse;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class ResponseEntity extends BaseResponse implements Serializable {

    // declaration order sets the order used by equals and hashCode
    private String subCode;
    private Object data;
    private String debugMsg;
    private String traceId;
    private Long timestamp;
    private String noticeContent;
    private String logId;

    public ResponseEntity() {
    }

    /**
     * Sets every field except timestamp, which stays null; data arrives as a String, so getData
     * returns it unchanged for objects built here.
     */
    public ResponseEntity(String code, String subCode,
                          String message, String data,
                          String debugMsg, String noticeContent, String traceId, String logId) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.debugMsg = debugMsg;
        this.noticeContent = noticeContent;
        this.subCode = subCode;
        this.traceId = traceId;
        this.logId = logId;
    }

    // non-string payloads are returned as JSON
    public String getData() {
        if (data instanceof String) {
            return String.valueOf(data);
        }
        return GsonUtils.toJson(data);
    }

    @Override
    public String toString() {
        // Covers only code, message, data, debugMsg, noticeContent and subCode, leaving out
        // traceId, logId and timestamp.
        return "\"ResponseEntity\": {\"code\": \"" + code + "\", \"message\": \"" + message + "\", \"data\": \"" + data
                + "\", \"debugMsg\": \"" + debugMsg + "\", \"noticeContent\": \"" + noticeContent
                + "\", \"subCode\": \"" + subCode + "\"}";
    }
}
