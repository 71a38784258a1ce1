/*
 * Loads the radio station list for a FragmentActivity from the radio API or the local content
 * cache, then groups it by category with favorites taken from the history store. getChannels picks
 * the network when TimeCompare.isBefore holds for the last radio sync and the refresh hours, and
 * picks the cache otherwise. The cache falls back to the network when it is empty or fails.
 * Network results are delivered and cached only when AppSync.validation returns false.
 * updateCallback routes the validation outcomes to user validation, the error dialog or finishing
 * the activity.
 */
package com.zalvolio.tv.data.factory;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zalvolio.api.model.RadioResponse;
import com.zalvolio.api.provider.RadioProvider;
import com.zalvolio.api.provider.UserProvider;
import com.zalvolio.domain.data.provider.ContentCacheProvider;
import com.zalvolio.domain.factory.AppSync;
import com.zalvolio.domain.factory.ContentType;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.model.Contents;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Radio;
import com.zalvolio.entity.User;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.util.TimeCompare;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialog;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.zalvolio.tv.util.update.UpdateCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import unnamed.RadioSaveCallback;
import unnamed.RadioTypeToken;

public class RadioFactory {

    // region Declarations

    public final FragmentActivity activity;
    public final RadioProvider radioProvider;
    public final ContentCacheProvider contentCache;
    public final UserPrefs userPrefs;
    /**
     * Keyed by radio ID and null until loadFavoriteIds first runs.
     */
    public HashMap<String, Boolean> favoriteStates;

    /**
     * Passed to AppSync.validation with each network response. A user check goes to validateUser,
     * cancel and APK download finish the activity with a result, and a failure shows the error
     * dialog.
     */
    public final UpdateCallback updateCallback = new UpdateCallback() {
        @Override
        public void needCheckUser(User lastEntity) {
            validateUser(lastEntity);
        }

        @Override
        public void onUpdateCancel() {
            finishWithResult();
        }

        @Override
        public void onUpdateFailure(Exception ex) {
            showErrorDialog(ex.getMessage());
        }

        @Override
        public void onUpdateDownloadApk() {
            finishWithResult();
        }
    };

    // endregion

    // region Constructor

    public RadioFactory(FragmentActivity activity) {
        this.activity = activity;
        this.radioProvider = new RadioProvider(activity);
        // This factory builds its own UserPrefs, which holds the last radio sync time read by
        // getChannels and written by saveRadios.
        this.userPrefs = new UserPrefs(activity);
        this.contentCache = new ContentCacheProvider(activity);
    }

    // endregion

    // region Methods

    public void getChannels(RadioProvider.OnRadioProviderListener listener) {
        int hoursToRefreshContent = MainApplication.getSyncTimeToContent();

        if (TimeCompare.isBefore(userPrefs.getLastSyncRadio(), hoursToRefreshContent)) {
            fetchRadiosRemote(listener);
        } else {
            loadCachedRadios(listener);
        }
    }

    // endregion

    // region Private Methods

    public final void fetchRadiosRemote(RadioProvider.OnRadioProviderListener listener) {
        radioProvider.get(new RadioProvider.OnRadioProviderCallback() {
            @Override
            public void onRadioProviderSuccess(RadioResponse data) {

                // When validation returns true, nothing reaches the listener and nothing is saved.
                // The caller then gets neither success nor failure from this response.
                if(!AppSync.validation(activity, data.getUser(), updateCallback))
                {
                    listener.onRadioProviderSuccess(data.getRadios());
                    // mapRadios then marks favorites on the same Radio objects already given in
                    // the flat list.
                    listener.onRadioProviderSuccess(mapRadios(data.getRadios()));

                    saveRadios(data.getRadios());
                }
            }

            @Override
            public void onRadioProviderFailure(String error) {
                listener.onRadioProviderFailure(error);
            }
        });
    }

    public final void loadCachedRadios(RadioProvider.OnRadioProviderListener listener) {
        try {
            // Each cached body is parsed as one Radio.
            final Type radioListType = new TypeToken<Radio>() {
            }.getType();
            final Gson gson = new Gson();

            contentCache.fetchAll(ContentType.RADIO, new ContentCacheProvider.Listener() {
                @Override
                public void onError(Exception error) {
                    fetchRadiosRemote(listener);
                }

                @Override
                public void onFetchSuccess(List<Contents> data) {
                    // No adult or children flag check is made here, so any non-empty cache is
                    // used.
                    if (data != null && data.size() > 0) {

                        List<Radio> streams = new ArrayList<>();
                        for (Contents content : data) {
                            streams.add(gson.fromJson(content.getBody(), radioListType));
                        }
                        activity.runOnUiThread(() -> {
                            listener.onRadioProviderSuccess(streams);
                            listener.onRadioProviderSuccess(mapRadios(streams));
                        });
                        // Returning here means the remote fetch below runs only for a null or
                        // empty cache.
                        return;
                    }
                    fetchRadiosRemote(listener);
                }
            });
        } catch (Exception ex) {
            // A failure while setting up the cache read also falls back to the network.
            fetchRadiosRemote(listener);
        }
    }

    public final void saveRadios(List<Radio> data) {
        // The sync stamp is saved before the background write runs. A failed save therefore still
        // counts as fresh until the window passes, and the empty cache then leads to a remote
        // fetch.
        userPrefs.setLastSyncRadio(Calendar.getInstance().getTimeInMillis());
        userPrefs.save();

        AsyncTask.execute(() -> {
            try {
                Gson g = new Gson();
                List<Contents> all = new ArrayList<>();
                final Type radioListType = new RadioTypeToken(this).getType();

                for (Radio radio : data) {
                    // Radio rows always store false for both the adult and children flags.
                    all.add(new Contents(radio.getId(), ContentType.RADIO.get(), g.toJson(radio, radioListType), false, false));
                }

                contentCache.save(ContentType.RADIO, all, new RadioSaveCallback(this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Carga los IDs de radios favoritos desde la base de datos
     */
    public final void loadFavoriteIds() {
        try {
            // Entries are merged into the map, never cleared, so IDs dropped from history keep
            // their last state across calls.
            if (favoriteStates == null) {
                favoriteStates = new HashMap<>();
            }

            HistoryFactory historyFactory = new HistoryFactory(activity);
            // Reads history cards of media type "Radio". Each card ID maps to its favorite flag,
            // and the last duplicate wins.
            List<DetailCardView> favorites = historyFactory.getByMediaTypeWithOutContent("Radio");

            for (DetailCardView favorite : favorites) {
                favoriteStates.put(favorite.getCvId(), favorite.isCvFavorite());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("detailActivity", true);
        // Returns result code 5 with detailActivity set to true, then finishes the activity.
        activity.setResult(5, i);
        activity.finish();
    }

    public final void validateUser(User lastEntity) {
        try {
            UserProvider provider = new UserProvider(activity);
            // Success stores the user through AppSync. A failure, or any exception thrown while
            // starting validation, shows the dialog.
            provider.validate(lastEntity, new UserProvider.OnUserProviderCallback() {
                @Override
                public void onProviderSuccess(User user) {
                    AppSync.saveApplicationData(activity, user);
                }

                @Override
                public void onProviderFailure(String error) {
                    showErrorDialog(error);
                }
            });
        } catch (Exception ex) {
            showErrorDialog(ex.getMessage());
        }
    }

    public final void showErrorDialog(String message) {
        AlertDialog dialog = AlertDialog.newInstance(new AlertDialogCallback() {
            @Override
            public void onAlertDialogAllow() {
                activity.finish();
            }

            @Override
            public void onAlertDialogCancel() {
                activity.finish();
            }
        }, false);

        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        // Back presses and outside taps do not dismiss it, and both buttons finish the activity.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public final HashMap<String, List<Radio>> mapRadios(List<Radio> data) {
        HashMap<String, List<Radio>> map = new HashMap<>();
        List<Radio> _favorites = new ArrayList<>();

        loadFavoriteIds();
        
        // data must not be null, because size() is called on it directly. An empty list gets no
        // all entry but still gets an empty favorites entry.
        if (data.size() > 0) {
            map.put(activity.getString(R.string.category_all), data);
        }

        for (Radio item : data) {
            // A null category becomes a null key, which HashMap accepts, so such radios are
            // grouped under null.
            String category = item.getCategory();

            // Only ever sets true, so radios absent from history or stored as false keep their
            // flag.
            if (favoriteStates.containsKey(item.getId()) && favoriteStates.get(item.getId())) {
                item.setFavorite(true);
                _favorites.add(item);
            }

            // The all-radios list is the input list itself, which already holds this item.
            if (map.get(category) == data) {
                // Appending would add the item to the list being iterated. Example: R1 (Jazz), R2
                // (Rock) and R3 (Jazz) give all to the input list, Jazz to [R1,R3] and Rock to
                // [R2].
                continue;
            }

            if (map.containsKey(category)) {
                map.get(category).add(item);
            } else {
                List<Radio> _radios = new ArrayList<>();
                _radios.add(item);
                map.put(category, _radios);
            }
        }
        // Written last, so it replaces any category named like the favorites label.
        map.put(activity.getString(R.string.favorite), _favorites);
        return map;
    }

    // endregion
}
