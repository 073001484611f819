/*
 * Maps a numeric result code to a Chinese message for display, using a single switch with no
 * shared state.
 */
package cn.aldera.util;

/**
 *
 * 错误码 ---- 提示信息
 */

public class ErrorMessages {
    public static String errorMessage(int errorCode) {
         // The unknown-error text is the starting value, and any unlisted code keeps it, 63007
         // included, because the default branch changes nothing.
         String message="未知错误";
         switch (errorCode) {

             case 0:
                 message="成功";
                 break;
            case 63001:
                message="无效会议";
                break;

             case 63002:
                 message="无效密码";
                 break;

             case 63003:
                 message="需要输入密码";
                break;

             case 63004:
                message="只允许访客";
                break;
             case 63005:
                message="需要安装扩展组件";
                break;
            case 63006:
                message="尚未就绪";
                break;
            case 63008:
                message="DNS解析错误";
                break;

            default:
                break;
        }
        return  message;
    }


}
