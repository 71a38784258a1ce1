/*
 * Card presenter for cast members: creates a CharacterCardView per card and binds only the card's
 * title, which updateUi shows and uses to look up the actor's photo.
 */
package com.zalvolio.tv.ui.presenter;

import android.content.Context;

import com.zalvolio.entity.DetailCardView;
import com.zalvolio.tv.ui.presenter.card.base.AbstractCardPresenter;

public class CharacterCardPresenter extends AbstractCardPresenter<CharacterCardView> {
    /**
     * @param context The current context the card is running in.
     */
    public CharacterCardPresenter(Context context) {
        super(context);
    }

    @Override
    public CharacterCardView onCreateView() {
        CharacterCardView cardView = new CharacterCardView(getContext());
        return cardView;
    }

    @Override
    public void onBindViewHolder(DetailCardView card, CharacterCardView cardView) {
        cardView.updateUi(card.getCvTitle());
    }
}
