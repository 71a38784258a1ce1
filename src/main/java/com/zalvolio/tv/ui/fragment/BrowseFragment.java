/*
 * Runs the Leanback browse screen for one catalog kind, read from the launching intent. It adds a
 * preference row of sort and, except for DISCOVER, favorite tiles, validates the user, then loads
 * rows through catalogAdapter. Clicks go to option tiles, to pagination tiles, or to DetailLogic
 * for content, and clickInProgress blocks repeats until onResume or an error clears it. The
 * selected card, the clicked item and the last view holder are shared state that favorite toggles,
 * history writes and icon refreshes all read. A CONTENT_ID extra makes it find that item once rows
 * exist and open it through the same click path.
 */
package com.zalvolio.tv.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalvolio.api.provider.HistoryProvider;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.factory.OnUserFactoryCallback;
import com.zalvolio.domain.factory.UserFactory;
import com.zalvolio.domain.preference.SessionPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.History;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.entity.Sport;
import com.zalvolio.entity.User;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.HolderObj;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.data.provider.base.Interface.ProviderCallback;
import com.zalvolio.tv.ui.CardView.ImageCardView;
import com.zalvolio.tv.ui.activity.BaseActivity;
import com.zalvolio.tv.ui.fragment.Dialog.DeviceDetachDialog;
import com.zalvolio.tv.ui.fragment.base.BrowseBehavior;
import com.zalvolio.tv.ui.fragment.base.detail.DetailLogic;
import com.zalvolio.tv.ui.presenter.CardPresenter;
import com.zalvolio.tv.ui.presenter.GridItemPresenter;
import com.zalvolio.tv.ui.util.SettingReloadType;
import com.zalvolio.tv.util.update.UpdateCallback;
import com.zalvolio.tv.v2.catalog.adapter.CatalogAdapter;
import com.zalvolio.tv.v2.catalog.adapter.PaginationAdapter;
import com.zalvolio.tv.v2.catalog.adapter.PostAdapter;
import com.zalvolio.tv.v2.catalog.widget.MoreCardView;
import com.williammora.snackbar.Snackbar;

public class BrowseFragment extends BrowseBehavior implements OnItemViewClickedListener,
    OnItemViewSelectedListener, ProviderCallback, CardPresenter.OnCardViewPresenterListener,
    HistoryProvider.OnProviderCallback, UpdateCallback {

  public ProgressBar progressBar;
  public HistoryFactory historyFactory;

  /**
   * Holder whose ImageCardView refreshCardView and hideViewIcon update; it is set by click, long
   * click and menu click, so icons change on the last card the user acted on.
   */
  public Presenter.ViewHolder selectedViewHolder;
  /**
   * Item that updateCardState reads the content id from; it is written on click, by the menu
   * action from selectedCard, and by saveHistory.
   */
  public Object clickedItem;
  /**
   * Last focused DetailCardView, kept when focus moves to a non-card tile; saveHistory and the
   * menu action depend on it.
   */
  public Object selectedCard;
  /**
   * Set when a content click starts DetailLogic and cleared by onResume or handleError, so a
   * second press while loading is ignored.
   */
  public boolean clickInProgress;

  /* Lifecycle Override Methods */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setOnItemViewClickedListener(this);
    setOnItemViewSelectedListener(this);
    activity = getActivity();
    historyFactory = new HistoryFactory(getActivity());
    // Missing extras give 0 for OPTION_ID and null for contentId; a null contentId later makes
    // openDetailFromContentId do nothing.
    OPTION_ID = OptionId.FromValue(getActivity().getIntent().getIntExtra("OPTION_ID", 0));
    contentId = getActivity().getIntent().getStringExtra("CONTENT_ID");
    setupUIElements();
    HeaderItem options = new HeaderItem(0, getString(R.string.preference));
    GridItemPresenter presenter = new GridItemPresenter(this);
    ArrayObjectAdapter list = new ArrayObjectAdapter(presenter);
    // Tile ids are OptionId ordinals, which onItemClicked maps back through OptionId.FromValue.
    list.add(new HolderObj(OptionId.SORT.ordinal(), ContextCompat.getDrawable(getActivity(), R.drawable.shape_corner_primary), ContextCompat.getDrawable(getActivity(), R.drawable.ic_filter_list)));
    if (OPTION_ID != OptionId.DISCOVER)
      list.add(new HolderObj(OptionId.FAVORITE.ordinal(), ContextCompat.getDrawable(getActivity(), R.drawable.shape_corner_primary), ContextCompat.getDrawable(getActivity(), R.drawable.ic_favorite_noborder)));
    mRowsAdapter.add(new ListRow(options, list));
    progressBar = getActivity().findViewById(R.id.progressBar);
    // The progress bar stays visible until startEntranceTransition succeeds.
    progressBar.setVisibility(View.VISIBLE);
    validateUser();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Returning from a detail screen re-enables clicks and redraws the last card, so its view and
    // favorite icons match any history written meanwhile.
    clickInProgress = false;
    changeBackground();
    refreshCardView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /* Const Methods */
  @Override
  public void startEntranceTransition() {
    try {
      // May run several times, once per catalog callback; if the parent call throws, the progress
      // bar is left as it was.
      super.startEntranceTransition();
      setProgressVisible(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /* Override Methods */
  @Override
  public void onCardviewLongClick(Presenter.ViewHolder viewHolder, Object cardView, boolean hasHistory, String id) {
    selectedViewHolder = viewHolder;
    ImageCardView imageCardView = (ImageCardView) viewHolder.view;
    if (imageCardView == null)
      return;
    onProviderSuccess(id, cardView, !hasHistory);
  }

  @Override
  public void onCardviewMenuClick(Presenter.ViewHolder viewHolder, DetailCardView cardView) {
    selectedViewHolder = viewHolder;
    // Needs a card focused first through onItemSelected; without one the menu action does nothing.
    if (selectedCard == null)
      return;
    clickedItem = selectedCard;
    // Removes the card's histories by its id, and the refresh is posted to handler so it runs
    // later rather than inside this callback.
    historyFactory.removeHistories(cardView.getCvId(), null);
    handler.post(this::refreshCardView);
  }

  /* Presenter Methods */
  @Override
  public void onEndTransation() {
    startEntranceTransition();
  }

  @Override
  public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    // Repeat clicks are dropped while a detail load is pending.
    if (clickInProgress) return;
    if (item instanceof HolderObj) {
      HolderObj holderObj = (HolderObj) item;
      switch (OptionId.FromValue(holderObj.getId())) {
        case SORT:
          ShowPrefOrder();
          break;
        case FAVORITE:
          ShowFavorite();
          break;
      }
    }
    else if (item instanceof MoreCardView)
      catalogAdapter.loadMoreCatalog(row);
    else {
      clickInProgress = true;
      selectedViewHolder = itemViewHolder;
      clickedItem = item;
      setProgressVisible(true);
      // rowViewHolder is not read, so callers may pass null, as scrollToPositionAndOpenDetails
      // does; row must carry a header item, whose name goes to DetailLogic.
      DetailLogic logic = new DetailLogic(getActivity(), OPTION_ID, this);
      logic.setFinished(false);
      logic.Call(itemViewHolder, item, row.getHeaderItem().getName());
    }
  }

  @Override
  public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    if (item instanceof DetailCardView)
      selectedCard = item;
  }

  @Override
  public void onProviderSuccess(String id, Object cardView, boolean hasHistory) {
    try {
      // The reload flag makes the next updateCardState redraw the favorite icon even when the
      // favorite turns off.
      MainApplication.setReload(true);
      // Saving runs before the refresh inside one posted task, so the refresh reads the history
      // just written.
      handler.post(() -> {
        saveHistory(id, cardView);
        refreshCardView();
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onProviderSuccess(String id) {
    try {
      handler.post(this::hideViewIcon);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onProviderFailure(Throwable throwable) { }

  @Override
  public void onProviderException(Throwable throwable) { }

  @Override
  public void needCheckUser(User user) { }

  @Override
  public void onFailure(String message) {
    handleError(message);
  }

  @Override
  public void onUpdateDownloadApk() {
    finishActivity();
  }

  @Override
  public void onUpdateCancel() {
    finishActivity();
  }

  @Override
  public void onUpdateFailure(Exception exception) {
    // The update error's message goes through the same text matching as server errors; a null
    // message becomes empty there.
    handleError(exception.getMessage());
  }

  public void reloadApp() {
    SessionPrefs sessionPrefs = new SessionPrefs(getActivity());
    Intent intent = new Intent();
    // The result extras carry the login reload type, the stored user name and a detach flag back
    // to the calling activity before this one finishes.
    intent.putExtra("reload", SettingReloadType.LOGIN.getID());
    intent.putExtra("userName", sessionPrefs.getName());
    intent.putExtra("detachDevices", true);
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
  }

  /* Helper Methods */
  public final void refreshCardView() {
    try {
      // There is nothing to refresh before any card was clicked or long-pressed; a view of another
      // type fails the cast and is only logged.
      if (selectedViewHolder == null)
        return;
      ImageCardView imageCardView = (ImageCardView) selectedViewHolder.view;
      if (imageCardView == null)
        return;
      updateCardState(imageCardView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void hideViewIcon() {
    try {
      if (selectedViewHolder == null)
        return;
      ImageCardView imageCardView = (ImageCardView) selectedViewHolder.view;
      if (imageCardView == null)
        return;
      imageCardView.showViewIcon(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void validateUser() {
    try {
      UserFactory userFactory = new UserFactory(getActivity(), new OnUserFactoryCallback() {
        @Override
        public void onUserSuccess(User user) {
          setupCatalog();
        }
        @Override
        public void onUserFailure(String errorMessage) {
          handleError(errorMessage);
        }
      });
      // Success builds the catalog; failure and any exception while starting validation both end
      // in handleError, the latter with the generic connection message.
      userFactory.validateWithTimer();
    } catch (Exception e) {
      handleError(getActivity().getString(R.string.conect_server_failure));
    }
  }

  public final void setupCatalog() {
    // The listener is registered before loading starts, so callbacks from this load reach it.
    catalogAdapter.setListener(new CatalogAdapter.CatalogListener() {
      @Override
      public void onLoading() {
        setProgressVisible(true);
      }

      @Override
      public void onPrepareAdapter() {
        // Attaches the rows, schedules the CONTENT_ID lookup for when rows exist, and ends the
        // entrance transition, which hides the progress bar.
        setAdapter(mRowsAdapter);
        waitUntilRowsReady(() -> {
          openDetailFromContentId();
        });
        startEntranceTransition();
      }

      @Override
      public void onLoaded(ArrayObjectAdapter catalog, int totalItem) {
        // Loaded, empty and failed results all end the entrance transition, so the progress bar is
        // hidden in each case.
        startEntranceTransition();
      }

      @Override
      public void onEmptyCatalog() {
        startEntranceTransition();
      }

      @Override
      public void onFailure(String message) {
        handleError(message);
        startEntranceTransition();
      }
    }, this);
    catalogAdapter.loadCatalog(OPTION_ID);
  }

  public final void handleError(String message){
    // Re-enables clicks so the user can retry after a failed detail load.
    clickInProgress = false;
    if (message == null)
      message = "";
    // Messages are matched by substring in this order, and the first match wins over any later
    // phrase in the same text.
    if (message.contains("Failed to connect"))
      showError(getString(R.string.error_api_connect));
    else if (message.contains("El usuario está asignado a otro dispositivo")) {
      showDeviceDetachDialog();
      // The device case returns before startEntranceTransition, and the detach dialog decides what
      // happens next.
      return;
    }
    else if (message.contains("No tienes crédito disponible."))
      showError(getString(R.string.userCreditExpired));
    else {
      System.out.println("Server Error: " + message);
      showError(getActivity().getString(R.string.conect_server_failure));
    }
    startEntranceTransition();
  }

  public final void showDeviceDetachDialog() {
    // The host activity must be a FragmentActivity for this cast.
    new DeviceDetachDialog(((FragmentActivity)getActivity()), new DeviceDetachDialog.Listener() {
      @Override
      public void onSuccess() {
        reloadApp();
      }
      @Override
      public void onCancel() {
        // Cancel closes the app through BaseActivity; if the host is not one, the cast failure is
        // ignored and nothing happens.
        try {
          ((BaseActivity) getActivity()).finishApp();
        } catch (Exception ignored) {}
      }
      @Override
      public void onFail() {
        handleError(getString(R.string.error_api_connect));
      }
    }).show();
  }

  public final void updateCardState(ImageCardView imageCardView) {
    if (clickedItem == null)
      return;
    try {
      String id = "";
      // Options other than these five leave id empty before the lookup.
      switch (OPTION_ID) {
        case MOVIE:
          id = ((Movie) clickedItem).getId();
          break;
        case SHOW:
          id = ((Serie) clickedItem).getId();
          break;
        case DOCUMENT:
          id = ((Documentary) clickedItem).getId();
          break;
        case SPORT:
          id = ((Sport) clickedItem).getId();
          break;
        case MUSIC:
          id = ((Music) clickedItem).getId();
          break;
      }
      DetailCardView cardView;
      // Series histories also carry their id as preference, matching what saveHistory writes for
      // SHOW.
      if (OPTION_ID == OptionId.SHOW)
        cardView = historyFactory.getByIdAndPreference(id, id);
      else
        cardView = historyFactory.getById(id);
      if (cardView == null)
        return;
      // The viewed icon is always set from history, but the favorite icon is set only for a
      // favorite or a flagged reload, and the flag is cleared after one use. Example: after
      // un-favoriting, favorite is false and reload is true, so the icon is hidden once.
      imageCardView.showViewIcon(cardView.isCvView());
      if (cardView.isCvFavorite() || MainApplication.isReload()) {
        imageCardView.showFavoriteIcon(cardView.isCvFavorite());
        MainApplication.setReload(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void saveHistory(String id, Object cardView) {
    boolean removed = false;
    try {
      DetailCardView obj = new DetailCardView();
      // For the five content options obj becomes the focused card; any other option keeps the new
      // empty DetailCardView.
      switch (OPTION_ID) {
        case MOVIE:
          obj = (DetailCardView) selectedCard;
          break;
        case SHOW:
          obj = (DetailCardView) selectedCard;
          break;
        case DOCUMENT:
          obj = (DetailCardView) selectedCard;
          break;
        case SPORT:
          obj = (DetailCardView) selectedCard;
          break;
        case MUSIC:
          obj = (DetailCardView) selectedCard;
          break;
      }
      clickedItem = obj;
      DetailCardView cardView1 = historyFactory.getById(id);
      // Without an existing history the method returns before writing and before the snackbar.
      if (cardView1 == null)
        return;
      // The stored favorite flag is inverted, so removed is true when the card becomes a favorite:
      // stored false gives favorite true and the added snackbar.
      removed = !cardView1.isCvFavorite();
      History history = new History();
      history.setContent(id);
      history.setMediaType(OptionId.getMediaType(OPTION_ID));
      history.setPosition((int)cardView1.getCvPosition());
      history.setView(cardView1.isCvView());
      history.setFavorite(removed);
      history.setDuration((int)cardView1.getCvDuration());
      // Shows get the id as preference, so the getByIdAndPreference lookup in updateCardState
      // finds this record.
      if (OPTION_ID == OptionId.SHOW)
        history.setPreference(id);
      historyFactory.createHistory(history, new Gson().toJson(cardView));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Also reached after a caught exception, then with the flag value computed so far.
    showFavoriteSnackbar(removed);
  }

  public final void showFavoriteSnackbar(boolean favorite) {
    try {
      Snackbar snackbar = Snackbar.with(getActivity())
          .color(R.color.primary)
          .text(getString(!favorite ? R.string.favorite_was_removed : R.string.favorite_was_added));
      snackbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary));
      snackbar.show(getActivity());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void finishActivity() {
    Intent intent = new Intent();
    intent.putExtra("detailActivity", true);
    // The launching activity receives result code 5 with a detailActivity extra.
    getActivity().setResult(5, intent);
    getActivity().finish();
  }

  // Polls every 500 ms until the rows adapter has content, then runs the task
  public final void waitUntilRowsReady(Runnable task) {
    // Handler() binds to the calling thread's Looper; the first check also waits 500 ms, and
    // polling has no upper limit.
    Handler delayHandler = new Handler();
    delayHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mRowsAdapter.size() > 0) {
          task.run();
        } else {
          delayHandler.postDelayed(this, 500);
        }
      }
    }, 500);
  }

  public final void setProgressVisible(Boolean value) {
    try {
      progressBar.setVisibility(value ? View.VISIBLE : View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void openDetailFromContentId() {
    try {
      // Validar mRowsAdapter al inicio
      if (mRowsAdapter == null || mRowsAdapter.size() <= 0) {
        System.out.println("openDetailFromContentId: mRowsAdapter está vacío o null. Terminando ejecución.");
        return; // Final del método si no hay datos
      }

      // Validar contentId
      if (contentId == null || contentId.isEmpty()) {
        System.out.println("openDetailFromContentId: contentId es nulo o vacío. Terminando ejecución.");
        return; // Final del método si el contentId no es válido
      }

      // Búsqueda del contentId en todas las filas de mRowsAdapter
      for (int i = 0; i < mRowsAdapter.size(); i++) {
        Object row = mRowsAdapter.get(i);
        // Rows are scanned in order and the first PostAdapter row holding the content wins; i, its
        // index in mRowsAdapter, becomes the scroll position.
        if (row instanceof ListRow) {
          ListRow listRow = (ListRow) row;
          if (listRow.getAdapter() instanceof PostAdapter) {
            Object cardObject = ((PostAdapter) listRow.getAdapter()).getByContentId(contentId);
            if (cardObject != null) {
              scrollToPositionAndOpenDetails(i, cardObject, listRow);
              return; // Final del método al encontrar el resultado
            }
          }
        }
      }

      // Si no se encontró el contentId
      System.out.println("openDetailFromContentId: No se encontró el contentId en las filas.");
    } catch (Exception e) {
      System.out.println("openDetailFromContentId: Error durante la ejecución.");
      e.printStackTrace();
    }
  }
  public final RecyclerView getRecyclerViewFromFragment() {
    try {
      View rootView = getView();
      if (rootView != null) {
        return findRecyclerViewIn(rootView); // Método recursivo para buscar RecyclerView
      }
    } catch (Exception e) {
      System.out.println("getRecyclerViewFromFragment: Error al obtener RecyclerView.");
      e.printStackTrace();
    }
    return null;
  }

  public final RecyclerView findRecyclerViewIn(View view) {
    // Depth-first: the view itself is checked, then each child in index order, and the first
    // RecyclerView found is returned.
    if (view instanceof RecyclerView) {
      return (RecyclerView) view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        RecyclerView recyclerView = findRecyclerViewIn(group.getChildAt(i));
        if (recyclerView != null) {
          return recyclerView;
        }
      }
    }
    return null;
  }

  public final void scrollToPositionAndOpenDetails(int position, Object cardObject, ListRow row) {
    // Obtener el RecyclerView del Fragment
    RecyclerView recyclerView = getRecyclerViewFromFragment();
    if (recyclerView == null) {
      System.out.println("scrollToPositionAndOpenDetails: RecyclerView no encontrado.");
      return;
    }

    try {
      // Desplazar el RecyclerView a la posición indicada
      System.out.println("scrollToPositionAndOpenDetails: Desplazando a la posición " + position);
      recyclerView.scrollToPosition(position);

      // Esperar un momento para asegurarte de que el Presenter haya creado el ViewHolder
      new Handler().postDelayed(() -> {
        try {
          // Obtener el adaptador de la fila
          if (row.getAdapter() instanceof PostAdapter) {
            PaginationAdapter adapter = (PostAdapter) row.getAdapter();

            // Obtener el Presenter desde el adaptador
            if (adapter.getPresenter() instanceof CardPresenter) {
              CardPresenter presenter = (CardPresenter) adapter.getPresenter();

              // Obtener el ViewHolder desde el Presenter
              Presenter.ViewHolder viewHolder = presenter.getViewHolder();
              if (viewHolder != null) {
                System.out.println("scrollToPositionAndOpenDetails: ViewHolder encontrado desde el Presenter.");

                // Llamar a onItemClicked para manejar el click en el elemento
                onItemClicked(viewHolder, cardObject, null, row);
              } else {
                System.out.println("scrollToPositionAndOpenDetails: ViewHolder no encontrado en el Presenter.");
              }
            }
          }
        } catch (Exception e) {
          System.out.println("scrollToPositionAndOpenDetails: Error al intentar abrir detalles.");
          e.printStackTrace();
        }
      }, 1000);
    } catch (Exception e) {
      System.out.println("scrollToPositionAndOpenDetails: Error durante el desplazamiento.");
      e.printStackTrace();
    }
  }

}
