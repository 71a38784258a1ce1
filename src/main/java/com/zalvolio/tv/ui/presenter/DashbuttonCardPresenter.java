/*
 * Binds HolderObj items to DashbuttonCardView cards in a Leanback row and sends the card's click
 * and D-pad events to the one OnDashButtonCallback given at construction. onBindViewHolder sets
 * the icon and text, then installs a click listener that reports the bound item and a key listener
 * that reports down and up presses. Items of any other type are left unbound.
 */
package com.zalvolio.tv.ui.presenter;

import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.zalvolio.tv.data.model.HolderObj;

public class DashbuttonCardPresenter extends Presenter {

    /**
     * Must be non-null by the time a card is clicked or gets a key, because both listeners call it
     * without a check.
     */
    public OnDashButtonCallback callback;

    public interface OnDashButtonCallback{
        void onDashboardClick(HolderObj holderObj);
        void onDashboardLessFocus();
        void onDashboardTrailerStop();
    }

    public DashbuttonCardPresenter(OnDashButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        DashbuttonCardView dashbuttonCardView = new DashbuttonCardView(parent.getContext());
        return new ViewHolder(dashbuttonCardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        try{
            HolderObj holderObj = null;

            if(item instanceof HolderObj){
                holderObj = (HolderObj) item;
            }
            // Non-HolderObj items return here, so the card keeps whatever icon, text and listeners
            // an earlier bind gave it.
            if(holderObj == null) return;

            DashbuttonCardView dashbuttonCardView = (DashbuttonCardView) viewHolder.view;
            dashbuttonCardView.setIcon(holderObj.getImage());
            dashbuttonCardView.setText(holderObj.getText());
            // The lambda below needs an effectively final local, and holderObj is assigned twice,
            // so it is copied here.
            HolderObj finalHolderObj = holderObj;
            dashbuttonCardView.setOnClickListener(v -> callback.onDashboardClick(finalHolderObj));
            // The action is not checked, so each callback can fire on both the key's down and up
            // events. Returning false leaves the key unconsumed, so focus still moves after the
            // callback.
            dashbuttonCardView.setOnKeyListener((v, keyCode, event) -> {
                //KeyDown Detectado
                if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                    callback.onDashboardTrailerStop();
                }
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                    callback.onDashboardLessFocus();
                }
                return false;
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // no op
    }


}
