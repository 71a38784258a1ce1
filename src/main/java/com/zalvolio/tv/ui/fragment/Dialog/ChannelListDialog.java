/*
 * Presents a titled single-choice list of channel names and reports the tapped index to a
 * callback. newInstance puts the names and the preselected position into the fragment arguments,
 * which onCreateDialog reads back, while the callback is kept in a plain field. Tapping any entry
 * dismisses the dialog first and then calls onChannelListSelect with that entry's index.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalvolio.tv.R;

public class ChannelListDialog extends DialogFragment {

    public IChannelListDialogCallback callback;

    /**
     * checkedPotion is the row shown as preselected; setSingleChoiceItems treats -1 as no row
     * checked.
     */
    public static ChannelListDialog newInstance(String[] channelList, int checkedPotion, IChannelListDialogCallback callback) {

        ChannelListDialog frag = new ChannelListDialog();
        Bundle args = new Bundle();
        args.putInt("checkedPotion", checkedPotion);
        args.putStringArray("channelList", channelList);
        frag.setArguments(args);
        frag.callback = callback;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int checkedPotion = getArguments().getInt("checkedPotion");
        String[] channelList = getArguments().getStringArray("channelList");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.chanel_list).setSingleChoiceItems(channelList, checkedPotion,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        if (getCallback(ChannelListDialog.this) != null) {
                            getCallback(ChannelListDialog.this).onChannelListSelect(which);
                        }
                    }
                });
        return builder.create();
    }

    public static IChannelListDialogCallback getCallback(ChannelListDialog  channelListDialog) {
        return channelListDialog.callback;
    }
}
