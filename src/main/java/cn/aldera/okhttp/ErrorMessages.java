/*
 * Maps server error-code strings to Chinese messages for the user, with getPreparingMessage
 * returning a fixed notice. getErrorMessage returns the generic timeout-retry text for null, for
 * 200006 and for any unlisted code.
 */
package cn.aldera.okhttp;

public class ErrorMessages {

    public static String getPreparingMessage() {
        return "数据准备中，请稍后重试!";
    }

    public static String getErrorMessage(String errorCode) {
        if (errorCode == null) {
            return "网络超时,请稍后重试";
        }
        // 200009 shares its message with 200013, and 200011 with 100011. Case labels match
        // regardless of their order, so 109996, listed after default, still gets its own text.
        switch (errorCode) {
            case "200001":
                return "密码错误";
            case "200002":
                return "手机号错误";
            case "200003":
                return "该手机号已存在";
            case "200004":
                // Differs from the final fallback only by its full-width comma.
                return "网络超时，请稍后重试";
            case "200005":
                return "获取验证码次数过多";
            case "200020":
                return "未缴费，请缴费后查看";
            case "200023":
                return "验证码不正确";
            case "200006":
                break;
            case "200007":
                return "超过修改次数限制，不能进行修改操作";
            case "200008":
                return "非医生本人不能进行操作";
            case "200009":
            case "200013":
                return "该检查缺少关键信息，请患者本人扫描二维码补充关键信息后再使用";
            case "200010":
                return "没有操作权限";
            case "200011":
            case "100011":
                return "验证码不正确，请重新输入";
            case "200012":
                return "您的账号长时间未登录\n或在其他设备登录\n请重新登录";
            case "200014":
                return "分享链接失效";
            case "200018":
                return "账户已被禁用，请联系管理员";
            case "200019":
                return "原密码错误";
            case "200022":
                return "请输入授权码";
            case "200031":
                return "审核时间已超过七天，非质控医生无权修改";
            case "201001":
                return "数据状态不一致，请刷新";

            case "202000":
                return "用户已锁定";

            default:
                break;
            case "109996":
                return "实名认证中";
        }
        return "网络超时,请稍后重试";
    }

}
