/*
 * Receives the confirm or cancel choice made in AlertDialog.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

public interface AlertDialogCallback {
	void onAlertDialogAllow();
	void onAlertDialogCancel();
}
