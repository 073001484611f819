/*
 * Keeps per-key lists of AIOvalCircle shapes in one static map shared by the process; clearAll
 * removes every key at once.
 */
package app.gesture.model;

import cn.dravelin.gusture.entity.AIOvalCircle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 椭圆形集合类
 */
public class AIOvalCircleStore {

    //当前键值
    public static String currentKey = "";

    //椭圆集合
    public static HashMap<String, ArrayList<AIOvalCircle>> ovalCircles = new HashMap<>();


    //清空所有缓存的数据
    public static void clearAll() {
        ovalCircles.clear();
    }
}
