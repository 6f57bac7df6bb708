/*
 * Opens the screen for a chosen dashboard option. TV and radio get their own activities; every
 * other option opens BrowseActivity with the option value and the current background URL. All
 * launches go through the host activity with request code 5. setupUIElements must run first,
 * because it binds the title views and creates the progress fragment that removeProgessFragment
 * takes out.
 */
package com.jalviren.tv.ui.fragment.base.dashboard;

import android.content.Intent;

import androidx.leanback.widget.OnItemViewClickedListener;

import com.jalviren.tv.R;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.ui.activity.BrowseActivity;
import com.jalviren.tv.ui.activity.DashboardActivity;
import com.jalviren.tv.ui.activity.RadioActivity;
import com.jalviren.tv.ui.activity.TvChannelActivity;
import com.jalviren.tv.ui.fragment.LoadingProgressFragment;

/**
 * Fragmento para realizar los accesos a los paneles de opciones
 */
public abstract class BaseDashboardFragment extends ImageBackground {

	public LoadingProgressFragment progressFragment;

	/**
	 * Metodo para llamar las actividades del sistema
	 *
	 * @param optionId Indetificador de la opción a mostrar
	 */
	public void callActivity(OptionId optionId) {
		// The loading indicator is removed first, so it does not stay on the dashboard behind the
		// launched screen.
		removeProgessFragment();
		switch (OptionId.FromValue(optionId.getValue())) {
			case TV:
				openTvChannel();
				break;
			case RADIO:
				openRadio();
				break;
			default:
				Intent intent = new Intent(getActivity(), BrowseActivity.class);
				intent.putExtra("OPTION_ID", optionId.getValue());
				// Hands the browse screen the URL of the background image loaded last.
				intent.putExtra("urlBackground", currentUrlBackground);
				getActivity().startActivityForResult(intent, DashboardActivity.DETAIL_ACTIVITY);
				break;
		}
	}

	/**
	 * Metodo para finalizar el fragment de carga
	 */
	public void removeProgessFragment() {
		if (getFragmentManager().findFragmentByTag("progressFramgent") != null)
			getFragmentManager().beginTransaction().remove(progressFragment)
					.commit();
	}

	/**
	 * Metodo para configurar elementos visuales
	 *
	 * @param itemViewClickedListener Listener para los clics de los items
	 */
	public void setupUIElements(OnItemViewClickedListener itemViewClickedListener) {
		setHeadersState(HEADERS_DISABLED);
		setBrandColor(getResources().getColor(R.color.primary));
		setHeadersTransitionOnBackEnabled(true);
		setTitleUI();
		this.setOnItemViewClickedListener(itemViewClickedListener);
		// Each run replaces any earlier progress fragment with a new one.
		progressFragment = new LoadingProgressFragment();
	}

	public final void openTvChannel() {
		try {
			Intent intent = new Intent(getActivity(), TvChannelActivity.class);
			getActivity().startActivityForResult(intent, DashboardActivity.DETAIL_ACTIVITY);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public final void openRadio() {
		try {
			Intent intent = new Intent(getActivity(), RadioActivity.class);
			getActivity().startActivityForResult(intent, DashboardActivity.DETAIL_ACTIVITY);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
