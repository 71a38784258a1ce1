/*
 * Runs the TV channel screen. It binds its views, creates a ChannelPresenter that loads lists,
 * search, guide and playback, and receives the presenter's and the player's callbacks through
 * ChannelPlayerView and PlayerPresenterListener. viewMode (MINIMIZED, MEDIUM or FULL_SCREEN) is
 * the state shared by all paths: it decides key routing, player size, controller and title
 * visibility, and which menus show. Channels whose internal link is "Y" play in the embedded
 * YouTube view, and all others play in PlayerView. onCreate must bind views, create the presenter
 * and run initViews before anything else, because nearly every method dereferences playerView and
 * presenter.
 */
package com.zalvolio.tv.v2.channels;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.entity.Channel;
import com.zalvolio.entity.GuideTv;
import com.zalvolio.tv.R;
import com.zalvolio.tv.player.PlayerView;
import com.zalvolio.tv.player.presenter.PlayerPresenterListener;
import com.zalvolio.tv.ui.activity.BaseActivity;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialog;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.zalvolio.tv.ui.view.ChannelPlayerView;
import com.zalvolio.tv.util.youtube.YouTubeData;
import com.zalvolio.tv.v2.channels.presentation.ChannelPresenter;
import com.zalvolio.tv.v2.channels.presentation.PlayerViewMode;
import com.zalvolio.tv.v2.core.utils.UnitUtil;
import com.zalvolio.tv.v2.player.dialog.PlayerOptionDialog;
import com.zalvolio.tv.v2.player.dialog.PlayerOptionListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * Activity centra la gestion de los canales iptv
 * las funciones manejadas son:
 * buscar canales
 * buscar categorias
 * abrir canales
 * ver guia de canales
 */

@SuppressLint("NonConstantResourceId")
public class ChannelActivity extends BaseActivity implements ChannelPlayerView, View.OnClickListener,
        PlayerPresenterListener {

    @BindView(R.id.top)
    public View topView;

    //menu principal
    @BindView(R.id.screen_menu)
    public View screenMenu;
    /**
     * The player container; the three view-mode methods replace its LayoutParams, and a click on
     * it switches to full screen.
     */
    @BindView(R.id.main_player_layout)
    public View fragment;//container player

    //layout de error
    @BindView(R.id.error_view)
    public View errorView;
    @BindView(R.id.tv_error_title)
    public TextView tvError;

    //recylerviews
    @BindView(R.id.rv_tv_list)
    public RecyclerView recycler;

    //guia de canales
    @BindView(R.id.rv_tv_guide)
    public RecyclerView guideRecycler;

    // categorias
    @BindView(R.id.rv_categories)
    public RecyclerView recyclerCategories;
    /**
     * Shown in MEDIUM and MINIMIZED, hidden in FULL_SCREEN.
     */
    @BindView(R.id.menu_channel_layout)
    public View channelMenuLayout;
    /**
     * Horizontal channel strip whose height showChannelListOptionView toggles between 48dp and
     * 1dp.
     */
    @BindView(R.id.channelListRv)
    public RecyclerView channelListRV;
    @BindView(R.id.loading)
    public View progressBar;
    @BindView(R.id.search_layout)
    public View searchLayout;
    @BindView(R.id.btnSearchClean)
    public View searchCleanButton;
    /**
     * Shows either the current query or the placeholder string restored by resetSearch.
     */
    @BindView(R.id.search)
    public TextView searchTextView;
    // layout de youtube ( vistas )
    @BindView(R.id.youtube_player_view)
    public YouTubePlayerView youTubePlayerView;
    /**
     * Holds youTubePlayerView only while YouTube content is shown; showYoutubeLayer adds and
     * removes it.
     */
    @BindView(R.id.youtube_layout)
    public LinearLayout youtubeLayout;
    /**
     * Its width follows the mode: the full window width in MEDIUM and 580dp in MINIMIZED.
     */
    @BindView(R.id.frameLayout)
    public View bgLayout;
    /**
     * The clock and date views are visible only in MINIMIZED.
     */
    @BindView(R.id.textClock)
    public View timeView;
    @BindView(R.id.dateClock)
    public View dateView;

    // centrar logica
    public ChannelPresenter presenter;
    /**
     * Found by id in initViews rather than bound by ButterKnife; every getPresenter() call in this
     * class depends on it being set.
     */
    public PlayerView playerView; // vista del player
    /**
     * Set to MINIMIZED in initViews, and afterwards changed only by the three playerViewMode
     * methods.
     */
    public PlayerViewMode viewMode;// modo de la pantalla
    /**
     * Intent extra key whose value onCreate passes to presenter.setContentId; the value is null
     * when the extra is absent.
     */
    public static final String CONTENT_ID = "CONTENT_ID";

    /**
     * False until the first YouTube onReady, and it chooses between initializing the YouTube view
     * and reusing the ready player.
     */
    public boolean youtubeReady = false;
    /**
     * The last channel given to setPlayChannel, used to drop flag images that finish loading after
     * the channel changed.
     */
    private Channel flagChannel;


    /**
     * Before initViews has set playerView, all keys take the default path. A first BACK press
     * while the player controller is hidden is consumed and runs handleBackKey. Every other event
     * is routed by mode: in FULL_SCREEN it goes to the player's mediaKeyEvent and that result is
     * returned; otherwise it goes to super, which reaches onKeyDown and the focused lists.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (playerView == null) {
            return super.dispatchKeyEvent(event);
        }

        // True only for the first ACTION_DOWN of a press (repeat count 0), so holding BACK does
        // not cycle modes repeatedly and ACTION_UP is not handled twice.
        boolean isKeyDownOnce = false;
        if ((event.getRepeatCount() == 0) &&
                (event.getAction() == KeyEvent.ACTION_DOWN)) {
            isKeyDownOnce = true;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (isKeyDownOnce &&
                        !playerView.getPresenter().isControllerVisible()) {
                    handleBackKey();
                    return true;
                }
                break;
        }
        // For example, in MEDIUM a D-pad key goes to super so the focused RecyclerView can move;
        // in FULL_SCREEN the same key is handed to the player.
        if (viewMode != PlayerViewMode.FULL_SCREEN) {
            return super.dispatchKeyEvent(event);
        } else {
            return playerView.getPresenter().mediaKeyEvent(event);
        }
    }

    /**
     * Wired to searchCleanButton in initViews. It restores the placeholder, hides the clear button
     * and asks the presenter for the default category.
     */
    public final void resetSearch() {
        searchTextView.setText(getString(R.string.search));
        searchCleanButton.setVisibility(View.GONE);
        presenter.selectDefaultCategory();
    }

    /**
     * funcion que maneja para cuando se detecta el backbutton
     */
    public final void handleBackKey() {
        // From FULL_SCREEN the first back goes to MEDIUM and the second goes to MINIMIZED, where
        // the third press asks the presenter for the exit dialog.
        if (viewMode == PlayerViewMode.MINIMIZED) {
            presenter.showExitDialog();
        } else {
            cycleViewMode();
        }
    }

    @Override
    public void finishActivity() {
        // Finishing is delegated to the player presenter with true.
        playerView.getPresenter().finishActivity(true);
    }

    /**
     * metodo que cambia al siguiente modo de la pantalla
     */
    @Override
    public void changePlayerViewMode() {
        cycleViewMode();
    }

    /**
     * funcion que chequea el modo actual de la pantalla es igual a full screen
     *
     * @return
     */
    public final boolean isFullScreen() {
        return viewMode == PlayerViewMode.FULL_SCREEN;
    }

    /**
     * metodo que chequea el modo del dispositivo para saber si es tv
     *
     * @return
     */
    public final boolean isTelevisionMode() {
        // Used only by playerViewModeMinimize to pick the TV or the smaller preview dimensions.
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * ciclo para las vista del player
     * dependiento el modo actual de la pantalla cuando se llama a este metodo se ejecuta otro
     * para cambiar el modo de la pantalla
     */
    public final void cycleViewMode() {
        // The cycle is MINIMIZED to FULL_SCREEN to MEDIUM to MINIMIZED. The back key enters it
        // mid-way, so from MINIMIZED it never runs here; onKeyDown and the option dialog can use
        // it to go straight to full screen.
        switch (viewMode) {
            case MINIMIZED:
                playerViewModeFullScreen();
                break;
            case MEDIUM:
                playerViewModeMinimize();
                break;
            case FULL_SCREEN:
                playerViewModeMedium();
                break;
            default:
                break;
        }
    }

    /**
     * Starts in MINIMIZED without calling playerViewModeMinimize, so the first layout is the one
     * from the XML. The search click lambdas read presenter when clicked, so presenter only needs
     * to exist by then.
     */
    public final void initViews() {
        viewMode = PlayerViewMode.MINIMIZED;
        searchLayout.setOnClickListener(v -> presenter.searchAction());
        searchCleanButton.setOnClickListener(v -> resetSearch());

        // The vertical channel list; it takes focus first so the D-pad starts on the channels.
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler.setHasFixedSize(true);
        recycler.setFocusable(true);
        recycler.setEnabled(true);
        recycler.setClickable(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.requestFocus();

        recyclerCategories.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerCategories.setHasFixedSize(true);
        recyclerCategories.setNestedScrollingEnabled(false);

        guideRecycler.setLayoutManager(new LinearLayoutManager(this));
        guideRecycler.setHasFixedSize(true);
        // Disabled until setGuideAdapter gives it an adapter and enables it.
        guideRecycler.setEnabled(false);

        channelListRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        channelListRV.setHasFixedSize(true);
        channelListRV.setNestedScrollingEnabled(false);
        channelListRV.setFocusable(true);
        channelListRV.setClickable(true);

        playerView = findViewById(R.id.playerview);
        // Registering this activity is what routes the player's next, previous, controller and
        // option events to the methods below.
        playerView.getPresenter().setPlayerPresenterListener(this);
        // Keeps the controller hidden in the small preview; playerViewModeFullScreen turns it back
        // on.
        playerView.getPresenter().setNoShowController(true);
        // fragment is clickable only outside FULL_SCREEN, so this fires only from the preview or
        // MEDIUM.
        fragment.setOnClickListener(view -> playerViewModeFullScreen());
    }

    /**
     * Receives only keys that dispatchKeyEvent passed to super, which means outside FULL_SCREEN or
     * a BACK it did not consume. It always returns false, so default handling continues after
     * these actions.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackKey();
                break;
            case KeyEvent.KEYCODE_MENU:
                showPlayerOptionDialog();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Both branches end in FULL_SCREEN: MEDIUM jumps there directly, and MINIMIZED
                // gets there through cycleViewMode. In FULL_SCREEN play/pause does nothing here.
                if (viewMode == PlayerViewMode.MEDIUM) {
                    playerViewModeFullScreen();
                } else if (viewMode != PlayerViewMode.FULL_SCREEN) {
                    cycleViewMode();
                }
                break;
        }
        return false;
    }

    /*
      metodo para abrir las opciones del reproductor
     */
    public final void showPlayerOptionDialog() {
        // The audio and caption entries are enabled from the player's current track state. The
        // dialog is shown with the platform fragment manager, unlike showErrorDialog, which uses
        // the support manager.
        PlayerOptionDialog dialog = PlayerOptionDialog.newInstanceForTV();
        dialog.setAudioEnable(playerView.getPresenter().isAudioOptionEnable())
                .setClosedCaptionEnable(playerView.getPresenter().isCloseCaptionOptionEnable())
                .setCallBack(new PlayerOptionListener() {
                    @Override
                    public void onAudio() {
                        playerView.getPresenter().onAudioTrackSelection();
                    }

                    @Override
                    public void onScreenMode() {
                        cycleViewMode();
                    }

                    @Override
                    public void onRepeat() {
                        presenter.channelPrevious();
                    }

                    @Override
                    public void onClosedCaption() {
                        playerView.getPresenter().onClosedCaptionSelection();
                    }
                });
        dialog.show(getFragmentManager(), ChannelActivity.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Player lifecycle follows the activity and runs after super.
        playerView.getPresenter().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        playerView.getPresenter().onStop();
    }

    /**
     * metodo que muestra el menu del canal
     */
    public final void showChannelToolTip() {
        // Runs only when the presenter reports that tooltips are needed. The toggle is posted with
        // runOnUiThread so it can be called from any thread, and any exception is printed instead
        // of thrown.
        try {
            if (!presenter.needToolTips()) return;
            runOnUiThread(() -> {
                boolean isShow = screenMenu.getVisibility() == View.VISIBLE;
                // Hiding slides from y 0 down to height+50 and then sets GONE; showing starts one
                // height below and slides up to 0. For example, with a height of 200 px, hiding
                // animates from 0 to 250 px.
                TranslateAnimation slide = new TranslateAnimation(0, 0, isShow ? 0 : screenMenu.getHeight(),
                        isShow ? screenMenu.getHeight() + 50 : 0);

                slide.setDuration(800);
                // fillAfter keeps the end position after the animation; the visibility is changed
                // right away, not when the animation ends.
                slide.setFillAfter(true);
                screenMenu.startAnimation(slide);
                screenMenu.setVisibility(isShow ? View.GONE : View.VISIBLE);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * metodo para llamar el hilo de principal de la presentacion
     */
    @Override
    public void callThread() {
        // loadList runs off the UI thread; its results come back through setAdapter and the other
        // setters, which post their view work to the views.
        new Thread(() -> presenter.loadList()).start();
    }

    /**
     * detectar el evento next legister del player
     */
    @Override
    public void onClickNextLister() {
        // true asks the presenter for the next channel, and false for the previous one.
        presenter.getChannelByBehavior(true);
    }

    /**
     * detectar el evento previous legister del player
     */
    @Override
    public void onClickPreviousLister() {
        presenter.getChannelByBehavior(false);
    }

    /**
     * recargar el flujo del canal
     */
    @Override
    public void onReloadStream() {
        presenter.setChannel();
    }

    /**
     * evento para los premisos
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All results go to the player presenter whatever the requestCode.
        playerView.getPresenter().RequestPermissions(grantResults);
    }

    /**
     * evento para el boton de hide del player, sin accion
     *
     * @param isVisible
     */
    @Override
    public void onHideStateReady(boolean isVisible) {
    }

    /**
     * funcion que detecta si se mostro el controller
     *
     * @param b
     */
    @Override
    public void onShowController(boolean b) {
        // Refreshes guide info, which takes effect only in FULL_SCREEN. The title follows the
        // controller's visibility except in MEDIUM, where it stays hidden.
        setMediaPlayerManualInfo();
        if (viewMode != PlayerViewMode.MEDIUM) {
            playerView.getPresenter().setTitleTextViewVisibility(b, true);
        }
    }

    /**
     * evento de error del player, sin accion
     *
     * @param error
     */
    @Override
    public void onPlayerErrorListener(String error) {
    }

    /**
     * evento de player listo, sin accion
     */
    @Override
    public void onPlayerStateReady() {
    }

    /**
     * metodo que muestra las opciones del dialog del player
     */
    @Override
    public void onShowOptionDialog() {
        showPlayerOptionDialog();
    }

    /**
     * acciones que se ejecutan al crear el activity
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView before injectView so binding finds the views, then the
        // presenter with this view and the content id, then initViews, which sets viewMode and
        // playerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        injectView();// inicializar butter knife
        presenter = new ChannelPresenter();
        presenter.addView(this);
        presenter.setContentId(getActivity().getIntent().getStringExtra(CONTENT_ID));
        initViews();
    }

    /**
     * metodo que permite cerrar los streams y la vistas
     */
    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy; the YouTube view is released only if it
        // was bound.
        playerView.getPresenter().releasePlayer();
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
        }
        super.onDestroy();
    }

    /**
     * metodo para resetear el error de canal
     */
    @Override
    public void resetChannelIntent() {
        playerView.getPresenter().resetChannelConnectionIntent();
    }

    /**
     * funcion para mover la lista a la posicion indicada
     *
     * @param index
     * @param focus
     */
    @Override
    public void scrollListToPosition(int index, boolean focus) {
        // Scrolls at once. When focus is requested, the focus step is posted so it runs after
        // layout, when the view holder at index may exist; if it does not, requireNonNull throws,
        // the exception is printed, and focus stays on the RecyclerView itself.
        try {
            if (recycler == null) return;
            recycler.scrollToPosition(index);
            if (!focus) return;
            recycler.post(() -> {
                recycler.requestFocus();
                try {
                    Objects.requireNonNull(recycler.findViewHolderForAdapterPosition(index)).itemView.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * focus search layout
     *
     * @param query query search
     */
    @Override
    public void searchViewFocus(String query) {
        this.searchTextView.setText(query);
        // The clear button appears only for a non-empty query.
        this.searchCleanButton.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * mostrar error
     *
     * @param error error a mostrar
     */
    @Override
    public void setErrorView(String error) {
        // The error view is shown before its text is set; setProgressVisibility hides it again.
        setErrorVisibility(true);
        tvError.setText(error);
    }

    /**
     * metodo que obtiene el contex del view
     *
     * @return
     */
    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * obtener activity de la presentacion
     *
     * @return
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * cambio de activity, sin accion
     *
     * @param nextActivity      class
     * @param removePreActivity boolean
     */
    public void nextToActivity(@NonNull Class<?> nextActivity, boolean removePreActivity) {
    }

    /**
     * cambio de activity con bundle, sin accion
     *
     * @param nextActivity      class
     * @param removePreActivity boolean
     * @param bundle            bundle
     */
    public void nextToActivity(@NonNull Class<?> nextActivity, boolean removePreActivity, Bundle bundle) {
    }

    /**
     * metodo para el click de las vistas
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * mostrar dialog alert
     *
     * @param error error a mostrar
     */
    @Override
    public void showErrorDialog(String error) {
        // Both dialog answers finish the activity, and setCancelable(false) stops the dialog being
        // dismissed without choosing one. The text is passed under the "message" argument key.
        AlertDialog d = AlertDialog.newInstance(new AlertDialogCallback() {
            @Override
            public void onAlertDialogAllow() {
                finish();
            }

            @Override
            public void onAlertDialogCancel() {
                finish();
            }
        }, false);
        Bundle args = new Bundle();
        args.putString("message", error);
        d.setArguments(args);
        d.setCancelable(false);
        d.show(getSupportFragmentManager(), null);
    }

    /**
     * menu de la lista de canales, sin accion
     */
    @Override
    public void showChannelListMenu() {
    }

    /**
     * menu de categorias, sin accion
     */
    @Override
    public void showCategoryMenu() {
    }

    /**
     * aplicar adapter del reproductor
     *
     * @param adapter
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The emptiness check uses the item count at call time. The swap and the focusable,
        // enabled and clickable flags are posted to the UI thread. After 800 ms, focus goes to the
        // channel list if it has items and to the categories if not. new Handler() binds to the
        // calling thread's Looper; on a thread without one it throws, the exception is ignored,
        // and no focus moves.
        boolean notEmpty = adapter.getItemCount() > 0;
        recycler.post(() -> {
            recycler.swapAdapter(adapter, true);
            recycler.setFocusable(notEmpty);
            recycler.setEnabled(notEmpty);
            recycler.setClickable(notEmpty);
        });
        try {
            new Handler().postDelayed(() -> {
                if (notEmpty) recycler.requestFocus();
                else recyclerCategories.requestFocus();
            }, 800);
        } catch (Exception ignore) {
        }
    }

    /**
     * aplicar adapter para la lista de categorias
     *
     * @param adapter
     */
    @Override
    public void setCategoriesAdapter(RecyclerView.Adapter adapter) {
        // swapAdapter with true drops the old views, and the list is focusable only when it has
        // items.
        recyclerCategories.post(() -> {
            recyclerCategories.swapAdapter(adapter, true);
            recyclerCategories.setFocusable(adapter.getItemCount() > 0);
        });
    }

    /**
     * aplicar adapter a la lista de canales
     *
     * @param adapter
     */
    @Override
    public void setChannelListAdapter(RecyclerView.Adapter adapter) {
        // Same swap-and-focus rule as the category list, for the horizontal channel strip.
        channelListRV.post(() -> {
            channelListRV.swapAdapter(adapter, true);
            channelListRV.setFocusable(adapter.getItemCount() > 0);
        });
    }

    /**
     * asignar guia del canal
     *
     * @param adapter
     */
    @Override
    public void setGuideAdapter(RecyclerView.Adapter adapter) {
        guideRecycler.post(() -> {
            guideRecycler.swapAdapter(adapter, true);
            // Enabled here because initViews starts the guide disabled.
            guideRecycler.setEnabled(true);
            guideRecycler.setFocusable(adapter.getItemCount() > 0);
        });
    }

    /**
     * se indica si se va mostrar la visibilidad del progressbar
     *
     * @param show
     */
    @Override
    public void setProgressVisibility(boolean show) {
        // Any progress change also hides an error view that is showing.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (errorView.getVisibility() == View.VISIBLE) setErrorVisibility(false);
    }

    /**
     * manejar la visibilidad de los errores
     *
     * @param show
     */
    @Override
    public void setErrorVisibility(boolean show) {
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * mostrar la informacion del canal
     */
    @Override
    public void showChannelInfo() {
        showChannelToolTip();
    }

    /**
     * metodo para configurar la informacion manual del player
     */
    @Override
    public void setMediaPlayerManualInfo() {
        // Works only in FULL_SCREEN. A one-shot Timer fires after 50 ms and cancels itself so its
        // thread ends; the guide lookup and player update then run on the UI thread. When the
        // presenter has no current programme, the controller info is reset and an empty GuideTv
        // supplies the default start, stop, title and next values.
        if (viewMode != PlayerViewMode.FULL_SCREEN) return;
        try {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    runOnUiThread(() -> {

                        GuideTv channelGuide = presenter.getCurrentProgemmerInfo();

                        if (channelGuide == null) {
                            channelGuide = new GuideTv();
                            playerView.getPresenter().resetControllerInfo();
                        }

                        playerView.getPresenter().setInfoManual(channelGuide.getDateStart(),
                                channelGuide.getDateStop(), channelGuide.getTitle(), channelGuide.getNextChannel());
                    });
                }
            }, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * metodo que muestra el titulo del canal
     *
     * @param channel
     */
    @Override
    public void showChannelTitle(Channel channel) {
        try {
            // In MEDIUM nothing is shown. In other modes title, number and image are set, and only
            // outside FULL_SCREEN (the preview) is the title set to hide after a while.
            boolean showAll = viewMode != PlayerViewMode.MEDIUM;
            if (!showAll) return;
            //Load title and Image
            playerView.getPresenter().setTitlesText(channel.getTitle(), channel.getNumber().toString(),
                    channel.getImage(), true, true, true);
            if (!isFullScreen()) playerView.getPresenter().hideTitleAfterTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * metodo permite mostrar la lista de la categoria seleccionado
     *
     * @param show
     */
    @Override
    public void showChannelListOptionView(boolean show) {
        // The strip is collapsed to INVISIBLE at 1dp instead of GONE, so it keeps a 1dp slot in
        // the layout; when shown it is 48dp converted to pixels.
        channelListRV.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        ViewGroup.LayoutParams params = channelListRV.getLayoutParams();
        params.height = UnitUtil.pixelDp(this, show ? 48 : 1);
        channelListRV.setLayoutParams(params);
    }

    /**
     * reproducir o pausar el player de youtube
     *
     * @param play true para reproducir, false para pausar
     */
    public final void playOrPauseYoutube(boolean play) {
        // The action runs once the YouTube player is ready, so calling it before initialization
        // defers it.
        youTubePlayerView.getYouTubePlayerWhenReady(player -> {
            if (play) player.play();
            else player.pause();
        });
    }

    /**
     * mostrar layout de youtube player
     *
     * @param show
     */
    public final void showYoutubeLayer(boolean show) {
        // Showing adds the player view only if the layout is empty, which avoids adding it twice,
        // and forces full screen. The native player container becomes INVISIBLE, keeping its size,
        // while the YouTube layout is GONE whenever it is hidden.
        try {
            if (show) {
                if (youtubeLayout.getChildCount() <= 0) {
                    youtubeLayout.addView(youTubePlayerView);
                }
                // Showing the YouTube layer switches to full screen unless already there.
                if (!isFullScreen()) playerViewModeFullScreen();
            } else if (youtubeLayout.getChildCount() > 0)
                youtubeLayout.removeView(youTubePlayerView);

            fragment.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            youtubeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * iniciar el stream
     *
     * @param channel channel
     */
    public final void playYoutubeChannel(Channel channel) {
        // The first YouTube channel initializes the view with a listener whose onReady loads the
        // video id taken from the link at 0 seconds, plays it, sets youtubeReady and shows the
        // layer. Later channels reuse the ready player for the same steps. The state and error
        // callbacks only call super.
        try {
            if (youtubeReady) {
                youTubePlayerView.getYouTubePlayerWhenReady(player -> {
                    player.loadVideo(YouTubeData.getYouTubeVideoId(channel.getLink()), 0f);
                    player.play();
                    showYoutubeLayer(true);
                });
            } else {
                youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NotNull YouTubePlayer youtubePlayer) {
                        super.onReady(youtubePlayer);
                        youtubePlayer.loadVideo(YouTubeData.getYouTubeVideoId(channel.getLink()), 0f);
                        youtubePlayer.play();
                        youtubeReady = true;
                        showYoutubeLayer(true);
                    }

                    @Override
                    public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerState state) {
                        super.onStateChange(youTubePlayer, state);
                    }

                    @Override
                    public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerError error) {
                        super.onError(youTubePlayer, error);
                    }
                });
                // Queues a play request for when initialization completes.
                playOrPauseYoutube(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * metodo que añade la vista del player
     * iniciar el stream
     *
     * @param channel channel
     */
    @Override
    public void setPlayChannel(Channel channel) {
        // Returns early when the views are not bound. flagChannel is recorded first so that flag
        // loads from earlier channels are ignored. For a "Y" channel the native player's
        // controller is disabled and the player released before YouTube takes over, and the flag
        // logic below is skipped.
        if (fragment == null) {
            return;
        }
        flagChannel = channel;
        if (channel.getLinkInternal().equals("Y")) {
            playerView.getPresenter().setNeverShowController(true);
            playerView.getPresenter().releasePlayer();
            playYoutubeChannel(channel);
            return;
        }
        try {
            // Native path: pause and hide YouTube, then set up the player in TV mode with the
            // presenter's user agent, start it with the channel's title, link, image, id, type
            // "TV" and number, and show the title.
            playOrPauseYoutube(false);
            showYoutubeLayer(false);
            playerView.getPresenter().setTvMode(true);
            playerView.getPresenter().setAgent(presenter.getAgent(), presenter.useCustomAgent());
            playerView.getPresenter().initializePlayerManual(channel.getTitle(), channel.getLink(),
                    channel.getImage(), channel.getId(), "TV", channel.getNumber().toString());
            playerView.getPresenter().setTitlesText(channel.getTitle(), channel.getNumber().toString(),
                    channel.getImage(), true, true, true);
            showChannelTitle(channel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs outside the try so the guide info refreshes even if player setup threw; it acts
        // only in FULL_SCREEN.
        setMediaPlayerManualInfo();
        try {
            // Clears the old flag first, so a channel without a flag, or whose load fails, shows
            // none.
            playerView.getPresenter().setImageFlag(null);
            if (channel.getFlag() != null && !channel.getFlag().isEmpty()) {
                // The load completes asynchronously, and onReady applies the drawable only if this
                // is still the current channel.
                GlideManager.getDrawable(this, channel.getFlag(), new GlideManager.OnDrawable() {
                    @Override
                    public void onReady(Drawable drawable) {
                        // Called asynchronously, possibly after another channel has been selected.
                        if (flagChannel != channel) return;
                        playerView.getPresenter().setImageFlag(drawable);
                    }

                    @Override
                    public void onException(int code) {
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * player fullScreen mode
     */
    public void playerViewModeFullScreen() {
        // Both the player container and the YouTube layout take the display size; for example, a
        // 1920x1080 display gives 1920x1080 params. Making fragment unfocusable and unclickable
        // stops its click from re-entering full screen and leaves keys to dispatchKeyEvent. The
        // controller is re-enabled, the title is shown and then auto-hidden, and the menu, top bar
        // and background are hidden.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int windowWidth = size.x;
            int windowHeight = size.y;

            int playerWidth = windowWidth;
            int playerHeight = windowHeight;

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(playerWidth, playerHeight);
            fragment.setLayoutParams(layoutParams);
            youtubeLayout.setLayoutParams(new ConstraintLayout.LayoutParams(playerWidth, playerHeight));
            // Set before setMediaPlayerManualInfo, which returns early unless the mode is already
            // FULL_SCREEN.
            viewMode = PlayerViewMode.FULL_SCREEN;
            fragment.setFocusable(false);
            fragment.setClickable(false);

            setMediaPlayerManualInfo();
            playerView.getPresenter().setNoShowController(false);
            playerView.getPresenter().setTitleTextViewVisibility(true, true);
            playerView.getPresenter().setNeverShowController(false);
            playerView.getPresenter().hideTitleAfterTime();

            channelMenuLayout.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            bgLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * player medium view mode
     */
    public void playerViewModeMedium() {
        // Uses the same window-sized player as full screen, but with the menu, top bar and a
        // window-wide background drawn over it. The controller is disabled, the title and clocks
        // are hidden, and the channel list scrolls to the current channel and takes focus.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int windowWidth = size.x;
            int windowHeight = size.y;

            int playerWidth = windowWidth;
            int playerHeight = windowHeight;

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(playerWidth, playerHeight);
            fragment.setLayoutParams(layoutParams);
            youtubeLayout.setLayoutParams(new ConstraintLayout.LayoutParams(playerWidth, playerHeight));
            viewMode = PlayerViewMode.MEDIUM;
            fragment.setFocusable(true);
            fragment.setClickable(true);

            // viewMode is MEDIUM at this point, so this call returns without changes.
            setMediaPlayerManualInfo();
            playerView.getPresenter().setNoShowController(false);
            playerView.getPresenter().setTitleTextViewVisibility(false, true);
            playerView.getPresenter().setNeverShowController(true);

            channelMenuLayout.setVisibility(View.VISIBLE);
            topView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            dateView.setVisibility(View.GONE);
            bgLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams viewsParams = bgLayout.getLayoutParams();
            viewsParams.width = playerWidth;
            bgLayout.setLayoutParams(viewsParams);

            int index = presenter.getChannelIndex();
            scrollListToPosition(index, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * metodo para el player view mode minizado
     */
    public void playerViewModeMinimize() {
        // Edits the container's current params instead of creating new ones. It uses the TV or
        // non-TV preview size, anchors to the parent's right edge below the top view with top bias
        // and equal margins, and gives the YouTube layout a copy. If the params are not
        // ConstraintLayout.LayoutParams, the cast throws and the exception is caught, leaving the
        // layout unchanged.
        try {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)
                    fragment.getLayoutParams();

            if (isTelevisionMode()) {
                lp.height = (int) getResources()
                        .getDimension(R.dimen.player_preview_height);
                lp.width = (int) getResources()
                        .getDimension(R.dimen.player_preview_width);
            } else {
                lp.height = (int) getResources()
                        .getDimension(R.dimen.player_preview_height_mini);
                lp.width = (int) getResources()
                        .getDimension(R.dimen.player_preview_width_mini);
            }

            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToBottom = R.id.top;
            lp.verticalBias = 0f;

            int margin = (int) getResources()
                    .getDimension(R.dimen.player_fragment_margin_min);

            lp.setMargins(margin, margin, margin, margin);

            fragment.setLayoutParams(lp);
            // youtubeLayout receives a copy of fragment's LayoutParams.
            youtubeLayout.setLayoutParams(new ConstraintLayout.LayoutParams(lp));
            viewMode = PlayerViewMode.MINIMIZED;
            fragment.setFocusable(true);
            fragment.setClickable(true);

            topView.setVisibility(View.VISIBLE);
            channelMenuLayout.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            bgLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams viewsParams = bgLayout.getLayoutParams();
            // 580dp is converted to pixels by UnitUtil.pixelDp.
            viewsParams.width = UnitUtil.pixelDp(this, 580);
            bgLayout.setLayoutParams(viewsParams);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // These run outside the layout try, so the title and controller settings apply even if
        // resizing failed.
        playerView.getPresenter().setTitleTextViewVisibility(true, true);
        playerView.getPresenter().setNoShowController(true);
        playerView.getPresenter().hideTitleAfterTime();
        //reselect category if empty
        try {
            presenter.selectDefaultIfHasSearch();
            presenter.setChannelGuide();
            int index = presenter.getChannelIndex();
            // focus is false so the list scrolls without taking focus away from the user's current
            // position.
            scrollListToPosition(index, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
