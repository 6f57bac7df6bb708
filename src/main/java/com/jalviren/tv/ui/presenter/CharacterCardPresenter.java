/*
 * Binds DetailCardView items to CharacterCardView cards. Each card is created from the presenter's
 * context and bound by passing only the item's title to updateUi, which also starts the actor
 * image lookup.
 */
package com.jalviren.tv.ui.presenter;

import android.content.Context;

import com.jalviren.entity.DetailCardView;
import com.jalviren.tv.ui.presenter.card.base.AbstractCardPresenter;

public class CharacterCardPresenter extends AbstractCardPresenter<CharacterCardView> {

    public CharacterCardPresenter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(DetailCardView detailCardView, CharacterCardView characterCardView) {
        characterCardView.updateUi(detailCardView.getCvTitle());
    }

    @Override
    public CharacterCardView onCreateView() {
        return new CharacterCardView(getContext());
    }
}
