/*
 * Saves or reloads drawing annotations for one study and series, chosen by the HANDLE_LITS extra
 * of the start intent. SAVE_LITS stores the serialized Image_List through DrawDataManager and then
 * empties ShapeStore. READ_LITS loads the stored data and posts the series id on the event bus.
 * Any other value does nothing.
 */
package cn.aldera.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.gesture.model.ShapeStore;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.image.overlay.DrawDataManager;
import cn.aldera.util.EventBusUtils;

import java.util.ArrayList;

public class SaveDrawCacheService extends Service {
    @NonNull
    private String TAG = SaveDrawCacheService.class.getSimpleName();
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent==null){
            // A restart after the process was killed delivers a null intent, which is ignored.
            return START_STICKY;
        }
        String handle =intent.getStringExtra("HANDLE_LITS");
        if(handle.equals("SAVE_LITS")){
            ArrayList lists = (ArrayList) intent.getSerializableExtra("Image_List");
            String studyId =intent.getStringExtra("STUDY_ID");
            String seriesId =intent.getStringExtra("SERIES_ID");
            DrawDataManager.saveDrawData(lists,studyId,seriesId);
            // Clearing the shapes and flags after saving means the next series starts from an
            // empty store.
            ShapeStore.clearAll();
            ShapeStore.flags.clear();
        }else if(handle.equals("READ_LITS")){
            String studyId =intent.getStringExtra("STUDY_ID");
            String seriesId =intent.getStringExtra("SERIES_ID");
            DrawDataManager.loadDrawData(studyId,seriesId);
            EventBusUtils.postStringEvent(seriesId);
            LogUtils.debug(TAG,TAG+" seriesId"+seriesId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
