/*
 * DetailOption is an immutable set of four switches. They are given once to the constructor and
 * read back through getters.
 */
package com.zalvolio.tv.data.logic.detail.base;

/**
 * Which parts of the detail screen a content type shows.
 */
public class DetailOption {
    public final boolean showAction;
    public final boolean tv;
    public final boolean showTreiler;
    public final boolean showFavorite;

    /**
     * All four parameters are booleans, so passing them in the wrong order still compiles and
     * silently swaps screen parts.
     */
    public DetailOption(boolean showAction, boolean tv, boolean showTreiler, boolean showFavorite) {
        this.showAction = showAction;
        this.tv = tv;
        this.showTreiler = showTreiler;
        this.showFavorite = showFavorite;
    }

    public boolean isShowAction() {
        return showAction;
    }

    public boolean isTv() {
        return tv;
    }

    public boolean isShowTreiler() {
        return showTreiler;
    }

    public boolean isShowFavorite() {
        return showFavorite;
    }
}
