/*
 * A plain mutable float rectangle with public edges. All four edges start at zero until set, and
 * it prints in a readable form.
 */
package cn.dravelin.gusture.entity;

/**
 * 浮点矩形（图像坐标），用作多边形的外接矩形
 */
public class RectFx {

    public float left;
    public float top;
    public float right;
    public float bottom;

    @Override
    public String toString() {
        return "RectFx(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
