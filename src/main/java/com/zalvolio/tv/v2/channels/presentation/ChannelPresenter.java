/*
 * Drives a channel-player screen: it loads the user's channels, splits them into categories, plays
 * and remembers the chosen channel, and shows its programme guide. addView must run first, because
 * it loads the preferences and the view that nearly every other method uses. loadList checks the
 * user through UserFactory and then loads stored guide entries and the channel maps. Provider
 * callbacks fill allChannels and channelsByCategory, and the saved channel or the contentId
 * channel is then restored. A custom channel list is an M3U playlist fetched with OkHttp, and it
 * sets filteredChannelsByCategory, which most lookups prefer over channelsByCategory. Guide data
 * from the local store or from guide URLs is merged into guidesByChannel, keyed by normalized EPG
 * id.
 */
package com.zalvolio.tv.v2.channels.presentation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zalvolio.api.model.ChannelListResponse;
import com.zalvolio.api.provider.ChannelListProvider;
import com.zalvolio.api.provider.ChannelProvider;
import com.zalvolio.api.provider.FavoriteProvider;
import com.zalvolio.api.provider.GuideTvProvider;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.factory.OnUserFactoryCallback;
import com.zalvolio.domain.factory.UserFactory;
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
import com.zalvolio.entity.User;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.factory.ChannelFactory;
import com.zalvolio.tv.data.model.compare.ChannelComparator;
import com.zalvolio.tv.data.provider.EpgguideProvider;
import com.zalvolio.tv.player.utils.parser.AutoDetectParser;
import com.zalvolio.tv.player.utils.playlist.Playlist;
import com.zalvolio.tv.ui.activity.BaseActivity;
import com.zalvolio.tv.ui.adapter.GuidetvListAdapter;
import com.zalvolio.tv.ui.fragment.Dialog.DeviceDetachDialog;
import com.zalvolio.tv.ui.fragment.Dialog.SearchDialog;
import com.zalvolio.tv.ui.presenter.BasePresenter;
import com.zalvolio.tv.ui.util.SettingReloadType;
import com.zalvolio.tv.ui.view.ChannelPlayerView;
import com.zalvolio.tv.util.Certty;
import com.zalvolio.tv.v2.channels.data.entity.ChannelCategory;
import com.zalvolio.utils.CryptLib;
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
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ChannelPresenter implements BasePresenter<ChannelPlayerView>,
        ChannelsAdapter.OnChannelListListener,
        ChannelProvider.OnChannelProviderListener,
        FavoriteProvider.OnFavoriteProviderCallback,
        GuideTvProvider.OnGuideTvProviderListener,
        ChannelListProvider.OnChannelListProviderCallback,
        ChannelCategoryAdapter.OnChannelCategoryListener {

    /**
     * Set in addView and cleared in removeView. Almost every method dereferences it without a
     * check; only the timer tasks in showChannelInfo and hideChannelInfo test it for null.
     */
    public ChannelPlayerView playerView;

    /**
     * Flat channel list from the provider, and null until that callback arrives.
     * selectContentChannel and applyGuide iterate it, so they need it to be loaded.
     */
    public List<Channel> allChannels;

    /**
     * Guide entries keyed by normalized EPG id. loadPreferences resets it to an empty map,
     * fetchEpgGuides replaces it whole, and applyGuide merges into it.
     */
    public HashMap<String, List<GuideTv>> guidesByChannel;

    /**
     * Category map built from a downloaded custom-list playlist. While it is non-null it takes
     * precedence over channelsByCategory in filtering, zapping, restoring, searching and
     * favorites; null means the default list is active.
     */
    public HashMap<String, List<Channel>> filteredChannelsByCategory;

    /**
     * Category map from the channel provider. The category_all and favorite string resources are
     * the special keys that buildCategories orders first.
     */
    public HashMap<String, List<Channel>> channelsByCategory;
    /**
     * Name of the category currently shown. It is restored from TvOnlinePrefs and falls back to
     * the category_all string when the saved name is not a known category.
     */
    public String categoryName;


    public TvOnlinePrefs tvPrefs;

    /**
     * Both flags come from the parental-control mode ordinal and are passed to every channel and
     * channel-list provider request.
     */
    public boolean isAdultMode;
    public boolean isChildrenMode;


    /**
     * Title of the active channel list. It is null until a list is chosen or restored, and equals
     * the channel_list_default string when the default list is active.
     */
    public String currentChannelListTitle;

    public ChannelFactory channelFactory;

    public HistoryFactory historyFactory;

    /**
     * previousChannel changes only in setCurrentChannel, and only when the new channel has a
     * different id.
     */
    public Channel selectedChannel;
    public Channel previousChannel;
    /**
     * When it is non-empty after the channels load, the channel with this id is selected instead
     * of the saved one.
     */
    public String contentId;

    /**
     * Replaced by a new adapter on every showChannelsList call, so highlight and favorite updates
     * must target the adapter that is current at that moment.
     */
    public ChannelsAdapter channelsAdapter;

    /**
     * Last submitted search text; it is prefilled into the next SearchDialog.
     */
    public String searchQuery = "";

    /**
     * Order is category_all, then favorite, then the other names alphabetically. Popup and
     * selection indices returned by getCurrentIndexCategorySelect refer to this order.
     */
    public List<String> categories = new ArrayList<>();
    /**
     * Index 0 is a synthetic default entry added in onChannelListProviderSuccess, followed by the
     * server's lists. Popup positions match these indices.
     */
    public final List<ChannelList> channelLists = new ArrayList<>();
    /**
     * True while search results replace the category list; category and list selection clear it.
     */
    public boolean searchActive = false;
    /**
     * Only ever cleared here, on the UI thread, when the favorite list becomes empty.
     */
    public boolean channelListFocus;

    @Override
    public void onChannelProviderSuccess(List<Channel> channels) {
        this.allChannels = channels;
    }

    @Override
    public void onSelectChannel(Channel channel) {
        try {
            playerView.resetChannelIntent();
            setCurrentChannel(channel);
            selectChannelIfNeeded(channel, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always plays, unlike selectChannelIfNeeded callers that may pass false.
     */
    public final void selectChannel(Channel channel){
        selectAndPlay(channel, true);
    }

    @Override
    public void onProviderSuccess(String channelId, Object historyId, boolean add) {
        updateFavoriteState(channelId, add);
    }


    @Override
    public void onSelectCategory(String category) {
        categorySelection(category);
    }


    @Override
    public void onGuideTvProviderSuccess(Guide model) {
        applyGuide(model);
    }

    @Override
    public void onChannelGuidesProviderSuccess(List<ChannelGuide> channelGuides) {
        fetchGuides(channelGuides);
    }

    @Override
    public void onGuideTvProviderFailure(Throwable t) { }

    @Override
    public void onProviderException(Throwable t) {}

    @Override
    public void addView(ChannelPlayerView view) {
        playerView = view;
        historyFactory = new HistoryFactory(playerView.getActivity());
        loadPreferences();
        playerView.callThread();
        showChannelInfo();
    }

    public final void loadPreferences(){
        try{
            ParentalControlPrefs parentalControlPrefs = new ParentalControlPrefs(playerView.getViewContext());
            // Both flags are false for any mode other than ADULT or CHILDREN.
            isAdultMode = parentalControlPrefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal();
            isChildrenMode = parentalControlPrefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
            tvPrefs = new TvOnlinePrefs(playerView.getViewContext());
            categoryName = tvPrefs.getCategory();
            // Once the category list is built, the saved category is kept only if it is in it;
            // otherwise the "all" category is used.
            if (!categories.isEmpty() && !categories.contains(categoryName)){
                categoryName = playerView.getViewContext().getString(R.string.category_all);
            }
            // Guides loaded earlier are dropped here; fetchEpgGuides or applyGuide fill the new
            // map.
            guidesByChannel = new HashMap<>();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An empty list clears the category bar, which onChannelListSelected uses while a playlist
     * loads.
     */
    public final void showCategories(List<ChannelCategory> categories) {
        ChannelCategoryAdapter adapter = new ChannelCategoryAdapter(categories, this);
        playerView.setCategoriesAdapter(adapter);
    }

    /**
     * validateWithTimer is asynchronous; on success the stored guides are requested first, then
     * the channels. A setup exception shows the generic connection-failure message through
     * handleError.
     */
    public void loadList() {
        try {
            new UserFactory(playerView.getActivity(), new OnUserFactoryCallback() {
                @Override
                public void onUserSuccess(User user) {
                    fetchEpgGuides();
                    loadChannels();
                }

                @Override
                public void onUserFailure(String exception) {
                    handleError(exception);
                }
            }).validateWithTimer();
        } catch (Exception e) {
            handleError(playerView.getViewContext().getString(R.string.conect_server_failure));
        }
    }

    /**
     * The two try blocks are independent, so a failure creating or querying ChannelFactory does
     * not prevent the channel-list request. channelFactory is also needed later by
     * updateFromPlaylist.
     */
    public final void loadChannels(){
        UserPrefs prefs = new UserPrefs(playerView.getActivity());
        try{
            channelFactory = new ChannelFactory((FragmentActivity) playerView.getActivity(), prefs);
            channelFactory.getChannels(isAdultMode, isChildrenMode, this);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // The option is shown before the lists arrive; onChannelListProviderSuccess then shows
            // or hides it from the server's user flag.
            if (prefs.isUseTvList()){
                showChannelListOption(true);
                new ChannelListProvider((FragmentActivity) playerView.getActivity(), prefs).get(isAdultMode, isChildrenMode, this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void removeView() {
        if (playerView != null) {
            playerView = null;
        }
    }

    @Override
    public void onChannelProviderSuccess(HashMap<String, List<Channel>> channelsByCategory) {
        this.channelsByCategory = channelsByCategory;
        finishLoading();
        buildCategories();
        if (!categories.contains(categoryName)) {
            categoryName = playerView.getViewContext().getString(R.string.category_all);
        }
        applyCategoryFilter(categoryName);
        if (contentId != null && !contentId.isEmpty()) {
            selectContentChannel();
        } else {
            restoreSavedChannel();
        }
    }

    @Override
    public void onChannelProviderFailure(String exception) {
        handleError(exception);
    }

    @Override
    public void onChannelListProviderSuccess(@NonNull ChannelListResponse channelListResponse) {
        // getChannelList must be non-null here; an empty saved title makes the synthetic default
        // entry (id "0") start as selected.
        String title = tvPrefs.getChannelList();
        channelLists.add(new ChannelList("0", playerView.getViewContext().getString(R.string.channel_list_default), title.isEmpty()));
        channelLists.addAll(channelListResponse.getChannelLists());
        // Every list whose title equals the saved title is marked, which can include the default
        // entry when its title was saved.
        for (ChannelList channelList : channelLists){
            if (title.equals(channelList.getTitle())){
                channelList.setSelected(true);
            }
        }
        showChannelListOption(channelListResponse.getUser().isUseTvList());
        setupChannelLists();
    }

    @Override
    public void onChannelListProviderFailure(String exception) {
        handleError(exception);
    }

    @Override
    public void onFavoriteChange(Channel channel) {
        toggleFavorite(channel);
    }

    public final void setupChannelLists(){
        // After onChannelListProviderSuccess the list holds at least the default entry, so the
        // option view is shown.
        playerView.showChannelListOptionView(channelLists.size() > 0);
        try{
            ChannelsListAdapter channelsListAdapter = new ChannelsListAdapter(channelLists, channelList -> {
                onChannelListSelected(channelList.getTitle());
            });
            playerView.setChannelListAdapter(channelsListAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
        String cache = tvPrefs.getChannelList();
        // The default list needs no playlist download, so nothing more is done.
        if (cache.equals(playerView.getViewContext().getString(R.string.channel_list_default))){
            return;
        }
        if (!cache.equals("") && channelLists.size() > 0){
            // Re-applying a saved custom list starts its playlist download through
            // onChannelListSelected; every entry with that title triggers it.
            for (ChannelList list : channelLists){
                if (list.getTitle().equals(cache)){
                    currentChannelListTitle = cache;
                    onChannelListSelected(cache);
                }
            }
        }
    }

    public void onChannelListSelected(String option){
        // Empties the category bar until the playlist's categories are built in
        // updateFromPlaylist.
        showCategories(new ArrayList<>());
        categoryName = playerView.getViewContext().getString(R.string.category_all);
        String defaultString = playerView.getActivity().getString(R.string.channel_list_default);
        searchActive = false;
        try{
            // The choice is saved immediately on the calling thread, so it survives even if the
            // download fails.
            tvPrefs.setChannelList(option);
            tvPrefs.Save();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (option.equals(defaultString)){
            // Clearing the filter map makes every lookup fall back to channelsByCategory, so it
            // must happen before categorySelection.
            filteredChannelsByCategory = null;
            categorySelection(categoryName);
            currentChannelListTitle = defaultString;
            buildCategories();
        }else {
            currentChannelListTitle = option;
            try{
                // Each matching entry starts its own asynchronous download; categories and
                // channels update when the response is parsed.
                for (ChannelList list : channelLists){
                    if (list.getTitle().equals(option)){
                        loadChannelListPlaylist(list);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-selects the current channel without playing it, so the new adapter highlights it and the
     * preference is saved again.
     */
    public void categorySelection(String name){
        searchActive = false;
        try {
            this.categoryName = name;
            applyCategoryFilter(name);
            selectChannelIfNeeded(selectedChannel, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setContentId(String contentId){
        this.contentId = contentId;
    }

    public final void finishLoading(){
        playerView.setProgressVisibility(false);
        // channelsByCategory must already be set; an empty map shows the no-data error view.
        if (channelsByCategory.size() == 0){
            showErrorView(playerView.getViewContext().getString(R.string.no_data_to_show));
        }
    }

    public final void applyCategoryFilter(String categoryName) {
        HashMap<String, List<Channel>> source;
        boolean hasChannelListFilter = filteredChannelsByCategory != null;
        if (hasChannelListFilter) {
            source = filteredChannelsByCategory;
        } else {
            source = channelsByCategory;
        }
        // A category missing from the active map leaves the displayed list unchanged.
        if (!source.containsKey(categoryName)) return;
        showChannelsList(source.get(categoryName));
    }

    /**
     * Moves one step through the active category's list and wraps around. With 5 channels, next
     * from index 4 gives 5, which wraps to 0; previous from 0 gives -1, which wraps to 4.
     */
    public void getChannelByBehavior(boolean next){
        Channel result = null;
        try{
            if (categoryName.equals("")){
                categoryName = playerView.getViewContext().getString(R.string.category_all);
            }
            List<Channel> channelList;
            if (filteredChannelsByCategory != null){
                channelList = filteredChannelsByCategory.get(categoryName);
            }else {
                channelList = channelsByCategory.get(categoryName);
            }
            // A null list ends the call without showing a title.
            if (channelList == null){
                return;
            }
            for (Channel channel : channelList){
                if (selectedChannel.getId().equals(channel.getId())){
                    int index = channelList.indexOf(channel);
                    index = next ? index + 1 : index - 1;
                    if (index > channelList.size() - 1){
                        index = 0;
                    }else  if (index < 0){
                        index = channelList.size() - 1;
                    }
                    result = channelList.get(index);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (result != null){
            setCurrentChannel(result);
        }
        // Fallback when the current channel is not in the list: the first channel of
        // channelsByCategory's category is played, ignoring any custom-list map.
        if (result == null){
            List<Channel> channelList = channelsByCategory.get(categoryName);
            if (channelList == null){
                return;
            }
            if (channelList.size() > 0){
                result = channelList.get(0);
                setCurrentChannel(result);
                selectChannel(result);
            }
        }else {
            selectedChannel = result;
            selectChannel(result);
        }
        playerView.showChannelTitle(result);
    }

    public final void selectChannelIfNeeded(Channel channel, boolean shouldPlay){
        // A null channel is ignored. selectedChannel is only filled when empty, so callers that
        // want it to change call setCurrentChannel first.
        if (channel == null){
            return;
        }
        if (selectedChannel == null){
            selectedChannel = channel;
        }
        selectAndPlay(channel, shouldPlay);
    }

    /**
     * Resolves the guide key from the normalized EPG id. When the title holds "|", any key
     * containing the part after the first "|" (trimmed, lower-cased, spaces removed) replaces it,
     * and the last match in sorted key order wins. For example, "12|Sport One" gives "sportone",
     * and of the keys "sportone.hd" and "sportone.us" the key "sportone.us" is used.
     */
    public GuideTv getCurrentProgemmerInfo() {
        if (selectedChannel == null) {
            return null;
        }
        if (guidesByChannel == null) {
            return null;
        }
        String epgKey = normalizeEpgId(selectedChannel.getEpgId());
        if (!epgKey.isEmpty()) {
            TreeMap<String, List<GuideTv>> sorted = new TreeMap<>(guidesByChannel);
            for (Map.Entry<String, List<GuideTv>> entry : sorted.entrySet()) {
                String channelName = selectedChannel.getTitle() != null
                        && selectedChannel.getTitle().contains("|")
                        ? selectedChannel.getTitle().substring(selectedChannel.getTitle().indexOf("|") + 1) : "";
                if (!channelName.isEmpty() && entry.getKey().contains(channelName.trim().toLowerCase().replace(" ", ""))) {
                    epgKey = entry.getKey();
                }
            }
        }
        List<GuideTv> guideTvs = guidesByChannel.get(epgKey);
        if (guideTvs == null) {
            return null;
        }
        if (guideTvs.size() <= 0) {
            return null;
        }
        GuideTv result = null;
        try {
            // Each entry for which CompareTwoDateWhitCurrentTime(start, stop) is true becomes the
            // result, so the last such entry wins; its successor's title is stored as the next
            // programme.
            for (GuideTv model : guideTvs) {
                if (DateUtil.CompareTwoDateWhitCurrentTime(model.getStart(), model.getStop())) {
                    result = model;
                    int i = guideTvs.indexOf(model) + 1;
                    if (i <= guideTvs.size() - 1) {
                        model.setNextChannel(guideTvs.get(i).getTitle());
                    }
                }
            }
            // Parsed start and stop dates are only set when the entry's channel field is
            // non-empty.
            if (result != null && !result.getChannel().isEmpty()) {
                if (result.getStart() != null) {
                    result.setDateStart(DateUtil.convertStringToDateTime(result.getStart()));
                }
                if (result.getStop() != null) {
                    result.setDateStop(DateUtil.convertStringToDateTime(result.getStop()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Channel getChannelSelected(){
        return selectedChannel;
    }

    /**
     * Returns the position of selectedChannel in the active category list by equality. It returns
     * 0 when the list or the selection is missing, and -1 when the channel is not in the list.
     */
    public int getChannelIndex() {
        int result = 0;
        List<Channel> channelList;
        if (filteredChannelsByCategory != null) {
            channelList = filteredChannelsByCategory.get(categoryName);
        } else {
            channelList = channelsByCategory.get(categoryName);
        }
        if (channelList == null) {
            return result;
        }
        if (selectedChannel == null) {
            return result;
        }
        result = channelList.indexOf(selectedChannel);
        return result;
    }

    public void createChannelListPopup(PopupMenu popupMenu) {
        if (popupMenu == null) return;
        // Clears old items so repeated calls don't duplicate entries.
        if (popupMenu.getMenu().size() > 0) {
            popupMenu.getMenu().clear();
        }
        // Menu position 0 is always the default entry: the synthetic one at the head of
        // channelLists, or one added here while no lists are loaded.
        if (channelLists.isEmpty()) {
            popupMenu.getMenu().add(playerView.getActivity().getString(R.string.channel_list_default)).setCheckable(true);
        }
        for (ChannelList channelList : channelLists) {
            popupMenu.getMenu().add(channelList.getTitle()).setCheckable(true);
        }
    }

    /**
     * Returns a popup position, which equals the channelLists index because the synthetic default
     * entry at index 0 is the first popup item.
     */
    public int getCurrentChannelListIndex() {
        if (channelLists.size() == 0 || currentChannelListTitle == null) return 0;
        for (ChannelList channelList : channelLists) {
            if (channelList.getTitle().equals(currentChannelListTitle)) {
                return channelLists.indexOf(channelList);
            }
        }
        return 0;
    }

    /**
     * Returns 0 when categories is empty or the current name is absent; 0 is category_all whenever
     * that key exists.
     */
    public int getCurrentIndexCategorySelect() {
        int result = 0;
        if (categories.size() == 0) {
            return result;
        }
        if (categories.contains(categoryName)) {
            result = categories.indexOf(categoryName);
        }
        return result;
    }

    /**
     * Hands a LOGIN reload request, the session user name and a detachDevices flag back to the
     * caller as an OK result, then finishes. The view context must be an Activity.
     */
    public void reloadApp() {
        SessionPrefs prefs = new SessionPrefs(playerView.getViewContext());
        Intent data = new Intent();
        data.putExtra("reload", SettingReloadType.LOGIN.getID());
        data.putExtra("userName", prefs.getName());
        data.putExtra("detachDevices", true);
        ((Activity) playerView.getViewContext()).setResult(Activity.RESULT_OK, data);
        ((Activity) playerView.getViewContext()).finish();
    }

    public final void handleError(String exception) {
        // Null becomes empty so the contains checks below cannot throw.
        if (exception == null)
            exception = "";
        // A message about too many assigned devices opens the detach dialog instead of an error
        // dialog.
        if (exception.contains(playerView.getViewContext().getString(R.string.user_devices_assing))) {
            showDeviceDetachDialog();
        } else {
            // When the message contains that fixed server text, it is replaced by the
            // userCreditExpired string resource.
            if (exception.contains("No tienes crédito disponible.")){
                exception = playerView.getViewContext().getString(R.string.userCreditExpired);
            }
            playerView.showErrorDialog(exception);
        }
    }

    /**
     * Posted to the UI thread because OkHttp callbacks call it. It first installs an empty adapter
     * so stale channels are not shown behind the error.
     */
    public final void showErrorView(String msg) {
        playerView.getActivity().runOnUiThread(() -> {
            showChannelsList(new ArrayList<>());
            playerView.setProgressVisibility(false);
            playerView.setErrorView(msg);
        });
    }

    /**
     * Each call starts a new thread, so saves from quick zapping can run concurrently.
     */
    public final void savePrefsAsync() {
        try {
            new Thread(() -> tvPrefs.Save()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens every guide list into Epgguide rows with a 1-based running position, in HashMap
     * iteration order. For example, lists of 3 and 2 entries give positions 1 to 5. Keys are
     * renormalized from each entry's channel field, not taken from the map key.
     */
    public final void saveEpgGuides() {
        try {
            if (guidesByChannel == null) {
                return;
            }
            List<Epgguide> guidesToSave = new ArrayList<>();
            int position = 1;
            for (List<GuideTv> guideTvs : guidesByChannel.values()) {
                for (GuideTv model : guideTvs) {
                    String key = normalizeEpgId(model.getChannel());
                    guidesToSave.add(new Epgguide(position, key, model.getTitle(), model.getStart(), model.getStop()));
                    position++;
                }
            }
            if (guidesToSave.size() <= 0) {
                return;
            }
            EpgguideProvider provider = new EpgguideProvider(playerView.getViewContext());
            provider.save(guidesToSave);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the content channel into the preferences without saving them, so restoreSavedChannel
     * then finds it by number or title. If no id matches, the previously saved channel is
     * restored.
     */
    public final void selectContentChannel() {
        for (Channel channel : allChannels) {
            if (channel.getId().equals(contentId)) {
                setChannelPrefs(channel, false);
                break;
            }
        }
        restoreSavedChannel();
    }

    public final void restoreSavedChannel() {
        try {
            // A custom channel list is only restored once its playlist has been loaded
            if (currentChannelListTitle == null
                    || currentChannelListTitle.equals(playerView.getActivity().getString(R.string.channel_list_default))
                    || filteredChannelsByCategory != null) {
                // The same source choice as applyCategoryFilter; updateFromPlaylist calls this
                // again once a custom list has loaded.
                List<Channel> channelList;
                if (filteredChannelsByCategory != null) {
                    channelList = filteredChannelsByCategory.get(categoryName);
                } else {
                    channelList = channelsByCategory.get(categoryName);
                }
                if (channelList == null) {
                    return;
                }
                boolean foundChannel = false;
                // The saved number is compared as text. For example, saved 7 becomes "7" and
                // matches a channel whose number prints as "7".
                String savedNumber = String.valueOf(tvPrefs.getChannelNumber());
                String savedTitle = tvPrefs.getChannelTitle();
                Channel sortedFirst = null;
                for (Channel channel : channelList) {
                    if (sortedFirst == null) {
                        sortedFirst = channel;
                    }
                    String number = channel.getNumber() == null ? "" : channel.getNumber().toString();
                    String title = channel.getTitle() == null ? "" : channel.getTitle();
                    // Every match is selected and scrolled to, so the last matching channel in
                    // list order ends up current.
                    if (number.equals(savedNumber) || title.equals(savedTitle)) {
                        foundChannel = true;
                        scrollToChannel(channel, channelList.indexOf(channel));
                    }
                }
                // Without a match, the first channel of the list is played.
                if (!foundChannel) {
                    scrollToChannel(sortedFirst, channelList.indexOf(sortedFirst));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the channel and scrolls the list to the given index.
     */
    public final void scrollToChannel(Channel channel, int index) {
        selectChannelIfNeeded(channel, true);
        playerView.scrollListToPosition(index, true);
    }

    /**
     * Highlights the channel in the current adapter, then plays it and refreshes the guide when
     * asked. It always persists the channel as the saved one.
     */
    public final void selectAndPlay(Channel channel, boolean shouldPlay) {
        try {
            channelsAdapter.setChannelSelection(channel);
            if (shouldPlay) {
                playChannel(channel);
                setChannelGuide();
            }
            persistChannelSelection(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playChannel(Channel channel) {
        playerView.setPlayChannel(channel);
    }

    public final void persistChannelSelection(Channel channel) {
        setChannelPrefs(channel, true);
    }

    /**
     * With save false only the in-memory TvOnlinePrefs fields change and Save is not called; with
     * true, savePrefsAsync writes them on a new thread.
     */
    public void setChannelPrefs(Channel channel, boolean save) {
        tvPrefs.setChannelNumber(channel.getNumber());
        tvPrefs.setChannelTitle(channel.getTitle());
        if (save) {
            savePrefsAsync();
        }
    }

    public void setChannel() {
        selectChannel(selectedChannel);
    }

    /**
     * Requests the opposite of the channel's current favorite flag; both branches make the same
     * call.
     */
    public final void toggleFavorite(Channel channel) {
        if (channel.isM3u()) {
            updateFavoriteState(channel.getId(), !channel.isFavorite());
            return;
        }
        updateFavoriteState(channel.getId(), !channel.isFavorite());
    }

    /**
     * Writes history first and then updates the local maps; each step has its own catch, so a
     * history failure still updates the maps.
     */
    public final void updateFavoriteState(String channelId, boolean add) {
        updateFavoriteRemote(channelId, add);
        try {
            updateFavoriteInMaps(channelId, add);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateFavoriteRemote(String channelId, boolean add) {
        try {
            // Removing deletes the history entry by channel id; adding creates a favorite history
            // record.
            if (!add) {
                removeFavoriteHistory(channelId);
            } else {
                addFavoriteHistory(channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the active map is changed, so favorites toggled inside a custom list are not reflected
     * in channelsByCategory.
     */
    public final void updateFavoriteInMaps(String channelId, boolean add) {
        HashMap<String, List<Channel>> map = filteredChannelsByCategory != null
                ? filteredChannelsByCategory : channelsByCategory;
        applyFavoriteToMap(map, channelId, add);
    }

    public final void applyFavoriteToMap(HashMap<String, List<Channel>> channelIdListHashMap,
                                    String channelId, boolean add) {
        String favoriteCategory = playerView.getViewContext().getString(R.string.favorite);
        // Guarantees the map holds a favorite list, creating an empty one when missing.
        List<Channel> favoriteChannelList = channelIdListHashMap.get(favoriteCategory);
        if (favoriteChannelList == null) {
            favoriteChannelList = new ArrayList<>();
        }
        if (!channelIdListHashMap.containsKey(favoriteCategory)) {
            channelIdListHashMap.put(favoriteCategory, favoriteChannelList);
        }

        Channel targetChannel = null;
        String gneralCategorytring = playerView.getViewContext().getString(R.string.category_all);
        // The channel is looked up in the category_all list, which must exist; the same Channel
        // object is then added to favorites, so its flag is shared across categories.
        if (channelIdListHashMap.get(gneralCategorytring) == null){
            return;
        }
        for (Channel channel : Objects.requireNonNull(channelIdListHashMap.get(gneralCategorytring))) {
            if (channel.getId().equals(channelId)) {
                targetChannel = channel;
                break;
            }
        }
        if (targetChannel == null) {
            return;
        }
        // The index is taken before removal so the adapter can be told which row disappeared.
        int currentFavoriteChannelIndex = favoriteChannelList.indexOf(targetChannel);
        targetChannel.setFavorite(add);

        if (add) {
            favoriteChannelList.add(targetChannel);
            channelsAdapter.setChannelFavorite(channelId);
            return;
        }
        if (favoriteChannelList.contains(targetChannel)) {
            favoriteChannelList.remove(targetChannel);
            // While favorites are on screen, the row is removed; in other categories the adapter
            // only refreshes the channel's favorite mark.
            if (categoryName.equals(playerView.getViewContext().getString(R.string.favorite))){
                channelsAdapter.notifyItemRemoved(currentFavoriteChannelIndex);
            }else {
                channelsAdapter.setChannelFavorite(channelId);
            }
        }
        if (favoriteChannelList.size() <= 0) {
            playerView.getActivity().runOnUiThread(() -> channelListFocus = false);
        }
    }

    public final void removeFavoriteHistory(String channelId) throws Exception {
        historyFactory.removeById(channelId);
    }

    /**
     * Stores a Tv history record marked favorite, not viewed, at position 0, with no callback.
     */
    public final void addFavoriteHistory(String contentId) {
        History history = new History();
        history.setContent(contentId);
        history.setMediaType("Tv");
        history.setPosition(0);
        history.setView(false);
        history.setFavorite(true);
        historyFactory.createHistory(history, null);
    }

    public final void fetchEpgGuides() {
        try {
            EpgguideProvider provider = new EpgguideProvider(playerView.getViewContext());
            // A null result keeps the current guides; otherwise the whole map is replaced and the
            // guide for the current channel redrawn.
            provider.get(models -> {
                if (models == null) {
                    return;
                }
                guidesByChannel = GuideManager.getEpgguideHashMap(models);
                setChannelGuide();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchChannelGuide(ChannelGuide channelGuide) {
        try {
            new GuideTvProvider(playerView.getViewContext()).get(channelGuide, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchGuides(List<ChannelGuide> channelGuides) {
        // Each guide is requested separately; every success arrives in onGuideTvProviderSuccess
        // and merges into guidesByChannel.
        for (ChannelGuide model : channelGuides) {
            fetchChannelGuide(model);
        }
    }

    /**
     * The guide is emptied first on the calling thread. Then, on the UI thread, it resolves the
     * key as in getCurrentProgemmerInfo and shows up to 20 upcoming entries. It stays empty when
     * there is no channel, map or entry list.
     */
    public void setChannelGuide() {
        showEmptyGuide();
        playerView.getActivity().runOnUiThread(() -> {
            if (selectedChannel == null) {
                return;
            }
            if (guidesByChannel == null) {
                return;
            }
            String epgKey = normalizeEpgId(selectedChannel.getEpgId());
            if (!epgKey.isEmpty()) {
                TreeMap<String, List<GuideTv>> sorted = new TreeMap<>(guidesByChannel);
                for (Map.Entry<String, List<GuideTv>> entry : sorted.entrySet()) {
                    String channelName = selectedChannel.getTitle() != null
                            && selectedChannel.getTitle().contains("|")
                            ? selectedChannel.getTitle().substring(selectedChannel.getTitle().indexOf("|") + 1) : "";
                    if (!channelName.isEmpty() && entry.getKey().contains(channelName.trim().toLowerCase().replace(" ", ""))) {
                        epgKey = entry.getKey();
                    }
                }
            }
            List<GuideTv> guideTvs = guidesByChannel.get(epgKey);
            if (guideTvs == null) {
                return;
            }
            if (guideTvs.size() <= 0) {
                return;
            }
            try {
                List<GuideTv> filteredGuides = filterUpcomingGuides(guideTvs);
                GuidetvListAdapter adapter = new GuidetvListAdapter(filteredGuides);
                playerView.setGuideAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public final void showEmptyGuide() {
        playerView.setGuideAdapter(new GuidetvListAdapter(new ArrayList<>()));
    }

    // Lower-cases the id, strips spaces and drops everything from the first '*'
    public final String normalizeEpgId(String epgId) {
        if (epgId == null) {
            return "";
        }
        if (epgId.equals("")) {
            return "";
        }
        String normalized = epgId.toLowerCase().replace(" ", "");
        if (!normalized.contains("*")) {
            return normalized;
        }
        // The tail from the first '*' is removed: "Sport One*HD" becomes "sportone*hd" and then
        // "sportone".
        return normalized.replace(normalized.substring(normalized.indexOf("*")), "").replace(" ", "");
    }

    /**
     * Skips entries for which CompareDateWhitCurrentTime(stop) returns true and keeps at most 20;
     * later entries are not examined. For example, 30 entries with the first 5 skipped return
     * entries 6 to 25.
     */
    public final List<GuideTv> filterUpcomingGuides(List<GuideTv> guideTvs) throws ParseException {
        List<GuideTv> futureGuides = new ArrayList<>();
        int totalGuidesForShow = 0;
        for (GuideTv model : guideTvs) {
            if (DateUtil.CompareDateWhitCurrentTime(model.getStop())) {
                continue;
            }
            if (totalGuidesForShow >= 20) {
                break;
            }
            futureGuides.add(model);
            totalGuidesForShow++;
        }
        return futureGuides;
    }

    /**
     * Uses a one-shot Timer thread that cancels itself after firing at 2 seconds. playerView is
     * copied to a local so a removeView in between cannot null it after the check. The view call
     * runs on the timer thread, not the UI thread.
     */
    public void showChannelInfo() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ChannelPlayerView view = playerView;
                if (view == null) return;
                view.showChannelInfo();
                hideChannelInfo();
            }
        }, 2000);
    }

    /**
     * Same pattern, firing 5 seconds later and calling the view's showChannelInfo again.
     */
    public void hideChannelInfo() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ChannelPlayerView view = playerView;
                if (view == null) return;
                view.showChannelInfo();
            }
        }, 5000);
    }

    public final void showDeviceDetachDialog() {
        // Success restarts the login through reloadApp, cancel finishes the app (errors are
        // ignored), and failure shows the API connection error.
        new DeviceDetachDialog((FragmentActivity) playerView.getActivity(), new DeviceDetachDialog.Listener() {
            @Override
            public void onSuccess() {
                reloadApp();
            }

            @Override
            public void onCancel() {
                try{
                    ((BaseActivity) playerView.getActivity()).finishApp();
                }catch (Exception ignored){}
            }

            @Override
            public void onFail() {
                playerView.setErrorView(playerView.getViewContext().getString(R.string.error_api_connect));
            }
        }).show();
    }

    /**
     * previousChannel only changes when switching to a different id, so reselecting the same
     * channel keeps the earlier one. channel must be non-null when a channel is already selected.
     */
    public final void setCurrentChannel(Channel channel){
        if (selectedChannel != null && !selectedChannel.getId().equals(channel.getId())){
            previousChannel = selectedChannel;
        }
        selectedChannel = channel;
    }

    public void selectDefaultCategory(){
        categorySelection(playerView.getViewContext().getString(R.string.category_all));
    }

    public void showExitDialog(){
        Context context = playerView.getViewContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(R.string.alert)
                .setMessage(R.string.exit_confirm)
                .setPositiveButton(R.string.yes, (dialog, which) -> playerView.finishActivity())
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        // Buttons exist only once the dialog is shown, so styling happens here; focus starts on
        // the positive button.
        dialog.setOnShowListener(dialog1 -> {
            AlertDialog dialogInterface = (AlertDialog) dialog1;
            Button positive = dialogInterface.getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            positive.setTextColor(ContextCompat.getColor(context, R.color.white));
            positive.requestFocus();

            Button negative = dialogInterface.getButton(DialogInterface.BUTTON_NEGATIVE);
            negative.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            negative.setTextColor(ContextCompat.getColor(context, R.color.white));
        });
        dialog.show();
    }

    /**
     * Because setCurrentChannel stores the current channel as previous, repeated calls toggle. For
     * example, after A then B, the first call plays A with B as previous, and the second plays B
     * again.
     */
    public void channelPrevious(){
        Channel result = previousChannel;
        if (result == null){
            return;
        }
        setCurrentChannel(result);
        selectChannelIfNeeded(result, true);
    }

    public void searchAction(){
        // The result from the dialog goes to searchChannels; the view context must be an Activity.
        SearchDialog.newInstance(searchQuery, this::searchChannels).show(((Activity) playerView.getViewContext()).getFragmentManager(), "ChannelPresenter");
    }

    /**
     * Matches case-insensitively on number text, title or category across every category of the
     * active map. A channel listed in several categories is added once, and equality decides
     * duplicates. For example, "spo" becomes "SPO" and matches "Sport One" or category "Sports".
     */
    public final void searchChannels(String title){
        if (channelsByCategory == null){
            return;
        }
        if (title.isEmpty()){
            return;
        }
        List<Channel> channels = new ArrayList<>();
        String pattern = title.toUpperCase();
        HashMap<String, List<Channel>> map = filteredChannelsByCategory != null
                ? filteredChannelsByCategory : channelsByCategory;
        if (map == null) {
            return;
        }
        for (Map.Entry<String, List<Channel>> entry : map.entrySet()){
            for (Channel model : entry.getValue()){
                // Null titles and categories are replaced with "" on the channel objects
                // themselves, so later calls see the empty values.
                if (model.getTitle() == null){
                    model.setTitle("");
                }
                if (model.getCategory() == null){
                    model.setCategory("");
                }
                if ((model.getNumber() == null || !model.getNumber().toString().toUpperCase().contains(pattern))
                        && !model.getTitle().toUpperCase().contains(pattern)
                        && !model.getCategory().toUpperCase().contains(pattern)){
                    continue;
                }
                if (channels.contains(model)){
                    continue;
                }
                channels.add(model);
            }
        }
        showChannelsList(channels);
        searchActive = true;
        searchQuery = title;
        // No results show the no-data error and clear the search flag, but searchQuery still keeps
        // the text.
        if (channels.size() == 0){
            showErrorView(playerView.getViewContext().getString(R.string.no_data_to_search));
            searchActive = false;
        }
        playerView.searchViewFocus(playerView.getViewContext().getString(R.string.search_results, title));
    }

    public void selectDefaultIfHasSearch(){
        if (searchActive){
            selectDefaultCategory();
        }
    }

    /**
     * Returns true for the first two calls over the stored count and false afterwards. For
     * example, count 0 gives true and count 1, count 1 gives true and count 2, and count 2 gives
     * false.
     */
    public boolean needToolTips(){
        int viewCount = tvPrefs.getOptionViewCount();
        if (viewCount >= 2) return false;
        viewCount++;
        tvPrefs.setOptionViewCount(viewCount);
        tvPrefs.Save();
        return true;
    }

    /**
     * True only while a custom list other than the default is active.
     */
    public boolean useCustomAgent(){
        return currentChannelListTitle != null && !currentChannelListTitle.equals(playerView.getActivity().getString(R.string.channel_list_default));
    }

    public String getAgent(){
        String agent = "";
        try {
            // Decrypts the active list's agent with CryptLib, using Certty.get and the list's
            // agtIvit value; any failure returns "".
            if (currentChannelListTitle == null || currentChannelListTitle.equals("")) return agent;
            for (ChannelList channelList : channelLists){
                if (channelList.getTitle().equals(currentChannelListTitle)){
                    agent = new CryptLib().decrypt(channelList.getAgent(), Certty.get(playerView.getActivity()), channelList.getAgtIvit());
                    break;
                }
            }
        }catch (Exception ignored){}
        return agent;
    }

    public final void loadChannelListPlaylist(ChannelList channelList) throws Exception{
        // A missing or empty link does nothing, so the channels shown are left unchanged.
        if (channelList.getLink() == null ||channelList.getLink().isEmpty()) return;
        OkHttpClient client = MainApplication.getHttpClient();
        Request request = new Request.Builder()
                .url(channelList.getLink())
                .build();
        if (client == null) {
            showErrorView(playerView.getActivity().getString(R.string.player_chanel_list_error));
            return;
        }
        // The request runs asynchronously; both callbacks run on an OkHttp thread, which is why
        // errors go through showErrorView and the result is posted to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ChannelPresenter.this.showErrorView(playerView.getActivity().getString(R.string.player_chanel_list_error));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // An unsuccessful response is closed before the error is shown.
                if (!response.isSuccessful()) {
                    response.close();
                    ChannelPresenter.this.showErrorView(playerView.getActivity().getString(R.string.player_chanel_list_error));
                    return;
                }
                try {
                    if (response.body() == null) {
                        ChannelPresenter.this.showErrorView(playerView.getActivity().getString(R.string.player_chanel_list_error));
                        return;
                    }
                    InputStream stream = new ByteArrayInputStream(response.body().bytes());
                    stream.close();
                    Playlist playlist = new Playlist();
                    // The body is always parsed as M3U text into a new Playlist.
                    new AutoDetectParser().parse(".m3u", "text/plain", stream, playlist);
                    playerView.getActivity().runOnUiThread(() -> {
                        updateFromPlaylist(playlist, channelList.isAdult());
                        loadChannelListGuide(channelList);
                    });
                } catch (Exception e) {
                    playerView.getActivity().runOnUiThread(() -> ChannelPresenter.this.showErrorView(playerView.getActivity().getString(R.string.player_chanel_list_error)));
                }
            }
        });
    }

    public final void updateFromPlaylist(Playlist playlist, boolean isAdult){
        // channelFactory must already exist from loadChannels. When the current category (set to
        // category_all in onChannelListSelected) is missing from the new map, the map is kept but
        // the list, selection and categories are not updated.
        filteredChannelsByCategory = channelFactory.getChannelListMaps(playlist, isAdult);
        if (!filteredChannelsByCategory.containsKey(categoryName)){
            return;
        }
        showChannelsList(filteredChannelsByCategory.get(categoryName));
        // The list's own channel becomes the current one (zapping and reloads stay in the list).
        selectedChannel = null;
        restoreSavedChannel();
        buildFilteredCategories();
    }

    public final void loadChannelListGuide(ChannelList channelList){
        String guide = channelList.getGuideLink();
        // The guide link must be non-null; an empty one skips guide loading.
        if (guide.isEmpty()){
            return;
        }
        ChannelGuide model = new ChannelGuide();
        model.setUrl(guide);
        // For example, a URL ending in ".xml.gz" is requested as gzip.
        model.setGzip(guide.contains(".gz"));
        fetchChannelGuide(model);
    }

    /**
     * Orders category_all, then favorite, then the rest alphabetically, and marks only
     * category_all as active. For example, keys {News, All, Favorites, Kids} give All, Favorites,
     * Kids, News, using the resource strings for the special names.
     */
    public final void buildCategories() {
        if (channelsByCategory == null) return;
        categories = new ArrayList<>();
        List<String> defaultList = new ArrayList<>();
        List<String> favoriteList = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (Map.Entry<String, List<Channel>> item : channelsByCategory.entrySet()) {
            if (item.getKey().equals(playerView.getViewContext().getString(R.string.category_all))) {
                defaultList.add(item.getKey());
            } else if (item.getKey().equals(playerView.getViewContext().getString(R.string.favorite))) {
                favoriteList.add(item.getKey());
            } else {
                others.add(item.getKey());
            }
        }
        categories.addAll(defaultList);
        categories.addAll(favoriteList);
        Collections.sort(others);
        categories.addAll(others);
        List<ChannelCategory> cats = new ArrayList<>();
        for (String category : categories) {
            boolean active = category.equals(playerView.getViewContext().getString(R.string.category_all));
            cats.add(new ChannelCategory(category, active));
        }
        showCategories(cats);
    }

    /**
     * Same ordering as buildCategories, applied to the custom-list map.
     */
    public final void buildFilteredCategories() {
        if (filteredChannelsByCategory == null) return;
        categories = new ArrayList<>();
        List<String> defaultList = new ArrayList<>();
        List<String> favoriteList = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (Map.Entry<String, List<Channel>> item : filteredChannelsByCategory.entrySet()) {
            if (item.getKey().equals(playerView.getViewContext().getString(R.string.category_all))) {
                defaultList.add(item.getKey());
            } else if (item.getKey().equals(playerView.getViewContext().getString(R.string.favorite))) {
                favoriteList.add(item.getKey());
            } else {
                others.add(item.getKey());
            }
        }
        categories.addAll(defaultList);
        categories.addAll(favoriteList);
        Collections.sort(others);
        categories.addAll(others);
        List<ChannelCategory> cats = new ArrayList<>();
        for (String category : categories) {
            boolean active = category.equals(playerView.getViewContext().getString(R.string.category_all));
            cats.add(new ChannelCategory(category, active));
        }
        showCategories(cats);
    }

    @Override
    public void setOnFocusChangeListener(boolean b) {}

    public final void showChannelsList(List<Channel> models) {
        playerView.setErrorVisibility(false);
        // Sorts the given list in place, so the lists inside the category maps are reordered too.
        // The new adapter has no selection until selectAndPlay marks one.
        Collections.sort(models, ChannelComparator.byNumber());
        channelsAdapter = new ChannelsAdapter(models, this);
        playerView.setAdapter(channelsAdapter);
    }

    public final void applyGuide(Guide guide) {
        HashMap<String, List<GuideTv>> guideTvs;
        try{
            // A guide that fails to parse is treated as empty, so nothing is merged.
            guideTvs = GuideManager.getHashMap(guide);
        }catch (Exception e){
            guideTvs = new HashMap<>();
        }
        // Only entries whose key equals some channel's normalized EPG id are copied, replacing
        // older lists. guidesByChannel and allChannels must be non-null.
        for (Channel channel : allChannels) {
            String epgKey = normalizeEpgId(channel.getEpgId());
            if (guideTvs.containsKey(epgKey)) {
                guidesByChannel.put(epgKey, guideTvs.get(epgKey));
            }
        }
        setChannelGuide();
        // The whole merged map is written to the local store, not only the new entries.
        saveEpgGuides();
    }

    public final void showChannelListOption(boolean show) {
        // Posted to the UI thread because it is also called from provider callbacks.
        playerView.getActivity().runOnUiThread(() -> playerView.showChannelListOptionView(show));
    }
}
