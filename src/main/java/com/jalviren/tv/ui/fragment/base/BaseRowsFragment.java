/*
 * Gives callers the leanback VerticalGridView behind this RowsFragment, looked up from the
 * fragment's current root view.
 */
package com.jalviren.tv.ui.fragment.base;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.VerticalGridView;

/**
 * Fragment gráfico para mostrar los items
 */
public class BaseRowsFragment extends RowsFragment {

	/**
	 * Metodo para obtener la instancia grafica del grid
	 * @return Devuelve la instancia del VerticalGridView
	 */
	public VerticalGridView getVerticalGrid() {
		return super.findGridViewFromRoot(getView());
	}
}
