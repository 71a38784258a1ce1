/*
 * Single callback that the order dialog calls after it saves a new sort order.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

public interface PrefOrderCallBack {
    void OrderChange();
}
