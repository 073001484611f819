/*
 * Lombok data holder for a token, an open ID and an access token.
 */
package cn.aldera.app.user;

import lombok.Data;

@Data
public class WXUserInfo {
    private String token;
    private String openId;
    private String accessToken;
}
