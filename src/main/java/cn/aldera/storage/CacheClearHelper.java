/*
 * Runs CacheCleaner.clearExternalCache on an AsyncTask background thread. Then, on the main
 * thread, it empties DrawDataCache, posts a default event through EventBusUtils and notifies the
 * optional listener. onClearStart fires before the background work, and onClearFinished fires
 * after the follow-up steps.
 */
package cn.aldera.storage;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import cn.aldera.cache.DrawDataCache;
import cn.aldera.util.EventBusUtils;

/**
 * 清除缓存工具类
 * <p/>
 */
public class CacheClearHelper {

    public static void clearCache() {
        // A new task is needed per call, since an AsyncTask instance can execute only once; a null
        // listener just skips the callbacks.
        new ClearCacheTask(null).execute();
    }

    public static void clearCacheWithListener(CacheClearListener listener) {
        new ClearCacheTask(listener).execute();
    }

    public interface CacheClearListener {
        void onClearStart();

        void onClearFinished();
    }

    static class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        CacheClearListener listener;

        public ClearCacheTask(CacheClearListener listener) {
            this.listener = listener;
        }

        @Nullable
        @Override
        protected Void doInBackground(Void... params) {
            CacheCleaner.clearExternalCache();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onClearStart();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs only after the file deletion has finished, so the in-memory cache and the event
            // follow the disk state.
            DrawDataCache.deleteAllCache();
            EventBusUtils.postDefaultEvent();
            if (listener != null) {
                listener.onClearFinished();
            }
        }
    }
}
