/*
 * Shows a single-choice list of channel names with the given position already checked, and reports
 * the tapped index to an IChannelListDialogCallback. The names and the checked position travel in
 * the arguments bundle, while the callback is kept in a field, so a dialog the system recreated
 * has none and a tap only closes it.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jalviren.tv.R;

public class ChannelListDialog extends DialogFragment {

    public IChannelListDialogCallback callback;

    public static ChannelListDialog newInstance(String[] channelList,int selectedPotion, IChannelListDialogCallback callback) {

        ChannelListDialog fragment = new ChannelListDialog();
        Bundle args = new Bundle();
        args.putInt("checkedPotion", selectedPotion);
        args.putStringArray("channelList",channelList);
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int selectedPotion = getArguments().getInt("checkedPotion");
        String[] channelList = getArguments().getStringArray("channelList");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.chanel_list)
                .setSingleChoiceItems(channelList, selectedPotion, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any tap closes the dialog at once; which is the index into channelList.
                        dismiss();
                        if (callback != null) callback.onChannelListSelect(which);
                    }
                });

        return builder.create();
    }
}
