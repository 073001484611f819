/*
 * Holds mutable static viewer state shared by the process: flip flags, playback rate and frame
 * interval, image indices, rotation and an active index starting at -1.
 */
package app.gesture.model;

public class DrawState {

    // 是否水平翻转
    public static boolean horizontalFlip = false;

    // 是否垂直翻转
    public static boolean verticalFlip = false;
    public static boolean enabled = true;

    // 自动播放的帧率（每秒帧数）
    public static int framesPerSecond = 0;

    // 最后一张图像的序号
    public static int lastImageIndex;

    //当前显示的图像序号
    public static int imageIndex = 0;

    // 播放速度拖动条的最大进度
    public static int maxSpeedProgress = 19;

    // 旋转角度
    public static float rotation;

    // 两帧之间的间隔（毫秒）
    public static float frameIntervalMs = 1000f;

    //判断是否存在选择的ID状态
    public static int activeIndex = -1;

}
