package app.gesture.model;

public class DrawState {

    // 当前正在绘制或者移动...
    public static boolean isDrawing = false;

    // 当前正在绘制或者移动...
    public static boolean isMoving = false;
    public static boolean enabled = true;

    // 绘画模式 -1，1， 2，3，4 0 无（没有选择模式的）
    public static int mode = 0;

    // 可以优化为使用mode
    public static int previousMode;

    //当前选中的绘制工具
    public static int toolType = 0;

    // 小点点的最小大小
    public static int minSize = 19;

    // 缩放的大小
    public static float scale;

    // 最大长度大小～～～～
    public static float maxLength = 1000f;

    //判断是否存在选择的ID状态
    public static int activeIndex = -1;

}
