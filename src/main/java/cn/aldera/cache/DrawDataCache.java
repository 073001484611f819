/*
 * Caches the shapes drawn on images in a greenDAO table, keyed by image uuid and grouped by study
 * and series, with each DrawData stored as UTF-8 JSON bytes. insertDrawData replaces a whole study
 * and series group inside one transaction. queryDrawData reads a group back into a map, and
 * deleteAllCache empties the table. Every method fetches the DAO from the GreenDaoHelper
 * singleton's session.
 */
package cn.aldera.cache;

import cn.aldera.common2.db.GreenDaoHelper;
import cn.aldera.common2.greendao.entity.DrawDataEntity;
import cn.aldera.common2.greendao.entity.DrawDataEntityDao;
import cn.aldera.okhttp.GsonHolder;
import cn.dravelin.gusture.entity.DrawData;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图像上绘制的标注（DrawData）的本地缓存：表DRAW_DATA_ENTITY，每张图像一行，data为DrawData的json
 */
public class DrawDataCache {

    private static DrawDataEntityDao dao() {
        return GreenDaoHelper.getInstance().getSession().getDrawDataEntityDao();
    }

    /**
     * 用map（imageUuid -> DrawData）替换该检查、该序列已存的全部标注；map为空时只清除
     */
    public static void insertDrawData(final HashMap<String, DrawData> map, final String studyUid,
                                      final String seriesUid) {
        final DrawDataEntityDao dao = dao();
        // The delete and the inserts commit together, so a failure part way keeps the rows that
        // were there before.
        dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                dao.queryBuilder()
                        .where(DrawDataEntityDao.Properties.studyUuid.eq(studyUid),
                                DrawDataEntityDao.Properties.seriesUuId.eq(seriesUid))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                // An empty map inserts nothing, which leaves only the delete.
                for (Map.Entry<String, DrawData> entry : map.entrySet()) {
                    // This is the same encoding queryDrawData decodes with, UTF-8 JSON.
                    byte[] data = GsonHolder.gson.toJson(entry.getValue()).getBytes(StandardCharsets.UTF_8);
                    // IMAGE_UUID is unique: a row of the same image under another series is replaced.
                    dao.insertOrReplace(new DrawDataEntity(null, entry.getKey(), studyUid, seriesUid, data));
                }
            }
        });
        // The bulk delete skips greenDAO's identity scope. detachAll drops the cached entities so
        // later queries read the table as it now is.
        dao.detachAll();
    }

    /**
     * 该检查、该序列已存的标注，imageUuid -> DrawData；没有时为空map
     */
    public static Map<String, DrawData> queryDrawData(String studyUid, String seriesUid) {
        List<DrawDataEntity> entities = dao().queryBuilder()
                .where(DrawDataEntityDao.Properties.studyUuid.eq(studyUid),
                        DrawDataEntityDao.Properties.seriesUuId.eq(seriesUid))
                .list();
        Map<String, DrawData> result = new HashMap<>();
        for (DrawDataEntity entity : entities) {
            // Rows without data are skipped rather than handed to Gson.
            if (entity.getData() == null) {
                continue;
            }
            String json = new String(entity.getData(), StandardCharsets.UTF_8);
            result.put(entity.getImageUuid(), GsonHolder.gson.fromJson(json, DrawData.class));
        }
        return result;
    }

    /**
     * 清除全部标注缓存
     */
    public static void deleteAllCache() {
        // Removes every row, for all studies and series.
        dao().deleteAll();
    }
}
