/*
 * Loads the radios through RadioProvider and groups them for the radio screen: the 'all' category
 * holds every radio, the favorite category the radios marked favorite in the local history (only
 * when there is one), and each radio also goes under its own category. The grouped map, or the
 * provider's failure message, goes to the OnRadioProviderListener.
 */
package com.jalviren.tv.data.factory;

import androidx.fragment.app.FragmentActivity;

import com.jalviren.api.model.RadioResponse;
import com.jalviren.api.provider.RadioProvider;
import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.entity.Radio;
import com.jalviren.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RadioFactory {

    public final FragmentActivity activity;

    public RadioFactory(FragmentActivity activity) {
        this.activity = activity;
    }

    public void getChannels(final RadioProvider.OnRadioProviderListener listener) {
        new RadioProvider(activity).get(new RadioProvider.OnRadioProviderCallback() {
            @Override
            public void onRadioProviderSuccess(RadioResponse radioResponse) {
                listener.onRadioProviderSuccess(groupByCategory(radioResponse.getRadios()));
            }

            @Override
            public void onRadioProviderFailure(String errorMessage) {
                listener.onRadioProviderFailure(errorMessage);
            }
        });
    }

    public final HashMap<String, List<Radio>> groupByCategory(List<Radio> radios) {
        HashMap<String, List<Radio>> map = new HashMap<>();
        if (radios.isEmpty()) return map;

        HistoryFactory history = new HistoryFactory(activity);
        String favorite = activity.getString(R.string.favorite);
        map.put(activity.getString(R.string.category_all), new ArrayList<>(radios));

        for (Radio radio : radios) {
            // Los favoritos se guardan en el historial local
            try {
                radio.setFavorite(history.getById(radio.getId()).isCvFavorite());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (radio.isFavorite())
                addTo(map, favorite, radio);
            addTo(map, radio.getCategory(), radio);
        }
        return map;
    }

    public final void addTo(HashMap<String, List<Radio>> map, String category, Radio radio) {
        if (!map.containsKey(category))
            map.put(category, new ArrayList<>());
        map.get(category).add(radio);
    }
}
