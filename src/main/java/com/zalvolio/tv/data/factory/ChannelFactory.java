/*
 * Builds the TV channel lists shown by a FragmentActivity, either from an M3U playlist or from the
 * channel API with a local content cache in front of it. getChannels compares the last TV sync
 * time in UserPrefs with the refresh hours from MainApplication to choose between the network and
 * the cache. A cache error, an empty cache or a cache saved with other adult/children flags falls
 * back to the network. Network results reach the listener as a flat list, then as a category map,
 * then as guides, and are then cached in the background under a fresh sync stamp. Both map
 * builders load favorites from the history store into favoriteStates and mark matching channels in
 * place.
 */
package com.zalvolio.tv.data.factory;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zalvolio.api.model.ChannelResponse;
import com.zalvolio.api.provider.ChannelProvider;
import com.zalvolio.api.provider.UserProvider;
import com.zalvolio.domain.data.provider.ContentCacheProvider;
import com.zalvolio.domain.factory.AppSync;
import com.zalvolio.domain.factory.ContentType;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.model.Contents;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.Channel;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.User;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.util.TimeCompare;
import com.zalvolio.tv.player.utils.playlist.Playlist;
import com.zalvolio.tv.player.utils.playlist.PlaylistEntry;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialog;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.zalvolio.tv.util.update.UpdateCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import unnamed.ChannelSaveCallback;
import unnamed.ChannelTypeToken;

/**
 * Factory class responsible for managing channel data including:
 * - Loading channels from API or cache
 * - Managing user preferences and sync times
 * - Handling channel list mapping and favorites
 * - Managing user validation and error handling
 */
public class ChannelFactory {

    // region Declarations

    public final FragmentActivity activity;
    public final UserPrefs userPrefs;
    public final ContentCacheProvider contentCache;
    public final ChannelProvider channelProvider;
    /**
     * Keyed by channel ID. It stays null until the first map build or loadFavoriteIds call, and
     * only loadFavoriteIds puts entries into it.
     */
    public HashMap<String, Boolean> favoriteStates;  // Almacena el estado de favoritos de los canales

    // endregion

    // region Constructor

    public ChannelFactory(FragmentActivity activity, UserPrefs settings){
        // Callback de actualizacion que se crea sin guardarse ni registrarse
        new UpdateCallback() {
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
        this.activity = activity;
        this.userPrefs = settings;
        // The cache is shared by loadCachedChannels, which reads it, and saveChannels, which
        // writes it.
        this.contentCache = new ContentCacheProvider(activity);
        this.channelProvider = new ChannelProvider(activity);
    }

    // endregion

    // region Methods

    public HashMap<String, List<Channel>> getChannelListMaps(Playlist m3ufile, boolean isAdult) {
        HashMap<String, List<Channel>> map = new HashMap<>();
        // A null playlist yields an empty map, without even a favorites entry.
        if (m3ufile == null) {
            return map;
        }

        try {
            List<Channel> _favorites = new ArrayList<>();

            // A missing or non-numeric track on any entry makes playlistToChannels throw. The
            // catch below swallows it, and the method returns an empty map.
            List<Channel> channels = playlistToChannels(m3ufile, isAdult);
            
            // Inicializar el mapa de favoritos
            favoriteStates = new HashMap<>();

            // Cargar IDs de favoritos antes de empezar a procesar los canales
            loadFavoriteIds();

            // Example: channels A (News), B (Sports) and C (News) give all to [A,B,C], News to
            // [A,C] and Sports to [B], plus the favorites entry. The all key points at the same
            // list object as channels.
            if (channels.size() > 0) {
                map.put(activity.getString(R.string.category_all), channels);
            }
            
            for (Channel channel : channels) {
                // A channel with a null or empty category stays in the all list but joins no
                // category list. Because the favorite check sits inside the if, it is never marked
                // favorite here.
                String cat = channel.getCategory() == null ? "" : channel.getCategory();
                
                if (!cat.isEmpty()) {
                    // Verificar si el canal es favorito antes de agregarlo a la lista de favoritos
                    if (favoriteStates.containsKey(channel.getId()) && favoriteStates.get(channel.getId())) {
                        channel.setFavorite(true);
                        _favorites.add(channel);
                    }

                    // The all-channels list is the list being iterated, which already holds this channel.
                    if (map.get(cat) == channels) {
                        // Appending here would also modify the ArrayList during its own for-each,
                        // which throws ConcurrentModificationException.
                        continue;
                    }
                    
                    if (map.containsKey(cat)) {
                        map.get(cat).add(channel);
                    } else {
                        List<Channel> _channels = new ArrayList<>();
                        _channels.add(channel);
                        map.put(cat, _channels);
                    }
                }
            }
            // Put last, so the favorites list replaces any category whose name equals the
            // favorites label. It is added even when empty.
            map.put(activity.getString(R.string.favorite), _favorites);
        } catch (Exception e) {
            // Any failure returns whatever the map already held.
            e.printStackTrace();
        }
        return map;
    }
    public void getChannels(boolean isAdult, boolean isChildren, ChannelProvider.OnChannelProviderListener listener) {
        // This is the refresh window in hours. saveChannels writes the sync time that it is
        // compared against.
        int hoursToRefreshContent = MainApplication.getSyncTimeToContent();

        // When isBefore holds for the stored last TV sync and this window, the cache is bypassed.
        // Otherwise the cache is tried first and falls back to the network itself.
        if (TimeCompare.isBefore(userPrefs.getLastSyncTv(), hoursToRefreshContent)) {
            fetchChannelsRemote(isAdult, isChildren, listener);
        } else {
            loadCachedChannels(isAdult, isChildren, listener);
        }
    }

    // endregion

    // region Private Methods

    public final void fetchChannelsRemote(boolean isAdult, boolean isChildren, ChannelProvider.OnChannelProviderListener listener) {
        // These listener calls are not wrapped in runOnUiThread, unlike the cache path. Saving
        // starts only after the three calls return.
        channelProvider.get(isAdult, isChildren, new ChannelProvider.OnChannelProviderCallback() {
            @Override
            public void onChannelProviderSuccess(ChannelResponse data) {

                listener.onChannelProviderSuccess(data.getChannels());
                // mapChannelsByCategory rewrites links and favorite flags on the same Channel
                // objects just handed over in the flat list, so that list shows those changes
                // afterwards.
                listener.onChannelProviderSuccess(mapChannelsByCategory(data.getChannels()));
                listener.onChannelGuidesProviderSuccess(data.getChannelGuides());
                // Saves with this request's flags, which loadCachedChannels later compares
                // against.
                saveChannels(isAdult, isChildren, data.getChannels());
            }

            @Override
            public void onChannelProviderFailure(String error) {
                listener.onChannelProviderFailure(error);
            }
        });
    }

    public final void loadFavoriteIds() {
        try {
            // Entries are merged, never cleared here. A later call only overwrites IDs still
            // present in history, so IDs dropped from history keep their last state.
            if (favoriteStates == null) {
                favoriteStates = new HashMap<>();
            }
            
            HistoryFactory historyFactory = new HistoryFactory(activity);
            // Reads history cards of media type "Tv". Each card ID maps to its favorite flag, and
            // the last duplicate wins.
            List<DetailCardView> favorites = historyFactory.getByMediaTypeWithOutContent("Tv");
            
            for (DetailCardView favorite : favorites) {
                favoriteStates.put(favorite.getCvId(), favorite.isCvFavorite());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadCachedChannels(boolean isAdult, boolean isChildren, ChannelProvider.OnChannelProviderListener listener) {
        try {
            // Each cached body is parsed as a single Channel with this type.
            final Type channelListType = new TypeToken<Channel>() {}.getType();
            final Gson gson = new Gson();

            contentCache.fetchAll(ContentType.TV, new ContentCacheProvider.Listener() {
                @Override
                public void onError(Exception error) {
                    fetchChannelsRemote(isAdult, isChildren, listener);
                }

                @Override
                public void onFetchSuccess(List<Contents> data) {
                    if (data != null && data.size() > 0) {
                        // Only the first row's flags are checked, because saveChannels writes the
                        // same pair on every row. Example: a cache saved with isAdult false and a
                        // request with isAdult true leads to a remote fetch.
                        if (data.get(0).isAdult() == isAdult &&
                                data.get(0).isChildren() == isChildren) {

                            List<Channel> channels = new ArrayList<>();
                            for (Contents content : data) {
                                channels.add(gson.fromJson(content.getBody(), channelListType));
                            }
                            // Both deliveries are posted to the UI thread. The guides callback is
                            // not invoked on this path.
                            activity.runOnUiThread(() -> {
                                listener.onChannelProviderSuccess(channels);
                                listener.onChannelProviderSuccess(mapChannelsByCategory(channels));
                            });
                        } else {
                            fetchChannelsRemote(isAdult, isChildren, listener);
                        }
                    } else {
                        fetchChannelsRemote(isAdult, isChildren, listener);
                    }
                }
            });
        } catch (Exception ex) {
            // A failure while setting up the cache read also falls back to the network.
            fetchChannelsRemote(isAdult, isChildren, listener);
        }
    }

    public final void saveChannels(boolean isAdult, boolean isChildren, List<Channel> channels) {
        // The sync stamp is saved before the background write runs. A failed cache save therefore
        // still counts as a fresh sync until the window passes, and the empty cache then makes
        // loadCachedChannels fetch remotely.
        userPrefs.setLastSyncTv(Calendar.getInstance().getTimeInMillis());
        userPrefs.save();

        AsyncTask.execute(() -> {
            try {
                Gson g = new Gson();
                List<Contents> all = new ArrayList<>();
                final Type channelListType = new ChannelTypeToken(this).getType();

                for (Channel channel : channels) {
                    // Each row stores the channel ID, the TV type key, the channel JSON and the
                    // request's adult and children flags.
                    all.add(new Contents(channel.getId(), ContentType.TV.get(),
                            g.toJson(channel, channelListType), isAdult, isChildren));
                }

                contentCache.save(ContentType.TV, all, new ChannelSaveCallback(this));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    public final void finishWithResult() {
        Intent i = new Intent();
        // Returns result code 5 with detailActivity set to true, then finishes the activity.
        i.putExtra("detailActivity", true);
        activity.setResult(5, i);
        activity.finish();
    }

    public final void validateUser(User lastEntity) {
        try {
            UserProvider provider = new UserProvider(activity);
            // Success only stores the validated user through AppSync. A failure, or any exception
            // thrown while starting validation, goes to the error dialog.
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
        // Either button finishes the activity, and setCancelable(false) below stops back presses
        // and outside taps from dismissing it.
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
        // The dialog reads its text from the message argument. A null exception message is passed
        // through as null.
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public final String buildChannelUrl(String baseUrl, String endpoint, String token) {
        try {
            // Adds a slash only when the base is non-empty and its last character is not already
            // one. Example: base "a", endpoint "b" and token "t" give "a/b?token=t", while base
            // "a/" is used as it is.
            if (!baseUrl.isEmpty() && !baseUrl.substring(baseUrl.length() - 1).matches("/")) {
                baseUrl += "/";
            }

            // An empty base leaves just the endpoint. Nothing is stripped from the endpoint, so
            // base "a/" with endpoint "/b" gives "a//b".
            StringBuilder urlBuild = new StringBuilder(String.format("%s%s", baseUrl, endpoint));

            // A null or empty token adds no query.
            if (token != null && !token.isEmpty()) {
                urlBuild.append("?").append("token=").append(token);
            }

            return urlBuild.toString();
        } catch (Exception e) {
            // Any failure logs and returns baseUrl without the endpoint.
            Log.e("ChannelProvider", e.getMessage());
            return baseUrl;
        }
    }

    public final HashMap<String, List<Channel>> mapChannelsByCategory(List<Channel> data) {
        HashMap<String, List<Channel>> map = new HashMap<>();
        List<Channel> _favorites = new ArrayList<>();
        // Read once per call and used only for internal links below.
        String baseUrl = ((MainApplication) activity.getApplicationContext()).getSetting().getTvUrlBase();

        // Asegurarse de cargar los IDs de favoritos antes de procesar los canales
        loadFavoriteIds();

        // Null or empty input returns an empty map with no favorites entry.
        if (data != null && !data.isEmpty()) {
            map.put(activity.getString(R.string.category_all), data);
            for (Channel item : data) {
                // A null entry stays in the all list, since that list is the input itself, but
                // joins no category.
                if (item == null) {
                    Log.w("ChannelFactory", "Canal nulo encontrado en la lista");
                    continue;
                }
                
                // A null category falls back to the all label, whose list is the input itself. The
                // identity check below then skips the item, so it appears only in the all list.
                String category = item.getCategory() != null ?
                        item.getCategory() : activity.getString(R.string.category_all);

                // Only internal ("I") links get the user token. playlistToChannels marks its
                // channels "E", so they are left alone.
                if ("I".equals(item.getLinkInternal())) {
                    String itemUrl = item.getLink();

                    // Skipping links that already contain token= stops a second mapping of the
                    // same Channel objects from appending the token twice.
                    if (itemUrl != null && !itemUrl.contains("token=")) {
                        // The token is the stored user's ID. With no user, or an empty ID, the
                        // link is left unchanged.
                        String userTvToken = userPrefs.getUser() != null ? userPrefs.getUser().getId() : null;
                        if (userTvToken != null && !userTvToken.isEmpty()) {
                            itemUrl = buildChannelUrl(baseUrl, itemUrl, userTvToken);
                            item.setLink(itemUrl);
                            Log.d("ChannelFactory", "URL generada para canal " + item.getTitle());
                        } else {
                            Log.e("ChannelFactory", "ID de usuario faltante al generar la URL para el canal: " + item.getTitle());
                        }
                    } else {
                        Log.d("ChannelFactory", "La URL ya contiene un token para el canal: " + item.getTitle());
                    }
                }

                // This runs for every non-null item, whatever its category. It only ever sets
                // true, so an item whose history entry is false or absent keeps its current flag.
                if (favoriteStates.containsKey(item.getId()) && favoriteStates.get(item.getId())) {
                    item.setFavorite(true);
                    _favorites.add(item);
                    Log.d("ChannelFactory", "Canal marcado como favorito: " + item.getTitle());
                }

                // The all-channels list is the input list itself, which already holds this item.
                if (map.get(category) == data) {
                    // Appending here would add the item to the very list being iterated.
                    continue;
                }

                if (map.containsKey(category)) {
                    map.get(category).add(item);
                } else {
                    List<Channel> _channels = new ArrayList<>();
                    _channels.add(item);
                    map.put(category, _channels);
                }
            }
            // Put last, so it replaces any category of the same name, as in getChannelListMaps.
            map.put(activity.getString(R.string.favorite), _favorites);
        } else {
            Log.w("ChannelFactory", "No se encontraron canales para mapear");
        }
        return map;
    }

    /* ------------ M3U Playlist Methods  ------------ */
    public final List<Channel> playlistToChannels(Playlist m3ufile, boolean isAdult) {
        List<Channel> result = new ArrayList<>();

        for (PlaylistEntry entry : m3ufile.getPlaylistEntries()) {
            Channel item = new Channel();

            // identifier becomes the channel ID, while the separate id attribute becomes the EPG
            // ID.
            item.setId(entry.get("identifier"));
            // Every entry gets the caller's adult flag.
            item.setAdult(isAdult);
            item.setCategory(entry.get("group-title"));
            item.setImage(entry.get("coverage"));
            item.setLink(entry.get("uri"));
            // parseInt throws on a missing or non-numeric track, which aborts the whole
            // conversion.
            item.setNumber(Integer.parseInt( entry.get("track")));
            item.setTitle(entry.get("title"));
            // Marks each link as external, so the "I" token rewrite in mapChannelsByCategory never
            // applies to these channels.
            item.setLinkInternal("E");
            item.setM3u(true);
            item.setEpgId(entry.get("id"));

            result.add(item);
        }
        return result;
    }

    // endregion
}
