/*
 * Drives the radio channel screen. addView restores the saved category, loadList asks RadioFactory
 * for channels, and onRadioProviderSuccess stores the category map, builds the ordered category
 * names, shows the current category and reselects the saved radio. A selection passes through
 * setCurrentRadio, selectRadio and setChannel, which update the adapter highlight, can start
 * playback in the view, and save the number and title to TvOnlinePrefs on a background thread.
 * Favorite toggles go to FavoriteProvider, and its callback updates history, the favorite category
 * list and the adapter. Most steps print and swallow exceptions, so a failure leaves the screen as
 * it was.
 */
package com.jalviren.tv.ui.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import com.jalviren.api.provider.FavoriteProvider;
import com.jalviren.api.provider.GuideTvProvider;
import com.jalviren.api.provider.RadioProvider;
import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.domain.preference.SessionPrefs;
import com.jalviren.domain.preference.TvOnlinePrefs;
import com.jalviren.entity.Guide;
import com.jalviren.entity.Radio;
import com.jalviren.tv.R;
import com.jalviren.tv.data.factory.RadioFactory;
import com.jalviren.tv.data.model.compare.RadioComparator;
import com.jalviren.tv.ui.adapter.RadioListAdapter;
import com.jalviren.tv.ui.fragment.Dialog.SearchDialog;
import com.jalviren.tv.ui.util.SettingReloadType;
import com.jalviren.tv.ui.view.RadioPlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioPlayerPresenter implements BasePresenter<RadioPlayerView>,
        RadioListAdapter.OnRadioListListener, RadioProvider.OnRadioProviderListener,
        FavoriteProvider.OnFavoriteProviderCallback, GuideTvProvider.OnGuideTvProviderListener {

    public RadioPlayerView view;
    /**
     * Maps each category name to its radios; showChannelList sorts these lists in place, so their
     * indices match adapter positions.
     */
    public HashMap<String, List<Radio>> radioMap;
    /**
     * previousRadio is set only by setCurrentRadio, and only when the new id differs, which lets
     * channelPrevious step back.
     */
    public Radio currentRadio, previousRadio;
    public RadioListAdapter adapter;
    public String category;
    public HistoryFactory history;
    public TvOnlinePrefs prefs;
    /**
     * Read only by setOnFocusChangeListener; setFavoriteState clears it once the favorite list is
     * empty.
     */
    public boolean radioListFocus;
    /**
     * Display order of the categories, rebuilt by buildCategoryList and empty until channels
     * arrive.
     */
    public List<String> categoryNames = new ArrayList<>();

    @Override
    public void onFavoriteChange(Radio radio) {
        toggleFavorite(radio);
    }

    public void createCategoryItems(PopupMenu menu) {
        if(menu == null) return;

        // Clearing first keeps repeated calls from stacking duplicate entries.
        if(menu.getMenu().size() > 0)
            menu.getMenu().clear();

        for(String category:categoryNames)
            menu.getMenu().add(category).setCheckable(true);
    }

    public final void restoreCategory() {
        try {
            // prefs is created here and used later by saveRadioSelection and restoreSelectedRadio,
            // so this must run before them.
            prefs = new TvOnlinePrefs(view.getViewContext());
            category = prefs.getRadioCategory();
            // The saved category is kept only if categoryNames already lists it; while that list
            // is still empty, the 'all' category string is used, and onRadioProviderSuccess runs
            // this again once the channels have built the list.
            if (!categoryNames.contains(category)) {
                category = view.getViewContext().getString(R.string.category_all);
            }
            view.setCategoryTitle(category);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void restoreSelectedRadio() {
        try {
            if(!radioMap.containsKey(category)) return;

            List<Radio> currentCategoryRadios = radioMap.get(category);
            if(currentCategoryRadios == null) return;

            // The first radio whose number or title matches is selected and scrolled to; with no
            // match, the first radio of the category is used.
            boolean selection = false;
            String channelNumber = prefs.getRadioNumber();
            String title = prefs.getRadioTitle();

            Radio channelSelected = null;
            for(Radio radio: currentCategoryRadios) {
                if(channelSelected == null) channelSelected = radio;

                if(radio.getNumber().equals(channelNumber) || radio.getTitle().equals(title)) {
                    selectAndScroll(radio, currentCategoryRadios.indexOf(radio));
                    selection = true;
                    break;
                }
            }

            if(!selection)
                selectAndScroll(channelSelected,
                        currentCategoryRadios.indexOf(channelSelected));

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void categorySelection(String category) {
        try {
            this.category = category;
            view.setCategoryTitle(category);
            showCategory(this.category);
            // Reselects the current radio in the new list without playing it (begin is false),
            // which refreshes the highlight and the saved selection.
            selectRadio(currentRadio, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void addView(RadioPlayerView view) {
        this.view = view;
        this.history = new HistoryFactory(this.view.getActivity());

        restoreCategory();

        view.callThread();
    }

    public void loadList() {
        fetchChannels();
    }

    public final void saveRadioSelection(Radio radio) {
        prefs.setRadioNumber(radio.getNumber());
        prefs.setRadioTitle(radio.getTitle());
        savePrefsAsync();
    }

    public final void showChannelList(List<Radio> radios) {
        view.setErrorVisibility(false);
        // Sorts the caller's list in place, so a list from radioMap is reordered too and indexOf
        // on it keeps matching the adapter positions.
        Collections.sort(radios, RadioComparator.byNumber());
        adapter = new RadioListAdapter(radios, this);
        view.setAdapter(adapter);
    }

    public final void savePrefsAsync() {
        try {
            // Each call starts a new thread, so the preference write runs off the calling thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    prefs.Save();
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void fetchChannels() {
        try {
            // This presenter is passed as the listener, so the results come back through its
            // provider callbacks.
            new RadioFactory((FragmentActivity)view.getActivity()).getChannels(this);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeFavorite(String id) {
        try {
            new FavoriteProvider(view.getViewContext()).remove(id, this);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addFavorite(Radio radio) {
        try {
            new FavoriteProvider(view.getViewContext()).create(radio, this);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setPlayingRadio(Radio radio) {
        view.setPlayRadio(radio);
    }

    public final void selectAndScroll(Radio radio, int position) {
        selectRadio(radio, true);
        view.scrollListToPosition(position, true);
    }

    public int getCurrentIndexCategorySelect() {
        // Returns 0 for an empty list or an unknown category; for example, names [all, favorite,
        // Jazz] with category Jazz give 2.
        if (categoryNames.size() <= 0) return 0;

        if (!categoryNames.contains(category)) return 0;
        else {
            return categoryNames.indexOf(category);
        }
    }

    public final void buildCategoryList() {
        if(radioMap == null) return;
        categoryNames = new ArrayList<>();
        List<String> specialCat = new ArrayList<>();
        List<String> favoriteCat = new ArrayList<>();
        List<String> others = new ArrayList<>();

        for(Map.Entry<String, List<Radio>> item : radioMap.entrySet())
        {
            // Keys are compared with the resource strings, so the 'all' and favorite categories
            // are recognised by their text.
            if(item.getKey().equals(view.getViewContext().getString(R.string.category_all)))
                specialCat.add(item.getKey());
            else if(item.getKey().equals(view.getViewContext().getString(R.string.favorite)))
                favoriteCat.add(item.getKey());
            else
                others.add(item.getKey());
        }

        // The 'all' category comes first, then favorites, then the rest sorted; keys {Rock, all,
        // favorite, Jazz} give [all, favorite, Jazz, Rock].
        categoryNames.addAll(specialCat);
        categoryNames.addAll(favoriteCat);
        Collections.sort(others);
        categoryNames.addAll(others);
    }

    public final void toggleFavorite(Radio radio) {
        if(radio.isFavorite())
            removeFavorite(radio.getId());
        else
            addFavorite(radio);
    }

    @Override
    public void setOnFocusChangeListener(boolean hasFocus) {
        // Acts only when focus is gained while radioListFocus is set.
        if(!hasFocus) return;
        if(!radioListFocus) return;

        view.adminOptionFocus(false);
    }

    @Override
    public void onSelectRadio(Radio radio) {
        // setCurrentRadio runs first so the old radio becomes previousRadio before selectRadio
        // plays and saves the new one.
        setCurrentRadio(radio);
        selectRadio(radio, true);
    }

    @Override
    public void removeView() {
        if(view != null)
            view = null;
    }

    public void channelPrevious() {
        if(previousRadio==null) return;
        // setCurrentRadio stores the radio being left and makes the previous one current, which is
        // the one played, so repeated calls alternate between the last two radios.
        setCurrentRadio(previousRadio);
        selectRadio(currentRadio, true);
    }

    public void setRadio(){
        playChannel(currentRadio);
    }

    public final void showError(String message) {
        view.setProgressVisibility(false);
        view.setErrorView(message);
    }

    public final void checkEmptyData() {

        view.setProgressVisibility(false);

        // An empty map replaces the list with the no-data error; the progress indicator is hidden
        // either way.
        if(radioMap.size() <= 0)
            showError(view.getViewContext().getString(R.string.no_data_to_show));
    }

    public final void selectRadio(Radio radio, boolean begin) {

        if(radio == null) return;

        // currentRadio is filled here only when nothing is selected yet; otherwise setCurrentRadio
        // keeps track of it.
        if(currentRadio == null)
            currentRadio = radio;


        setChannel(radio, begin);
    }

    public final void setCurrentRadio(Radio radio){
        if(currentRadio!=null && !currentRadio.getId().equals(radio.getId()))
            previousRadio = currentRadio;

        currentRadio = radio;
    }

    public final void playChannel(Radio radio) {
        setChannel(radio, true);
    }

    /**
     * play decides only whether the view starts the radio; the highlight and the saved selection
     * are updated either way. Any exception, such as no adapter yet, is printed and swallowed.
     */
    public final void setChannel(Radio radio, boolean play) {
        try {
            adapter.setChannelSelection(radio);
            if(play)
                setPlayingRadio(radio);

            saveRadioSelection(radio);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void filterChannels(String characters) {
        if(radioMap == null) return;
        // An empty query is ignored and the current list stays.
        if(characters.isEmpty()) return;

        List<Radio> filterList = new ArrayList<>();
        // Both sides are upper-cased, so matching ignores case; 'ja' matches the title 'Jazz FM'
        // or the category 'Jazz'.
        String query = characters.toUpperCase();

        for(Map.Entry<String, List<Radio>> catEntry :radioMap.entrySet())
            for(Radio radio:catEntry.getValue()){
                if(radio.getNumber().toUpperCase().contains(query) ||
                        radio.getTitle().toUpperCase().contains(query) ||
                        radio.getCategory().toUpperCase().contains(query)) {
                    // A radio found under several categories is added once; contains relies on
                    // Radio equality.
                    if(!filterList.contains(radio))
                        filterList.add(radio);
                }
            }

        view.setCategoryTitle(view.getViewContext().getString(R.string.search_results, characters));
        showChannelList(filterList);

        // The empty list is still installed first so old results vanish; then the error shows and
        // focus returns to search.
        if(filterList.size() <=0) {
            showError(view.getViewContext().getString(R.string.no_data_to_search));
            view.searchViewFocus();
        }
    }

    public final void addHistory(String channelId) {
        history.createHistory(channelId, "Tv", 0L, false, true);
    }

    public final void removeHistory(String channelId) throws Exception{
        history.removeById(channelId);

    }

    @Override
    public void onRadioProviderSuccess(HashMap<String, List<Radio>> radios) {
        radioMap = radios;
        checkEmptyData();
        buildCategoryList();
        restoreCategory();
        showCategory(category);
        restoreSelectedRadio();
    }

    @Override
    public void onGuideTvProviderSuccess(Guide guide) {

    }

    @Override
    public void onRadioProviderSuccess(List<Radio> radios) {

    }

    @Override
    public void onRadioProviderFailure(String message) {
        // A failure message containing this fixed text opens the login conflict dialog; any other
        // message goes to the view's error dialog.
        if(message.contains("El usuario está asignado a otro dispositivo")) {
            showLoginConflictDialog();
        }else {
            view.showErrorDialog(message);
        }
    }

    @Override
    public void onGuideTvProviderFailure(Throwable error) {

    }

    @Override
    public void onProviderException(Throwable error) {

    }


    @Override
    public void onProviderSuccess(String contentId, Object media, boolean saved) {
        // The content id is the radio's id, and saved is its new favorite state.
        applyFavoriteChange(contentId, saved);
    }

    public void getChannelByBehavior(boolean next) {

        Radio toChannel = null;
        try {
            // An empty category falls back to the 'all' category.
            if (category.equals("")) {
                category = view.getViewContext().getString(R.string.category_all);
            }

            List<Radio> channels = radioMap.get(category);
            if(channels == null) return;

            for (Radio channel : channels) {
                if (currentRadio.getId().equals(channel.getId())) {
                    // Wraps around: with 5 channels, next from index 4 gives 5, which resets to 0;
                    // previous from 0 gives -1, which becomes 4.
                    int index = channels.indexOf(channel) + (next ? 1 : -1);
                    if (index > (channels.size() - 1)) index = 0;
                    if (index < 0) index = channels.size() - 1;
                    toChannel = channels.get(index);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the current radio was not found, or the lookup threw (for example with currentRadio
        // null), the first channel of the category plays instead. currentRadio is assigned
        // directly here, so previousRadio is not updated.
        if (toChannel != null) {
            currentRadio = toChannel;
            playChannel(currentRadio);
        } else {
            List<Radio> channels = radioMap.get(category);
            if(channels == null) return;
            if (channels.size() > 0) {
                currentRadio = channels.get(0);
                playChannel(currentRadio);
            }
        }
    }

    public final void showCategory(String category) {
        // An unknown category leaves the displayed list unchanged.
        if(!radioMap.containsKey(category)) return;
        showChannelList(radioMap.get(category));
    }

    public final void applyFavoriteChange(String channelId, boolean isFavorite) {
        // updateHistory swallows its own failures, so the list update below still runs.
        updateHistory(channelId, isFavorite);
        try {
            setFavoriteState(channelId, isFavorite);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setFavoriteState(String radioId, boolean fav) {
        String cat = view.getViewContext().getString(R.string.favorite);

        List<Radio> favCategory = radioMap.get(cat);
        // A missing favorite list is created and stored in radioMap, so later toggles work on the
        // same list object.
        if(favCategory == null) favCategory = new ArrayList<>();

        if(!radioMap.containsKey(cat))
            radioMap.put(cat, favCategory);

        cat = view.getViewContext().getString(R.string.category_all);
        Radio radio = null;
        if(radioMap.get(cat) == null) return;
        // The radio is taken from the 'all' list, so that same instance is flagged and added to
        // favorites; nothing happens if that list or a matching id is missing.
        for(Radio item:radioMap.get(cat)) {
            if(item.getId().equals(radioId)) {
                radio = item;
                break;
            }
        }

        if(radio == null) return;

        // The index is read before the list changes, so notifyItemRemoved gets the old position;
        // removing the third favorite gives index 2.
        int index = favCategory.indexOf(radio);

        radio.setFavorite(fav);

        if(fav) {
            favCategory.add(radio);
            adapter.setChannelFavorite(radioId);
        } else {
            if(favCategory.contains(radio)) {
                favCategory.remove(radio);
                // While the favorite category is on screen the row is removed from the adapter;
                // otherwise only setChannelFavorite refreshes it.
                if(this.category.equals(view.getViewContext().getString(R.string.favorite)))
                    adapter.notifyItemRemoved(index);
                else
                    adapter.setChannelFavorite(radioId);
            }
        }

        if(favCategory.size() <= 0) {
            // Posted to the UI thread so the focus change runs there, whichever thread delivered
            // the callback; focus moves to the admin option once no favorites remain.
            view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.adminOptionFocus(true);
                    radioListFocus = false;
                }
            });
        }
    }

    public final void updateHistory(String channelId, boolean isFavorite) {
        try {
            // Unfavoriting removes the history entry and favoriting creates one; the checked
            // exception from removeHistory is caught below.
            if (!isFavorite) {
                removeHistory(channelId);
            } else {
                addHistory(channelId);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void showLoginConflictDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(view.getViewContext());
        dialog.setTitle(view.getViewContext().getString(R.string.alert))
                .setMessage(view.getViewContext().getString(R.string.login_user_devices_dialog))
                .setCancelable(false)
                .setNegativeButton(view.getViewContext().getString(R.string.cancel),
                        (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                            ((Activity) view.getViewContext()).finish();
                        })
                .setPositiveButton(view.getViewContext().getString(R.string.yes), (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    reloadApp();
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    public void reloadApp() {
        SessionPrefs sessionPrefs = new SessionPrefs(view.getViewContext());
        Intent intent = new Intent();
        // The result carries the LOGIN reload id, the stored user name and detachDevices set to
        // true for the activity that started this one.
        intent.putExtra("reload",
                SettingReloadType.LOGIN.getID());
        intent.putExtra("userName", sessionPrefs.getName());
        intent.putExtra("detachDevices", true);
        ((Activity) view.getViewContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) view.getViewContext()).finish();
    }

    // Confirmación para salir de la app
    public void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(view.getViewContext());
        dialog.setMessage(R.string.exit_confirm)
                .setTitle(R.string.alert)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        view.finishActivity();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    public void searchAction() {
        // The typed text goes straight to filterChannels.
        SearchDialog searchDialog = SearchDialog.newInstace(view.getViewContext(), this::filterChannels);
        searchDialog.show(((Activity)view.getViewContext()).getFragmentManager(), "ChannelPresenter");
    }
}
