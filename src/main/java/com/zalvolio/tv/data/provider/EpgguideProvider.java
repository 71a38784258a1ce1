/*
 * Reads and replaces the stored program guide entries through the AppDatabase epgguide DAO, with
 * get and save doing their database work on AsyncTask's background executor.
 */
package com.zalvolio.tv.data.provider;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zalvolio.domain.data.AppDatabase;
import com.zalvolio.domain.model.Epgguide;

import java.util.List;

public class EpgguideProvider {
    public Context context;

    public EpgguideProvider(Context context) {
        this.context = context;
    }

    public void get(EpgguideCallback epgguideCallback){
        // The callback runs on the background thread, not on the UI thread.
        AsyncTask.execute(() -> {
            List<Epgguide> epgguides = getAll();
            epgguideCallback.onGetAllCallback(epgguides);
        });
    }

    /**
     * This database read is synchronous and runs on the calling thread.
     */
    public List<Epgguide> getAll(){
        return AppDatabase.getInstance(this.context).epgguideDbo().getAll();
    }

    public void save(List<Epgguide> epgguides){
        try {
            AsyncTask.execute(() -> {
                // Deleting before inserting means the saved list replaces every earlier entry.
                AppDatabase.getInstance(this.context).epgguideDbo().deleteAll();
                AppDatabase.getInstance(this.context).epgguideDbo().insertAll(epgguides);
            });
        } catch (Exception e){
            Log.e("EpgguideProvider", e.getMessage(), e);
        }
    }

    public interface EpgguideCallback{
        void onGetAllCallback(List<Epgguide> epgguide);
    }
}
