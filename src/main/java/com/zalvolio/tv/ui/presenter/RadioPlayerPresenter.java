/*
 * Drives a radio screen. addView attaches the view and restores the saved category, and loadList
 * validates the user before asking RadioFactory for channels. The map result, keyed by category
 * name, fills categoryMap, the ordered category names and the channel list adapter. Selection goes
 * through setCurrentChannel and updateChannelView: they track the previous channel, highlight the
 * channel, may start playback and store its number and title in TvOnlinePrefs on a background
 * thread. Favorites live in the favorite category list and in history records.
 */
package com.zalvolio.tv.ui.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import com.zalvolio.api.provider.FavoriteProvider;
import com.zalvolio.api.provider.GuideTvProvider;
import com.zalvolio.api.provider.RadioProvider;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.factory.OnUserFactoryCallback;
import com.zalvolio.domain.factory.UserFactory;
import com.zalvolio.domain.preference.SessionPrefs;
import com.zalvolio.domain.preference.TvOnlinePrefs;
import com.zalvolio.entity.Guide;
import com.zalvolio.entity.History;
import com.zalvolio.entity.Radio;
import com.zalvolio.entity.User;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.factory.RadioFactory;
import com.zalvolio.tv.data.model.compare.RadioComparator;
import com.zalvolio.tv.ui.activity.BaseActivity;
import com.zalvolio.tv.ui.adapter.RadioListAdapter;
import com.zalvolio.tv.ui.fragment.Dialog.DeviceDetachDialog;
import com.zalvolio.tv.ui.fragment.Dialog.SearchDialog;
import com.zalvolio.tv.ui.util.SettingReloadType;
import com.zalvolio.tv.ui.view.RadioPlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioPlayerPresenter implements BasePresenter<RadioPlayerView>, RadioListAdapter.OnRadioListListener,
        RadioProvider.OnRadioProviderListener, FavoriteProvider.OnFavoriteProviderCallback, GuideTvProvider.OnGuideTvProviderListener {


    public List<String> categoryNames = new ArrayList<>();
    public RadioPlayerView view;
    public HistoryFactory historyFactory;
    /**
     * currentRadio is the channel last passed to setCurrentChannel; previousRadio holds the
     * channel it replaced, used by channelPrevious.
     */
    public Radio currentRadio;
    public Radio previousRadio;
    /**
     * Maps category names, including the all-channels and favorite names from resources, to their
     * radios; replaced on each map result from the provider.
     */
    public HashMap<String, List<Radio>> categoryMap;
    public TvOnlinePrefs prefs;
    public String currentCategory;
    /**
     * When set, the map result selects the channel with this id instead of the one saved in prefs.
     */
    public String contentId;
    public RadioListAdapter adapter;
    /**
     * Cleared when the favorite list becomes empty; setOnFocusChangeListener moves focus away from
     * the admin option only while it is true.
     */
    public boolean radioListFocus;
    /**
     * Flat channel list from the list overload of onRadioProviderSuccess, searched by id in
     * restoreContentSelection.
     */
    public List<Radio> allChannels;

    public void categorySelection(String category) {
        try {
            currentCategory = category;
            view.setCategoryTitle(category);
            showCategory(currentCategory);
            // Passes force=false, so the current channel is highlighted and remembered in the new
            // list but playback is not changed.
            selectChannel(currentRadio, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void channelPrevious() {
        if (previousRadio == null) {
            return;
        }
        // setCurrentChannel stores the old current channel as previous, so repeated calls toggle
        // between the last two channels.
        this.setCurrentChannel(previousRadio);
        this.selectChannel(currentRadio, true);
    }

    public void createCategoryItems(PopupMenu popupMenu) {
        if (popupMenu == null) {
            return;
        }

        // Clears the menu before adding names so a rebuilt menu holds no duplicates; items follow
        // categoryNames order.
        if (popupMenu.getMenu().size() > 0) {
            popupMenu.getMenu().clear();
        }

        for (String item : categoryNames) {
            popupMenu.getMenu().add(item).setCheckable(true);
        }
    }

    public final void rememberChannel(Radio channel) {
        storeChannel(channel, true);
    }

    public final void showCategory(String category) {
        if (!categoryMap.containsKey(category)) return;
        showChannelList(categoryMap.get(category));
    }

    public final void handleError(String message) {
        // Only this device-assignment message opens the detach dialog; every other message,
        // including null, goes to the error dialog.
        if (message != null && message.contains("El usuario está asignado a otro dispositivo")) {
            showDeviceDetachDialog();
        } else {
            view.showErrorDialog(message);
        }
    }

    public final void restoreContentSelection() {
        for (Radio channel : allChannels) {
            if (channel.getId().equals(contentId)) {
                // Writes the matching channel's number and title to prefs without saving, so
                // selectSavedChannel below finds it by those values.
                storeChannel(channel, false);
                break;
            }
        }

        selectSavedChannel();
    }

    public void getChannelByBehavior(boolean isUP) {
        Radio selectCh = null;

        try {

            // An empty category name falls back to the all-channels category before the lookup.
            if (currentCategory.equals("")) {
                currentCategory = view.getViewContext().getString(R.string.category_all);
            }

            List<Radio> list = categoryMap.get(currentCategory);
            if (list == null) {
                return;
            }

            for (Radio radio : list) {
                if (currentRadio.getId().equals(radio.getId())) {
                    // Moves one step with wrap-around: with 5 radios, index 4 going up gives 5,
                    // which wraps to 0; index 0 going down gives -1, which wraps to 4.
                    int newIndex = list.indexOf(radio) + (isUP ? 1 : -1);
                    if (newIndex > (list.size() - 1)) {
                        newIndex = 0;
                    }
                    if (newIndex < 0) {
                        newIndex = list.size() - 1;
                    }
                    selectCh = list.get(newIndex);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (selectCh != null) {
            setCurrentChannel(selectCh);
            showChannel(currentRadio);

        } else {
            // If the current radio is not in this category, the first radio of the list becomes
            // current.
            List<Radio> list = categoryMap.get(currentCategory);
            if (list == null) {
                return;
            }
            if (list.size() > 0) {
                setCurrentChannel(list.get(0));
                showChannel(currentRadio);

            }
        }
    }

    /**
     * Gives the position of the current category in the menu names, or 0 when the names are empty
     * or the category is absent.
     */
    public int getCurrentIndexCategorySelect() {
        if (categoryNames.size() <= 0) {
            return 0;
        }

        if (categoryNames.contains(currentCategory)) {
            return categoryNames.indexOf(currentCategory);
        } else {
            return 0;
        }
    }

    public final void buildCategoryItems() {
        if (categoryMap == null) {
            return;
        }

        categoryNames = new ArrayList<>();

        List<String> defaultItems = new ArrayList<>();
        List<String> favoriteItems = new ArrayList<>();
        List<String> otherItems = new ArrayList<>();

        // Orders names as all-channels first, then favorite, then the rest alphabetically; for
        // keys {Rock, All, Favorite, Jazz} the result is All, Favorite, Jazz, Rock.
        for (Map.Entry<String, List<Radio>> entry : categoryMap.entrySet()) {

            if (entry.getKey().equals(view.getViewContext().getString(R.string.category_all))) {
                defaultItems.add(entry.getKey());

            } else if (entry.getKey().equals(view.getViewContext().getString(R.string.favorite))) {
                favoriteItems.add(entry.getKey());

            } else {
                otherItems.add(entry.getKey());
            }

        }
        categoryNames.addAll(defaultItems);
        categoryNames.addAll(favoriteItems);

        Collections.sort(otherItems);
        categoryNames.addAll(otherItems);
    }

    public final void showLoadResult() {
        view.setProgressVisibility(false);
        // An empty map shows the no-data error in place of the list.
        if (categoryMap.size() <= 0) showError(view.getViewContext().getString(R.string.no_data_to_show));
    }

    public void loadList() {
        try {
            UserFactory userFactory = new UserFactory(view.getActivity(), new OnUserFactoryCallback() {
                @Override
                public void onUserFailure(String message) {
                    handleError(message);
                }

                @Override
                public void onUserSuccess(User user) {
                    loadChannels();
                }
            });
            // Channels are loaded only after the user validates; a failure message goes through
            // handleError.
            userFactory.validateWithTimer();
        } catch (Exception ex) {
            handleError(view.getViewContext().getString(R.string.conect_server_failure));
        }
    }

    @Override
    public void onFavoriteChange(Radio channel) {
        toggleFavorite(channel);
    }

    @Override
    public void onProviderSuccess(String idContent, Object responseObj, boolean isLive) {
        updateFavorite(idContent, isLive);
    }

    @Override
    public void onRadioProviderFailure(String error) {
        handleError(error);
    }

    @Override
    public void onRadioProviderSuccess(HashMap<String, List<Radio>> response) {
        // Order matters: names and the adapter are built from the new map before any selection,
        // because selection uses the adapter and the current category's list.
        categoryMap = response;
        showLoadResult();
        buildCategoryItems();
        showCategory(currentCategory);
        // Without a content id the channel saved in prefs is selected; otherwise the channel with
        // that id is.
        if (contentId == null || contentId.isEmpty()) {
            selectSavedChannel();
        } else {
            restoreContentSelection();
        }
    }

    @Override
    public void onSelectRadio(Radio channel) {
        this.setCurrentChannel(channel);
        this.selectChannel(channel, true);
    }

    public void reloadApp() {
        SessionPrefs sessionPrefs = new SessionPrefs(view.getViewContext());
        Intent intent = new Intent();
        intent.putExtra("reload", SettingReloadType.LOGIN.getID());
        intent.putExtra("userName", sessionPrefs.getName());
        // Finishes the activity with a result asking its caller to reload at login with this user
        // name and device detachment.
        intent.putExtra("detachDevices", true);
        ((Activity) view.getViewContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) view.getViewContext()).finish();
    }

    @Override
    public void removeView() {
        if (this.view != null) {
            this.view = null;
        }
    }

    public void searchAction() {
        SearchDialog.newInstace(view.getViewContext(), new SearchDialog.SearchListener() {
            @Override
            public void onSearchChange(String value) {
                searchChannels(value);

            }
        }).show(((Activity) view.getViewContext()).getFragmentManager(), "ChannelPresenter");

    }

    public void setContentId(String id) {
        this.contentId = id;
    }

    @Override
    public void setOnFocusChangeListener(boolean hasFocus) {
        if (!hasFocus) {
            return;
        }

        // Focus moves off the admin option only while the list is marked focusable again.
        if (!radioListFocus) {
            return;
        }

        view.adminOptionFocus(false);
    }

    public void setRadio() {
        showChannel(currentRadio);
    }

    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getViewContext());
        builder.setMessage(R.string.exit_confirm).setTitle(R.string.alert);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                view.finishActivity();

            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void addView(RadioPlayerView view) {
        this.view = view;
        historyFactory = new HistoryFactory(this.view.getActivity());
        // Needs the view set above, since prefs are created from its context.
        restoreCategory();
        view.callThread();
    }

    public final void restoreCategory() {
        try {
            this.prefs = new TvOnlinePrefs(view.getViewContext());
            currentCategory = prefs.getRadioCategory();
            // The saved category is kept only if it is among the names already built; otherwise
            // the all-channels category is used.
            if (!categoryNames.contains(currentCategory)) {
                currentCategory = view.getViewContext().getString(R.string.category_all);
            }
            view.setCategoryTitle(currentCategory);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showChannelList(List<Radio> channelList) {
        view.setErrorVisibility(false);
        // Sorts the given list in place by number, so a category list in categoryMap stays sorted
        // afterwards; a new adapter replaces the old one each time.
        Collections.sort(channelList, RadioComparator.byNumber());
        adapter = new RadioListAdapter(channelList, this);
        view.setAdapter(adapter);
    }

    public final void loadChannels() {
        try {
            RadioFactory schedulerFactory = new RadioFactory((FragmentActivity) view.getActivity());
            schedulerFactory.getChannels(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showError(String message) {
        view.setProgressVisibility(false);
        view.setErrorView(message);
    }


    public final void selectSavedChannel() {

        try {
            if (!categoryMap.containsKey(currentCategory)) return;

            List<Radio> list = categoryMap.get(currentCategory);

            if (list == null) {
                return;
            }

            String number = prefs.getRadioNumber();
            String title = prefs.getRadioTitle();
            Radio defaultChannel = null;
            boolean found = false;

            // Every channel matching the saved number or title is selected in turn, so the last
            // match ends up current; the first channel is the fallback.
            for (Radio channel : list) {
                if (defaultChannel == null) {
                    defaultChannel = channel;
                }

                if (channel.getNumber().equals(number) || (channel.getTitle().equals(title))) {
                    found = true;
                    selectChannelAt(channel, list.indexOf(channel));
                }
            }

            if (!found) {
                selectChannelAt(defaultChannel, list.indexOf(defaultChannel));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void savePrefs() {
        try {
            // Prefs are written on a new thread so saving does not block the caller; setters in
            // storeChannel only change them in memory.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    prefs.Save();
                }
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public final void storeChannel(Radio channel, boolean isSave) {
        prefs.setRadioNumber(channel.getNumber());
        prefs.setRadioTitle(channel.getTitle());
        if (isSave) {
            savePrefs();
        }
    }

    public final void selectChannelAt(Radio channel, int index) {
        this.selectChannel(channel, true);
        view.scrollListToPosition(index, true);
    }

    @Override
    public void onRadioProviderSuccess(List<Radio> response) {
        allChannels = response;
    }


    public final void setCurrentChannel(Radio channel) {
        // previousRadio changes only when the id differs, so selecting the same channel again
        // keeps the earlier previous channel.
        if ((currentRadio != null) && !currentRadio.getId().equals(channel.getId())) {
            previousRadio = currentRadio;
        }
        currentRadio = channel;
    }

    public final void selectChannel(Radio channel, boolean force) {
        if (channel == null) {
            return;
        }

        // Makes the selected channel the current one, keeping previousRadio up to date.
        setCurrentChannel(channel);

        updateChannelView(channel, force);
    }

    public final void toggleFavorite(Radio channel) {
        boolean isFav = !channel.isFavorite();
        updateFavorite(channel.getId(), isFav);
    }

    public final void updateFavorite(String contentId, boolean isFav) {
        // History is updated first; a failure in the local list update is caught so it does not
        // undo that.
        applyFavorite(contentId, isFav);

        try {
            updateFavoriteList(contentId, isFav);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setPlayingRadio(Radio channel) {
        view.setPlayRadio(channel);
    }

    public final void searchChannels(String value) {
        if (categoryMap == null) {
            return;
        }

        // An empty query returns and leaves the shown list unchanged.
        if (value.isEmpty()) {
            return;
        }

        List<Radio> searchResult = new ArrayList<>();
        String filter = value.toUpperCase();

        for (Map.Entry<String, List<Radio>> entry : categoryMap.entrySet()) {
            for (Radio radio : entry.getValue()) {
                // Matches case-insensitively on number, title or category across all categories.
                // The contains check drops a radio seen under several keys, such as all-channels
                // and its own category.
                if (radio.getNumber().toUpperCase().contains(filter)
                        || radio.getTitle().toUpperCase().contains(filter)
                        || radio.getCategory().toUpperCase().contains(filter)) {
                    if (!searchResult.contains(radio)) {
                        searchResult.add(radio);
                    }
                }
            }
        }
        view.setCategoryTitle(view.getViewContext().getString(R.string.search_results, value));
        showChannelList(searchResult);

        // With no results the error view is shown and focus returns to search.
        if (searchResult.size() <= 0) {
            showError(view.getViewContext().getString(R.string.no_data_to_search));
            view.searchViewFocus();
        }
    }

    public final void updateFavoriteList(String contentId, boolean isFav) {
        String favOption = view.getViewContext().getString(R.string.favorite);
        List<Radio> favoriteList = categoryMap.get(favOption);
        if (favoriteList == null) {
            favoriteList = new ArrayList<>();
        }

        // Creates the favorite category on first use so later toggles find it.
        if (!categoryMap.containsKey(favOption)) {
            categoryMap.put(favOption, favoriteList);
        }

        Radio channel = null;
        String allOption = view.getViewContext().getString(R.string.category_all);

        if (categoryMap.get(allOption) == null) {
            return;
        }

        // Uses the radio object from the all-channels list, so the favorite flag set below changes
        // the same instance shown elsewhere.
        for (Radio radio : categoryMap.get(allOption)) {
            if (radio.getId().equals(contentId)) {
                channel = radio;
                break;
            }
        }

        if (channel == null) {
            return;
        }

        // The index is taken before the list changes, so notifyItemRemoved gets the removed row's
        // old position when the favorite category is on screen.
        int position = favoriteList.indexOf(channel);
        channel.setFavorite(isFav);

        if (isFav) {
            favoriteList.add(channel);
            adapter.setChannelFavorite(contentId);
        } else {
            if (favoriteList.contains(channel)) {
                favoriteList.remove(channel);

                if (currentCategory.equals(view.getViewContext().getString(R.string.favorite))) {
                    adapter.notifyItemRemoved(position);
                } else {
                    adapter.setChannelFavorite(contentId);
                }
            }
        }

        if (favoriteList.size() == 0) { // coloca el focus
            // When no favorites remain, focus goes to the admin option on the UI thread and the
            // list stops reclaiming focus.
            view.getActivity().runOnUiThread(() -> {
                view.adminOptionFocus(true);
                radioListFocus = false;

            });
        }
    }

    public final void addFavoriteHistory(String idContent) {
        History history = new History();
        history.setContent(idContent);
        history.setMediaType("Radio");
        history.setPosition(0);
        history.setView(false);
        history.setFavorite(true);
        historyFactory.createHistory(history, null);
    }

    public final void showChannel(Radio channel) {
        updateChannelView(channel, true);
    }

    public final void updateChannelView(Radio channel, boolean isChangePlaying) {
        try {
            // Highlights the channel, starts it only when isChangePlaying is true, and always
            // saves it as the remembered channel.
            adapter.setChannelSelection(channel);

            if (isChangePlaying) {
                setPlayingRadio(channel);
            }
            rememberChannel(channel);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void applyFavorite(String channelId, boolean isFavorite) {
        try {
            // Adding a favorite writes a favorite history record with position 0; removing one
            // deletes the history by content id.
            if (!isFavorite) {
                removeFavoriteById(channelId);
            } else {
                addFavoriteHistory(channelId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onGuideTvProviderFailure(Throwable throwable) {

    }

    @Override
    public void onGuideTvProviderSuccess(Guide response) {

    }

    public final void removeFavoriteById(String contentId) throws Exception {
        historyFactory.removeById(contentId);
    }

    public final void showDeviceDetachDialog() {
        new DeviceDetachDialog((FragmentActivity) view.getActivity(), new DeviceDetachDialog.Listener() {
            @Override
            public void onCancel() {
                // Exceptions while closing the app, such as from a failed cast, are ignored.
                try {
                    ((BaseActivity) view.getActivity()).finishApp();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onSuccess() {
                reloadApp();
            }

            @Override
            public void onFail() {
                // A failed detach shows the connection error in the view and leaves the screen
                // open.
                view.setErrorView(view.getViewContext().getString(R.string.error_api_connect));
            }
        }).show();
    }


    @Override
    public void onProviderException(Throwable throwable) {

    }
}
