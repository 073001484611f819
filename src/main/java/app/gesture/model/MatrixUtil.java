package app.gesture.model;

import android.graphics.Matrix;
import android.view.MotionEvent;

import cn.dravelin.gusture.entity.Point;

public class MatrixUtil {
    
    /**
     * This matrix and value array are shared scratch space, so these methods are not safe to call
     * from several threads at once.
     */
    private static Matrix tempMatrix = new Matrix();// 关于内存的优化～～
    private static float[] matrixValues = new float[9];

    public static float[] mapEventPoint(MotionEvent e, Matrix matrix) {
        float[] floats = new float[2];
        floats[0] = e.getX();
        floats[1] = e.getY();
        MatrixUtil.mapPointsInverse(floats, floats, matrix);
        return floats;

    }

    /**
     * 使用矩阵的逆矩阵映射点位
     * @param src 原始的数据
     * @param dest 转换后的数据
     * @param matrix 矩阵  ； DrawMatrix
     * @return 成功
     */
    public static boolean mapPointsInverse(float[] src,float[] dest,Matrix matrix) {
        if (dest.length != src.length) {
            return false;
        }
        matrix.invert(tempMatrix);
        tempMatrix.mapPoints(dest, src);
        return true;
    }

    public static float viewToImageLength(float value,Matrix matrix) {
        matrix.getValues(matrixValues);
        // Work out the scale factor from the matrix
        float scale = (float) Math.sqrt((float) Math.pow(matrixValues[Matrix.MSCALE_X], 2) + (float) Math.pow(matrixValues[Matrix.MSKEW_Y], 2));
        // A zero scale returns the value unchanged, so there is no division by zero.
        if (0 == scale) {
            return value;
        }
        return value / scale;
    }

    public static boolean mapPoints(float[] src,float[] dest,Matrix matrix)  {
        if(dest.length != src.length){
            return false;
        }
        matrix.mapPoints(dest, src);

        return true;

    }


    public static Point mapPoint(Point src,Matrix matrix)  {
        float[] floats = new float[]{src.x, src.y};
        matrix.mapPoints(floats, floats);
        return new Point(floats[0],floats[1]);

    }
    
    /**
     * This is the reverse of viewToImageLength: it multiplies by the scale instead of dividing.
     */
    public static float imageToViewLength(float value, Matrix matrix) {
        matrix.getValues(matrixValues);
        // Work out the scale factor from the matrix
        float scale = (float) Math.sqrt((float) Math.pow(matrixValues[Matrix.MSCALE_X], 2) + (float) Math.pow(matrixValues[Matrix.MSKEW_Y], 2));
        return value * scale;
    }
	
}
