/*
 * Holds login input and builds the JSON request body by hand. mobile is written every time, while
 * deviceId, password and verifyCode are each written only when non-null and non-empty.
 */
package cn.aldera.model.entity;

import com.google.gson.JsonObject;

public class UserLoginModel {

  private String mobile;
  private String password;
  private String verifyCode;
  private String deviceId;

  public UserLoginModel() {
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getMobile() {
    return mobile;
  }

  public String getPassword() {
    return password;
  }

  public String getVerifyCode() {
    return verifyCode;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setVerifyCode(String verifyCode) {
    this.verifyCode = verifyCode;
  }

  /**
   * JsonObject keeps insertion order, so with deviceId "d1", mobile "m", password "" and
   * verifyCode "v" the output is {"deviceId":"d1","mobile":"m","verifyCode":"v"}.
   */
  public String toJsonString() {

    JsonObject jsonObject = new JsonObject();
    if (deviceId != null && !deviceId.isEmpty()) {
      jsonObject.addProperty("deviceId", deviceId);
    }
    jsonObject.addProperty("mobile", mobile);
    if (password != null && !password.isEmpty()) {
      jsonObject.addProperty("password", password);
    }
    if (verifyCode != null && !verifyCode.isEmpty()) {
      jsonObject.addProperty("verifyCode", verifyCode);
    }
    return jsonObject.toString();
  }

  /**
   * Takes its parameters in the order mobile, password, verifyCode, deviceId; the body assigns
   * deviceId first, and the assignment order has no effect.
   */
  public UserLoginModel(String mobile, String password, String verifyCode, String deviceId) {
    this.deviceId = deviceId;
    this.mobile = mobile;
    this.password = password;
    this.verifyCode = verifyCode;
  }

}
