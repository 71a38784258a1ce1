/*
 * Presenter for the channel player screen. It loads channels through ChannelFactory callbacks and,
 * optionally, remote M3U channel lists through OkHttp. It groups channels into categories, merges
 * EPG guide data keyed by normalized ids, toggles favorites in both history and the in-memory
 * maps, and saves the last channel in TvOnlinePrefs. Two category maps are shared state:
 * channelsByCategory from the provider and playlistCategories from a remote list. Whenever
 * playlistCategories is non-null it takes over browsing, navigation, search and favorites. addView
 * must run before anything else, because it sets the view, the history factory and the prefs that
 * later calls read without null checks.
 */
package com.zalvolio.tv.ui.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zalvolio.api.model.ChannelListResponse;
import com.zalvolio.api.provider.ChannelListProvider;
import com.zalvolio.api.provider.ChannelProvider;
import com.zalvolio.api.provider.FavoriteProvider;
import com.zalvolio.api.provider.GuideTvProvider;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.intercept.GuideManager;
import com.zalvolio.domain.model.Epgguide;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.domain.preference.SessionPrefs;
import com.zalvolio.domain.preference.TvOnlinePrefs;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.Channel;
import com.zalvolio.entity.ChannelGuide;
import com.zalvolio.entity.ChannelList;
import com.zalvolio.entity.Guide;
import com.zalvolio.entity.GuideTv;
import com.zalvolio.entity.History;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.factory.ChannelFactory;
import com.zalvolio.tv.data.model.compare.ChannelComparator;
import com.zalvolio.tv.data.provider.EpgguideProvider;
import com.zalvolio.tv.player.utils.parser.AutoDetectParser;
import com.zalvolio.tv.player.utils.playlist.Playlist;
import com.zalvolio.tv.ui.activity.BaseActivity;
import com.zalvolio.tv.ui.adapter.ChannelListAdapter;
import com.zalvolio.tv.ui.adapter.GuidetvListAdapter;
import com.zalvolio.tv.ui.fragment.Dialog.DeviceDetachDialog;
import com.zalvolio.tv.ui.fragment.Dialog.SearchDialog;
import com.zalvolio.tv.ui.util.SettingReloadType;
import com.zalvolio.tv.ui.view.ChannelPlayerView;
import com.zalvolio.utils.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One object acts as the listener for the adapter, the channel, favorite and guide providers and
 * the channel list provider, so every callback lands on the same shared fields below.
 */
public class ChannelPlayerPresenter implements BasePresenter<ChannelPlayerView>,
        ChannelListAdapter.OnChannelListListener,
        ChannelProvider.OnChannelProviderListener,
        FavoriteProvider.OnFavoriteProviderCallback,
        GuideTvProvider.OnGuideTvProviderListener,
        ChannelListProvider.OnChannelListProviderCallback {

    /**
     * Set by addView and cleared by removeView; almost every method dereferences it without a null
     * check, so they require a view to be attached.
     */
    public ChannelPlayerView view;
    /**
     * Updated only through changeCurrentChannel or showChannel; it is the channel that navigation,
     * guide lookup and favorites work from.
     */
    public Channel currentChannel;
    /**
     * Holds the last distinct channel before the current one, read by channelPrevious to jump
     * back.
     */
    public Channel previousChannel;

    /**
     * Key into whichever category map is active; reset to the "all" string resource when a channel
     * list is chosen or when it is empty during navigation.
     */
    public String category;
    /**
     * Title of the selected channel list, either the default-list string resource or the title of
     * one entry in channelLists.
     */
    public String currentChannelList;
    /**
     * True while the adapter shows search results; categorySelection and onChannelListSelected
     * clear it, and a search with no hits resets it.
     */
    public boolean searching = false;
    /**
     * Derived in initPrefs from the parental control mode and passed to the channel factory and
     * the channel list provider.
     */
    public boolean adultMode;
    public boolean childrenMode;

    /**
     * Flat channel list from the provider; applyGuide iterates it to decide which EPG entries to
     * keep, so guides can only be applied after it is filled.
     */
    public List<Channel> channels;
    /**
     * Category name to channels as delivered by the provider; buildCategories expects the "all"
     * and favorite keys to match the string resources.
     */
    public HashMap<String, List<Channel>> channelsByCategory;
    /**
     * Display order of categories: "all" first, then favorite, then the rest alphabetically;
     * rebuilt by buildCategories or buildPlaylistCategories.
     */
    public List<String> categoryNames = new ArrayList<>();
    /**
     * Remote channel lists from the list provider; popup menus and index lookups treat positions
     * here as offset by one for the default entry.
     */
    public List<ChannelList> channelLists = new ArrayList<>();

    /**
     * Recreated on every showChannelList call, so references to it go stale after each list
     * change.
     */
    public ChannelListAdapter channelListAdapter;
    public TvOnlinePrefs tvOnlinePrefs;

    public ChannelFactory channelFactory;

    /**
     * A non-null value means a remote list is active; it is set in applyPlaylist and set back to
     * null when the default list is chosen.
     */
    public HashMap<String, List<Channel>> playlistCategories; // Channels by category of the selected channel list

    public HistoryFactory historyFactory;

    /**
     * Programme lists keyed by ids passed through normalizeEpgId; replaced wholesale by
     * loadEpgGuide and merged into by applyGuide.
     */
    public HashMap<String, List<GuideTv>> guideTvByEpgId;

    /**
     * Only written here, to false, once the favorite list becomes empty.
     */
    public boolean channelListFocus;

    /**
     * An adapter click resets the pending channel intent, records the previous channel, then plays
     * it with scroll=true, which also loads its guide.
     */
    @Override
    public void onSelectChannel(Channel channel) {
        view.resetChannelIntent();
        changeCurrentChannel(channel);
        showChannel(channel, true);
    }

    @Override
    public void onChannelProviderFailure(String message) {
        // A message with this text means the account is bound to another device; that case opens
        // the detach dialog instead of a plain error.
        if (message.contains("El usuario est\u00e1 asignado a otro dispositivo")) {
            showDeviceDetachDialog();
        } else {
            view.showErrorDialog(message);
        }
    }

    @Override
    public void onChannelProviderSuccess(List<Channel> result) {
        // Only stores the flat list; the grouped overload below drives the UI.
        channels = result;
    }

    @Override
    public void onChannelProviderSuccess(HashMap<String, List<Channel>> result) {
        // Order matters: checkChannelsEmpty hides progress, buildCategories needs the map,
        // showCategory creates the adapter, and selectChannelInList then uses that adapter to
        // highlight and play the saved channel.
        this.channelsByCategory = result;
        checkChannelsEmpty();
        buildCategories();
        showCategory(category);
        selectChannelInList();
    }

    @Override
    public void onProviderSuccess(String method, Object result, boolean value) {
        // The method name and result are ignored; value is the new favorite state, applied to
        // history and the maps.
        applyFavorite(method, value);
    }

    @Override
    public void onProviderException(Throwable e) {
        // nothing to do
    }

    @Override
    public void setOnFocusChangeListener(boolean hasFocus) {
    }

    @Override
    public void onFavoriteChange(Channel channel) {
        applyFavorite(channel);
    }

    /**
     * M3U channels are toggled here, so the new state is the opposite of isFavorite; other
     * channels arrive already toggled. For example, an M3U channel with isFavorite false becomes a
     * favorite, while a provider channel with isFavorite false is removed.
     */
    public final void applyFavorite(Channel channel) {
        if (channel.isM3u())
            applyFavorite(channel.getId(), !channel.isFavorite());
        else
            applyFavorite(channel.getId(), channel.isFavorite());
    }

    @Override
    public void onGuideTvProviderSuccess(Guide result) {
        applyGuide(result);
    }

    @Override
    public void onGuideTvProviderFailure(Throwable e) {
        // nothing to do
    }

    @Override
    public void onChannelGuidesProviderSuccess(List<ChannelGuide> result) {
        loadGuides(result);
    }

    @Override
    public void onChannelListProviderSuccess(@NonNull ChannelListResponse response) {
        // Replaces the lists, then shows the option only if the user flag allows it, then restores
        // any saved list selection.
        channelLists = response.getChannelLists();
        setChannelOptionVisibility(response.getUser().isUseTvList());
        updateChannelListOptions();
    }

    @Override
    public void onChannelListProviderFailure(String message) {
        // Same device-binding check as the channel provider failure.
        if (message.contains("El usuario est\u00e1 asignado a otro dispositivo")) {
            showDeviceDetachDialog();
        } else {
            view.showErrorDialog(message);
        }
    }

    public void setChannel() {
        // Re-applies the current channel with play and guide loading.
        selectChannelWithGuide(currentChannel);
    }

    @Override
    public void addView(ChannelPlayerView view) {
        // The view must be stored first, because HistoryFactory and initPrefs both read its
        // context; callThread runs only after the prefs exist.
        this.view = view;
        historyFactory = new HistoryFactory(view.getActivity());
        initPrefs();
        view.callThread();
    }

    @Override
    public void removeView() {
        // Only drops the reference; pending callbacks that use view after this point have no
        // guard.
        if (view != null) {
            view = null;
        }
    }

    /**
     * Switches the visible list without playing. showChannel with scroll=false only highlights the
     * current channel and saves it to prefs. Any exception, such as a null channel map, is printed
     * and swallowed.
     */
    public void categorySelection(String category) {
        searching = false;
        try {
            this.category = category;
            showCategory(category);
            showChannel(currentChannel, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a login-reload result to the launching activity, with the stored user name and a
     * flag requesting device detachment, then finishes the activity so the caller can act on it.
     */
    public void reloadApp() {
        SessionPrefs sessionPrefs = new SessionPrefs(view.getViewContext());
        Intent intent = new Intent();
        intent.putExtra("reload", SettingReloadType.LOGIN.getID());
        intent.putExtra("userName", sessionPrefs.getName());
        intent.putExtra("detachDevices", true);
        ((Activity) view.getViewContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) view.getViewContext()).finish();
    }

    /**
     * Also hides the progress indicator; an empty map shows the "no data" message in place of a
     * list.
     */
    public final void checkChannelsEmpty() {
        view.setProgressVisibility(false);
        if (channelsByCategory.size() <= 0) {
            showErrorMessage(view.getViewContext().getString(R.string.no_data_to_show));
        }
    }

    public final void showDeviceDetachDialog() {
        // Outcomes: success reloads through reloadApp, failure shows a connection error, and
        // cancel tries finishApp, ignoring the exception thrown when the activity is not a
        // BaseActivity.
        DeviceDetachDialog deviceDialog = new DeviceDetachDialog((FragmentActivity) view.getActivity(), new DeviceDetachDialog.Listener() {
            @Override
            public void onSuccess() {
                reloadApp();
            }

            @Override
            public void onFail() {
                view.setErrorView(view.getViewContext().getString(R.string.error_api_connect));
            }

            @Override
            public void onCancel() {
                try {
                    ((BaseActivity) view.getActivity()).finishApp();
                } catch (Exception ignored) {}
            }
        });
        deviceDialog.show();
    }

    /**
     * Restores the full "all" category only when search results are showing.
     */
    public void selectDefaultIfHasSearch() {
        if (searching) {
            selectAllCategory();
        }
    }

    public void searchAction() {
        // The dialog passes the typed text to searchChannels.
        SearchDialog searchFragment = SearchDialog.newInstace(view.getViewContext(), this::searchChannels);
        searchFragment.show(((Activity) view.getViewContext()).getFragmentManager(), "ChannelPresenter");
    }

    // Load the channels providers
    public void loadList() {
        // The cached EPG is requested before channels so guide data may already exist when a
        // channel starts playing.
        loadEpgGuide();
        loadChannels();
    }

    public void showExitDialog() {
        // Confirming finishes the activity through the view; declining only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getViewContext());
        builder.setMessage(R.string.exit_confirm).setTitle(R.string.alert)
                .setPositiveButton(R.string.yes, (dialog, id) -> view.finishActivity())
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Switches back to the previously selected channel
    public void channelPrevious() {
        Channel previous = previousChannel;
        // Nothing happens until at least two different channels have been selected.
        if (previous == null)
            return;
        changeCurrentChannel(previous);
        showChannel(previous, true);
    }

    /**
     * previousChannel changes only when the id differs. Example: with A current, selecting B makes
     * A the previous channel; selecting B again leaves A as previous, so channelPrevious never
     * jumps to the same channel.
     */
    public final void changeCurrentChannel(Channel channel) {
        if (currentChannel != null) {
            if (!currentChannel.getId().equals(channel.getId()))
                previousChannel = currentChannel;
        }
        currentChannel = channel;
    }

    /**
     * Selects the next (true) or previous (false) channel of the current category.
     *
     * @param action true for the next channel, false for the previous one
     */
    public void getChannelByBehavior(boolean action) {
        // Moves with wrap-around. Example: in a category of 5 channels, "next" from index 4 gives
        // 5, which exceeds 4, so it wraps to 0; "previous" from index 0 gives -1, which wraps to
        // 4.
        Channel ch = null;
        try {
            // An empty category is replaced by the "all" string so the map lookup has a key.
            if (category.equals("")) {
                category = view.getViewContext().getString(R.string.category_all);
            }
            List<Channel> channels;
            // The active remote list takes priority over provider categories, matching
            // showCategory.
            if (this.playlistCategories != null)
                channels = playlistCategories.get(category);
            else
                channels = channelsByCategory.get(category);

            if (channels == null)
                return;

            for (Channel chl : channels) {
                // Matches by id rather than object identity, since the current channel may come
                // from another list.
                if (currentChannel.getId().equals(chl.getId())) {
                    int index = channels.indexOf(chl) + (action ? 1 : -1);
                    if (index > channels.size() - 1)
                        index = 0;
                    if (index < 0)
                        index = channels.size() - 1;
                    ch = channels.get(index);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ch != null) {
            changeCurrentChannel(ch);
            selectChannelWithGuide(ch);
        } else {
            // When the current channel is not found, the first channel of this category in
            // channelsByCategory is chosen, even while a remote list is active.
            List<Channel> channels = channelsByCategory.get(category);
            if (channels == null)
                return;

            if (channels.size() > 0) {
                changeCurrentChannel(channels.get(0));
                selectChannelWithGuide(currentChannel);
            }
        }
    }

    /**
     * Returns the position of currentChannel in the active category. indexOf uses equals, so a
     * channel absent from the list yields -1, while a missing list or channel yields 0.
     */
    public int getChannelIndex() {
        List<Channel> channels;
        if (playlistCategories != null)
            channels = playlistCategories.get(category);
        else
            channels = channelsByCategory.get(category);

        if (channels == null || currentChannel == null)
            return 0;
        return channels.indexOf(currentChannel);
    }

    public int getCurrentChannelListIndex() {
        int index = 0;

        // Positions are shifted by one because createChannelListPopup puts the default entry
        // first. Example: with lists [A, B] and B current, the result is 2; a null or unknown
        // title yields 0, the default entry.
        if (channelLists.size() > 0) {
            if (currentChannelList != null) {
                for (ChannelList ch : channelLists) {
                    if (ch.getTitle().equals(currentChannelList)) {
                        return channelLists.indexOf(ch) + 1;
                    }
                }
            }
        }
        return index;
    }

    public void onChannelListSelected(String channelTitle) {
        // Every list switch starts in the "all" category, which both list sources are expected to
        // contain.
        category = view.getViewContext().getString(R.string.category_all);
        String channelListDefault = view.getActivity().getString(R.string.channel_list_default);

        searching = false;
        try {
            // The choice is persisted first so updateChannelListOptions can restore it on the next
            // load.
            tvOnlinePrefs.setChannelList(channelTitle);
            tvOnlinePrefs.Save();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channelTitle.equals(channelListDefault)) {
            // playlistCategories is cleared before categorySelection so showCategory reads the
            // provider map, then categories are rebuilt from that map.
            playlistCategories = null;
            categorySelection(category);
            currentChannelList = channelListDefault;
            buildCategories();
        } else {
            currentChannelList = channelTitle;
            try {
                // Every list whose title matches starts its own asynchronous download.
                for (ChannelList ch : channelLists)
                    if (ch.getTitle().equals(channelTitle))
                        loadRemoteChannelList(ch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getCurrentIndexCategorySelect() {
        // Returns 0 both for an empty list and for an unknown category, so "all" (the first entry)
        // is chosen by default.
        if (categoryNames.size() <= 0)
            return 0;

        if (categoryNames.contains(category))
            return categoryNames.indexOf(category);
        else
            return 0;
    }

    /**
     * Static entry point used from the OkHttp callback to reach the instance method.
     */
    public static void showError(ChannelPlayerPresenter presenter, String message) {
        presenter.showErrorMessage(message);
    }

    public final void showErrorMessage(String message) {
        // Posted to the UI thread because it is also called from OkHttp worker threads; the list
        // is emptied so only the error view is visible.
        view.getActivity().runOnUiThread(() -> {
            showChannelList(new ArrayList<>());
            view.setProgressVisibility(false);
            view.setErrorView(message);
        });
    }

    public final void selectAllCategory() {
        categorySelection(view.getViewContext().getString(R.string.category_all));
    }

    public void createCategoryItems(PopupMenu popup) {
        if (popup == null)
            return;
        // Clearing before adding keeps repeated calls from duplicating entries.
        if (popup.getMenu().size() > 0)
            popup.getMenu().clear();
        for (String category : categoryNames)
            popup.getMenu().add(category).setCheckable(true);
    }

    public final void initPrefs() {
        try {
            ParentalControlPrefs parentalPrefs = new ParentalControlPrefs(view.getViewContext());
            // Modes are compared by ordinal, so the stored value must be the enum's ordinal
            // position.
            adultMode = parentalPrefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal();
            childrenMode = parentalPrefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();

            tvOnlinePrefs = new TvOnlinePrefs(view.getViewContext());
            category = tvOnlinePrefs.getCategory();
            // The saved category is kept only if categoryNames already contains it; with the
            // initially empty list, it falls back to the "all" string.
            if (!categoryNames.contains(category))
                category = view.getViewContext().getString(R.string.category_all);

            // Reset here so guide lookups never run against a null map after the view is attached.
            guideTvByEpgId = new HashMap<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the channels and, when the user uses channel lists, the channel lists.
     */
    public final void loadChannels() {
        UserPrefs myUserPrefs = new UserPrefs(view.getActivity());
        try {
            // The factory reports back through onChannelProviderSuccess; each provider call sits
            // in its own try so a failure in one does not skip the other.
            channelFactory = new ChannelFactory((FragmentActivity) view.getActivity(), myUserPrefs);
            channelFactory.getChannels(adultMode, childrenMode, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The channel list provider is called only when the stored user flag enables lists;
            // its response can still hide the option.
            if (myUserPrefs.isUseTvList()) {
                setChannelOptionVisibility(true);
                ChannelListProvider provider = new ChannelListProvider((FragmentActivity) view.getActivity(), myUserPrefs);
                provider.get(adultMode, childrenMode, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method can be use to load the channels by categories
     * @param category - The category name
     */
    public final void showCategory(String category) {
        HashMap<String, List<Channel>> channelMap;
        // The remote list map overrides the provider map whenever it exists.
        if (this.playlistCategories != null)
            channelMap = this.playlistCategories;
        else
            channelMap = channelsByCategory;

        // An unknown category leaves the current adapter untouched instead of showing an empty
        // list.
        if (!channelMap.containsKey(category))
            return;

        List<Channel> channels = channelMap.get(category);
        showChannelList(channels);
    }

    public void createChannelListPopup(PopupMenu popupMenu) {
        if (popupMenu == null)
            return;

        if (popupMenu.getMenu().size() > 0)
            popupMenu.getMenu().clear();

        // The default entry goes first so menu positions line up with getCurrentChannelListIndex.
        String channelListDefault = view.getActivity().getString(R.string.channel_list_default);
        popupMenu.getMenu().add(channelListDefault).setCheckable(true);

        for (ChannelList ch : channelLists)
            popupMenu.getMenu().add(ch.getTitle()).setCheckable(true);
    }

    public final void selectChannelWithGuide(Channel channel) {
        applyChannel(channel, true);
    }

    /**
     * A null channel is ignored; currentChannel is only seeded here when nothing is selected yet.
     */
    public final void showChannel(Channel channel, boolean scroll) {
        if (channel == null)
            return;
        if (currentChannel == null)
            currentChannel = channel;
        applyChannel(channel, scroll);
    }

    /**
     * The scroll flag decides whether the channel is actually played and its guide refreshed;
     * false only highlights it and saves prefs. Exceptions, such as a null adapter before the
     * first list is shown, are swallowed.
     */
    public final void applyChannel(Channel channel, boolean scroll) {
        try {
            channelListAdapter.setChannelSelection(channel);
            if (scroll){
                playChannel(channel);
                setChannelGuide();
            }
            saveChannelPrefs(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setChannelOptionVisibility(boolean value) {
        // Posted to the UI thread because provider callbacks may arrive off it.
        view.getActivity().runOnUiThread(() -> view.showChannelListOptionView(value));
    }

    public final void updateChannelListOptions() {
        // Runs on the calling thread and restores the saved list. An empty saved title means no
        // list was chosen, and a title that matches a list triggers a remote load through
        // onChannelListSelected.
        view.showChannelListOptionView(channelLists.size() > 0);
        String channelName = tvOnlinePrefs.getChannelList();

        if (!channelName.equals(""))
            if (channelLists != null)
                for (ChannelList ch : channelLists)
                    if (ch.getTitle().equals(channelName)) {
                        currentChannelList = channelName;
                        onChannelListSelected(channelName);
                    }
    }

    public final void playChannel(Channel channel) {
        view.setPlayChannel(channel);
    }

    public final void buildCategories() {
        // With no provider data yet, the previous names are kept.
        if (channelsByCategory == null)
            return;

        categoryNames = new ArrayList<>();
        List<String> defaultCategory = new ArrayList<>();
        List<String> favoritesCategory = new ArrayList<>();
        List<String> categories = new ArrayList<>();

        // Example: keys {News, all, Sports, favorite} produce [all, favorite, News, Sports].
        // HashMap iteration order has no effect because the two fixed keys are pulled out first
        // and the rest are sorted.
        for (Map.Entry<String, List<Channel>> categoryResult : channelsByCategory.entrySet())
            if (categoryResult.getKey().equals(view.getViewContext().getString(R.string.category_all)))
                defaultCategory.add(categoryResult.getKey());
            else if (categoryResult.getKey().equals(view.getViewContext().getString(R.string.favorite)))
                favoritesCategory.add(categoryResult.getKey());
            else
                categories.add(categoryResult.getKey());

        categoryNames.addAll(defaultCategory);
        categoryNames.addAll(favoritesCategory);
        Collections.sort(categories);
        categoryNames.addAll(categories);
    }

    public final void showChannelList(List<Channel> channels) {
        view.setErrorVisibility(false);
        // Sorts the given list in place, so the lists stored in the category maps are reordered by
        // number as well.
        Collections.sort(channels, ChannelComparator.byNumber());
        channelListAdapter = new ChannelListAdapter(channels, this);
        view.setAdapter(channelListAdapter);
    }

    public final void loadGuideForList(ChannelList channelList) {
        String guideLink = channelList.getGuideLink();
        // Lists without a guide link load no guide; the gzip flag comes from a ".gz" substring, so
        // "guide.xml.gz" is treated as compressed.
        if (guideLink.isEmpty())
            return;
        ChannelGuide channelGuide = new ChannelGuide();
        channelGuide.setUrl(guideLink);
        channelGuide.setGzip(guideLink.contains(".gz"));
        fetchGuide(channelGuide);
    }

    public final void applyFavorite(String id, boolean favorite) {
        // History is updated first, then the in-memory maps; each step has its own exception
        // handling, so one failing does not stop the other.
        updateHistory(id, favorite);
        try {
            setFavoriteChannel(id, favorite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateHistory(String id, boolean favorite) {
        try {
            // false deletes the history entry by channel id, and true creates one.
            if (!favorite) {
                removeHistory(id);
            } else {
                addHistory(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeHistory(String id) throws Exception {
        historyFactory.removeById(id);
    }

    public final void addHistory(String id) {
        // Favorites are stored as history records with media type "Tv", position 0, not viewed and
        // flagged favorite.
        History history = new History();
        history.setContent(id);
        history.setMediaType("Tv");
        history.setPosition(0);
        history.setView(false);
        history.setFavorite(true);
        historyFactory.createHistory(history, null);
    }

    public final void setFavoriteChannel(String id, boolean favorite) {
        // Favorites change in whichever map is active, so a remote list keeps its own favorite
        // category.
        HashMap<String, List<Channel>> channels = playlistCategories == null ? channelsByCategory : playlistCategories;
        updateFavoriteMap(channels, id, favorite);
    }

    public final void updateFavoriteMap(HashMap<String, List<Channel>> channels, String id, boolean favorite) {
        // Creates the favorite category if it is missing, then finds the channel by id in the
        // "all" list. The method returns when that list or channel is absent, so only channels
        // listed under "all" can be toggled.
        String favoriteCategory = view.getViewContext().getString(R.string.favorite);

        List<Channel> favorites = channels.get(favoriteCategory);
        if (favorites == null)
            favorites = new ArrayList<>();
        if (!channels.containsKey(favoriteCategory))
            channels.put(favoriteCategory, favorites);

        String allCategories = view.getViewContext().getString(R.string.category_all);
        if (channels.get(allCategories) == null)
            return;

        Channel selectedChannel = null;
        for (Channel channel : channels.get(allCategories)) {
            if (channel.getId().equals(id)) {
                selectedChannel = channel;
                break;
            }
        }

        if (selectedChannel == null)
            return;

        // The position is taken before the list changes, so notifyItemRemoved gets the row the
        // channel occupied while the favorite category is shown.
        int channelIndex = favorites.indexOf(selectedChannel);
        selectedChannel.setFavorite(favorite);

        if (favorite) {
            // Adding appends the channel to the end of the favorite list and refreshes its row in
            // the adapter.
            favorites.add(selectedChannel);
            channelListAdapter.setChannelFavorite(id);
        } else if (favorites.contains(selectedChannel)) {
            favorites.remove(selectedChannel);
            // While browsing favorites the row disappears; in other categories the row is only
            // redrawn with its new state.
            if (category.equals(view.getViewContext().getString(R.string.favorite)))
                channelListAdapter.notifyItemRemoved(channelIndex);
            else
                channelListAdapter.setChannelFavorite(id);
        }

        if (favorites.size() == 0)
            view.getActivity().runOnUiThread(() -> channelListFocus = false);
    }

    public final void applyGuide(Guide guide) {
        HashMap<String, List<GuideTv>> guideTvHashMap = new HashMap<>();
        try {
            // A parse failure leaves the empty map, so nothing is merged; a null result stops
            // before touching the guide.
            guideTvHashMap = GuideManager.getHashMap(guide);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(guideTvHashMap == null)
            return;

        // Only programmes whose key equals the normalized EPG id of a loaded channel are kept, and
        // put replaces any earlier list for that id. This loop requires the flat channel list to
        // have arrived.
        for (Channel c : channels) {
            String channel = normalizeEpgId(c.getEpgId());
            if (guideTvHashMap.containsKey(channel))
                guideTvByEpgId.put(channel, guideTvHashMap.get(channel));
        }

        // The view is refreshed before the merged guide is saved to local storage.
        setChannelGuide();
        saveEpgGuides();
    }

    public final void fetchGuide(ChannelGuide channelGuide) {
        try {
            // Each guide fetch reports back through onGuideTvProviderSuccess, which merges it with
            // applyGuide.
            GuideTvProvider guideTvProvider = new GuideTvProvider(view.getViewContext());
            guideTvProvider.get(channelGuide, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the programme airing now on the current channel, with the following title attached.
     * The key starts as the normalized EPG id. If the title has a "|", the text after it is
     * trimmed, lowercased and stripped of spaces, then searched as a substring of every key in
     * sorted order, and the last match wins. Example: title "Sports | Extra One" gives "extraone",
     * which would select a key like "extraone.hd".
     */
    public GuideTv getCurrentProgemmerInfo() {
        if (currentChannel == null)
            return null;

        if (guideTvByEpgId == null)
            return null;

        String key = normalizeEpgId(currentChannel.getEpgId());
        if (!key.isEmpty()) {
            TreeMap<String, List<GuideTv>> sorted = new TreeMap<>(guideTvByEpgId);
            for (Map.Entry<String, List<GuideTv>> entry : sorted.entrySet()) {
                String partialEpg = "";
                if (currentChannel.getTitle().contains("|"))
                    partialEpg = currentChannel.getTitle().substring(currentChannel.getTitle().indexOf("|") + 1);
                if (!partialEpg.isEmpty()) {
                    if (entry.getKey().contains(partialEpg.trim().toLowerCase().replace(" ", "")))
                        key = entry.getKey();
                }
            }
        }

        List<GuideTv> guideTvs = guideTvByEpgId.get(key);
        if (guideTvs == null)
            return null;

        if (guideTvs.size() <= 0)
            return null;

        GuideTv guideTv = null;
        try {
            // Every airing item is checked, so the last one in list order wins; its next title
            // comes from the entry right after it when one exists.
            for (GuideTv item : guideTvs) {
                if (DateUtil.CompareTwoDateWhitCurrentTime(item.getStart(), item.getStop())) {
                    guideTv = item;
                    int nexIndex = guideTvs.indexOf(item) + 1;
                    if (nexIndex <= guideTvs.size() - 1)
                        guideTv.setNextChannel(guideTvs.get(nexIndex).getTitle());
                }
            }

            // Date objects are filled only when the programme has a non-empty channel field and
            // the string times are present.
            if (guideTv != null && !guideTv.getChannel().isEmpty()) {
                if (guideTv.getStart() != null)
                    guideTv.setDateStart(DateUtil.convertStringToDateTime(guideTv.getStart()));
                if (guideTv.getStop() != null)
                    guideTv.setDateStop(DateUtil.convertStringToDateTime(guideTv.getStop()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return guideTv;
    }

    public void setChannelGuide() {
        // Clearing happens on the calling thread, before the UI-thread work, so an old channel's
        // guide never stays visible.
        clearGuideAdapter();
        view.getActivity().runOnUiThread(() -> {
            if (currentChannel == null)
                return;

            if (guideTvByEpgId == null)
                return;

            // Same key resolution as getCurrentProgemmerInfo: the normalized EPG id, optionally
            // replaced by a key containing the part of the title after "|".
            String key = normalizeEpgId(currentChannel.getEpgId());
            if (!key.isEmpty()) {
                TreeMap<String, List<GuideTv>> sorted = new TreeMap<>(guideTvByEpgId);
                for (Map.Entry<String, List<GuideTv>> entry : sorted.entrySet()) {
                    String partialEpg = "";
                    if (currentChannel.getTitle().contains("|"))
                        partialEpg = currentChannel.getTitle().substring(currentChannel.getTitle().indexOf("|") + 1);
                    if (!partialEpg.isEmpty()) {
                        if (entry.getKey().contains(partialEpg.trim().toLowerCase().replace(" ", "")))
                            key = entry.getKey();
                    }
                }
            }

            List<GuideTv> guideTvs = guideTvByEpgId.get(key);
            if (guideTvs == null)
                return;

            if (guideTvs.size() <= 0)
                return;

            try {
                // Only upcoming or airing programmes are shown, at most 20, through limitGuides.
                GuidetvListAdapter guidetvListAdapter = new GuidetvListAdapter(limitGuides(guideTvs));
                view.setGuideAdapter(guidetvListAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public final void loadRemoteChannelList(ChannelList channelList) throws Exception {
        // Lists with no link are ignored silently. Otherwise the download runs asynchronously on
        // the shared OkHttp client, and a missing client shows the list error immediately.
        if (channelList.getLink() != null && !channelList.getLink().isEmpty()) {
            Request request = new Request.Builder().url(channelList.getLink()).build();
            OkHttpClient httpClient = MainApplication.getHttpClient();
            if (httpClient != null) {
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // Network failures show the list error; showErrorMessage moves itself onto
                        // the UI thread.
                        ChannelPlayerPresenter.showError(ChannelPlayerPresenter.this,
                                view.getActivity().getString(R.string.player_chanel_list_error));
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        if (response.isSuccessful()) {
                            try {
                                if (response.body() == null)
                                    ChannelPlayerPresenter.showError(ChannelPlayerPresenter.this,
                                            view.getActivity().getString(R.string.player_chanel_list_error));
                                else {
                                    // The whole body is read into memory, so parsing works on a
                                    // byte copy independent of the response.
                                    InputStream inputStream = new ByteArrayInputStream(response.body().bytes());
                                    inputStream.close();

                                    Playlist currentPlaylist = new Playlist();
                                    AutoDetectParser parser = new AutoDetectParser();
                                    // The content is always parsed as M3U text, whatever the
                                    // server declares.
                                    parser.parse(".m3u", "text/plain", inputStream, currentPlaylist);

                                    // The playlist is applied before the list's guide is loaded,
                                    // both on the UI thread, because they rebuild adapters.
                                    view.getActivity().runOnUiThread(() -> {
                                        ChannelPlayerPresenter.loadPlaylist(ChannelPlayerPresenter.this, currentPlaylist, channelList.isAdult());
                                        ChannelPlayerPresenter.loadChannelList(ChannelPlayerPresenter.this, channelList);
                                    });
                                }
                            } catch (Exception e) {
                                view.getActivity().runOnUiThread(() ->
                                        ChannelPlayerPresenter.showError(ChannelPlayerPresenter.this, view.getActivity().getString(R.string.player_chanel_list_error)));
                            }
                        } else {
                            // Non-success responses are closed without reading the body, then
                            // reported as a list error.
                            response.close();
                            ChannelPlayerPresenter.showError(ChannelPlayerPresenter.this,
                                    view.getActivity().getString(R.string.player_chanel_list_error));
                        }
                    }
                });
            } else
                showErrorMessage(view.getActivity().getString(R.string.player_chanel_list_error));
        }
    }

    public static void loadPlaylist(ChannelPlayerPresenter presenter, Playlist playlist, boolean isAdult) {
        presenter.applyPlaylist(playlist, isAdult);
    }

    /**
     * Replaces the active map. If the current category is missing from the new map, it returns
     * before showing the list or rebuilding category names, so the old names stay in place.
     */
    public final void applyPlaylist(Playlist playlist, boolean isAdult) {
        this.playlistCategories = channelFactory.getChannelListMaps(playlist, isAdult);
        if (!playlistCategories.containsKey(category))
            return;

        showChannelList(playlistCategories.get(category));
        selectChannelInList();
        buildPlaylistCategories();
    }

    public static void loadChannelList(ChannelPlayerPresenter presenter, ChannelList channelList) {
        presenter.loadGuideForList(channelList);
    }

    /**
     * Highlights and plays the saved channel. While a non-default list is chosen but not yet
     * downloaded, it does nothing. A channel matches by saved number or saved title, every match
     * scrolls, and the last one wins. With no match, the first channel in the category is used.
     */
    public final void selectChannelInList() {
        try {
            String ChannelListDefault = view.getActivity().getString(R.string.channel_list_default);
            if (currentChannelList != null && !currentChannelList.equals(ChannelListDefault))
                if (this.playlistCategories == null)
                    return;

            List<Channel> channels;
            if (this.playlistCategories != null)
                channels = playlistCategories.get(category);
            else
                channels = channelsByCategory.get(category);

            if (channels == null)
                return;

            // These values are written by saveChannelPrefs each time a channel is applied.
            int savedChannelNumber = tvOnlinePrefs.getChannelNumber();
            String savedChannelName = tvOnlinePrefs.getChannelTitle();

            boolean selected = false;
            Channel firstChannel = null;
            for (Channel channel : channels) {
                if (firstChannel == null)
                    firstChannel = channel;
                if (channel.getNumber() == savedChannelNumber || channel.getTitle().equals(savedChannelName)) {
                    scrollToChannel(channel, channels.indexOf(channel));
                    selected = true;
                }
            }

            if (!selected)
                scrollToChannel(firstChannel, channels.indexOf(firstChannel));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scrollToChannel(Channel channel, int index) {
        // Plays the channel (scroll=true), then moves the visible list to its row.
        showChannel(channel, true);
        view.scrollListToPosition(index, true);
    }

    public final void clearGuideAdapter() {
        // An empty adapter rather than null, so the view always has something to bind.
        view.setGuideAdapter(new GuidetvListAdapter(new ArrayList<>()));
    }

    /**
     * Matches the query, uppercased, as a substring of the number, title or category across every
     * category of the active map. A channel found under both "all" and its own category is added
     * once. Example: "news" matches a channel in category "News".
     */
    public final void searchChannels(String channelName) {
        if (channelsByCategory == null)
            return;
        if (channelName.isEmpty())
            return;

        List<Channel> filteredChannels = new ArrayList<>();
        String query = channelName.toUpperCase();

        HashMap<String, List<Channel>> channelMap = this.channelsByCategory;
        if (this.playlistCategories != null)
            channelMap = this.playlistCategories;

        if (channelMap == null)
            return;

        for (Map.Entry<String, List<Channel>> channelResult : channelMap.entrySet()) {
            for (Channel channel : channelResult.getValue()) {
                // Missing titles and categories are written back to the channel as empty strings
                // so the matching below cannot fail on null.
                if (channel.getTitle() == null)
                    channel.setTitle("");
                if (channel.getCategory() == null)
                    channel.setCategory("");
                if (channel.getNumber().toString().toUpperCase().contains(query) ||
                        channel.getTitle().toUpperCase().contains(query) ||
                        channel.getCategory().toUpperCase().contains(query))
                    if (!filteredChannels.contains(channel))
                        filteredChannels.add(channel);
            }
        }
        showChannelList(filteredChannels);
        // Set after the list is shown and cleared again below when nothing matched.
        searching = true;

        if (filteredChannels.size() == 0) {
            // With no hits the list is emptied, an error is shown, and the search view gets a
            // results label containing the query.
            showErrorMessage(view.getViewContext().getString(R.string.no_data_to_search));
            view.searchViewFocus(view.getViewContext().getString(R.string.search_results, channelName));
            searching = false;
        }
    }

    public final void loadGuides(List<ChannelGuide> channelGuides) {
        // Each guide is fetched independently and merged as it arrives.
        for (ChannelGuide channelGuide : channelGuides)
            fetchGuide(channelGuide);
    }

    public final void loadEpgGuide() {
        try {
            EpgguideProvider epgguideProvider = new EpgguideProvider(view.getViewContext());
            // The locally saved guide replaces the whole map rather than merging; a null result
            // leaves the current map as it is.
            epgguideProvider.get(result -> {
                if (result == null)
                    return;
                guideTvByEpgId = GuideManager.getEpgguideHashMap(result);
                setChannelGuide();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens every programme into an Epgguide record with ids numbered from 1. Example: two
     * channels with 3 and 2 programmes give ids 1 to 5. The channel id is normalized again so
     * stored keys match lookups.
     */
    public final void saveEpgGuides() {
        try {
            if (guideTvByEpgId == null) return;

            int id = 1;
            List<Epgguide> epgguidesModel = new ArrayList<>();
            for (List<GuideTv> guideTvs : guideTvByEpgId.values()) {
                for (GuideTv guideTvItem : guideTvs) {
                    String channelId = normalizeEpgId(guideTvItem.getChannel());
                    Epgguide epgguideItem = new Epgguide(id, channelId, guideTvItem.getTitle(), guideTvItem.getStart(), guideTvItem.getStop());
                    epgguidesModel.add(epgguideItem);
                    id++;
                }
            }
            // An empty guide is not saved, so the stored copy is not replaced with nothing.
            if (epgguidesModel.size() <= 0)
                return;

            //Save
            EpgguideProvider epgguideProvider = new EpgguideProvider(view.getViewContext());
            epgguideProvider.save(epgguidesModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowercases, removes spaces and cuts everything from the first "*". Example: "News One *HD"
     * becomes "newsone*hd" and then "newsone". An empty name stays empty, and a null name throws.
     */
    public final String normalizeEpgId(String channelname) {
        if (channelname.equals("")) return "";
        String channel = channelname.toLowerCase().replace(" ", "");
        if (channel.contains("*"))
            channel = channel.replace(channel.substring(channel.indexOf("*")), "").replace(" ", "");
        return channel;
    }

    /**
     * Keeps, in list order, the first 20 programmes for which DateUtil.CompareDateWhitCurrentTime
     * on the stop time is false. The loop stops as soon as 20 have been collected.
     */
    public final List<GuideTv> limitGuides(List<GuideTv> guideTvs) throws ParseException {
        List<GuideTv> guides = new ArrayList<>();
        int max = 20;
        int countL = 0;
        for (GuideTv guideTv : guideTvs) {
            if (DateUtil.CompareDateWhitCurrentTime(guideTv.getStop())) continue;
            if (countL < max) {
                guides.add(guideTv);
                countL++;
            } else
                break;
        }
        return guides;
    }

    /**
     * Same ordering as buildCategories ("all", favorite, then sorted names), taken from the remote
     * list map.
     */
    public final void buildPlaylistCategories() {
        if (this.playlistCategories == null)
            return;

        categoryNames = new ArrayList<>();
        List<String> defaultCategory = new ArrayList<>();
        List<String> favoritesCategory = new ArrayList<>();
        List<String> categories = new ArrayList<>();

        for (Map.Entry<String, List<Channel>> categoryResult : playlistCategories.entrySet())
            if (categoryResult.getKey().equals(view.getViewContext().getString(R.string.category_all)))
                defaultCategory.add(categoryResult.getKey());
            else if (categoryResult.getKey().equals(view.getViewContext().getString(R.string.favorite)))
                favoritesCategory.add(categoryResult.getKey());
            else
                categories.add(categoryResult.getKey());

        categoryNames.addAll(defaultCategory);
        categoryNames.addAll(favoritesCategory);
        Collections.sort(categories);
        categoryNames.addAll(categories);
    }

    public final void saveChannelPrefs(Channel channel) {
        // The number and title saved here are what selectChannelInList matches on after the next
        // load.
        tvOnlinePrefs.setChannelNumber(channel.getNumber());
        tvOnlinePrefs.setChannelTitle(channel.getTitle());
        savePrefsAsync();
    }

    public final void savePrefsAsync() {
        try {
            // Each call starts a new thread, so the prefs write does not run on the calling
            // thread.
            Thread thread = new Thread(() -> tvOnlinePrefs.Save());
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
