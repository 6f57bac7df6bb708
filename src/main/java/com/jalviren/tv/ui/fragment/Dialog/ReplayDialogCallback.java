/*
 * Receives the ReplayDialog result: resume true or false on ok, or a cancel.
 */
package com.jalviren.tv.ui.fragment.Dialog;

public interface ReplayDialogCallback {
	void onReplayOk(boolean resume);
	void onReplayCancel();
}
