/*
 * Exposes the vertical grid of a leanback rows fragment, looked up from its current root view.
 */
package com.zalvolio.tv.ui.fragment.base;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.VerticalGridView;

public class BaseRowsFragment extends RowsFragment {
	
	public VerticalGridView getVerticalGrid() {
		return super.findGridViewFromRoot(getView());
	}
}
