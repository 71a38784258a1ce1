/*
 * Declares one callback, onChannelListSelect, which receives a list position as an int.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

public interface IChannelListDialogCallback {
    void onChannelListSelect (int position);
}
