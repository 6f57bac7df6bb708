/*
 * Live TV screen, the ChannelPlayerView: it loads the channel lists (ChannelListProvider) and the
 * channels (ChannelProvider) for the parental-control mode, groups the channels of the chosen list
 * by category ('all', favorites from the local history, then each category), shows a category in
 * the channel list and plays the selected channel's link in the VideoView, retrying a failed
 * channel a few times. The guide of the playing channel comes from the epgguide table at once and
 * from the XML guides of the channel response when they arrive, which are then stored in that
 * table. Long click toggles a favorite, the search dialog filters by number, title or category,
 * and coming back to the screen asks through ReplayDialog whether to resume or restart.
 */
package com.jalviren.tv.ui.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalviren.api.model.ChannelListResponse;
import com.jalviren.api.model.ChannelResponse;
import com.jalviren.api.provider.ChannelListProvider;
import com.jalviren.api.provider.ChannelProvider;
import com.jalviren.api.provider.FavoriteProvider;
import com.jalviren.api.provider.GuideTvProvider;
import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.domain.intercept.GuideManager;
import com.jalviren.domain.model.Epgguide;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.domain.preference.ReplayPrefs;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.Channel;
import com.jalviren.entity.ChannelGuide;
import com.jalviren.entity.ChannelList;
import com.jalviren.entity.Guide;
import com.jalviren.entity.GuideTv;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.compare.ChannelComparator;
import com.jalviren.tv.data.provider.EpgguideProvider;
import com.jalviren.tv.ui.adapter.ChannelListAdapter;
import com.jalviren.tv.ui.adapter.GuidetvListAdapter;
import com.jalviren.tv.ui.fragment.Dialog.ChannelListDialog;
import com.jalviren.tv.ui.fragment.Dialog.IChannelListDialogCallback;
import com.jalviren.tv.ui.fragment.Dialog.ReplayDialog;
import com.jalviren.tv.ui.fragment.Dialog.ReplayDialogCallback;
import com.jalviren.tv.ui.fragment.Dialog.SearchDialog;
import com.jalviren.tv.ui.view.ChannelPlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own listener for the providers, the channel adapter and the dialogs. Loading
 * runs as a chain: channel lists first, then channels, then guides. It is driven by shared state:
 * channels, channelMap, category and currentChannel.
 */
public class TvChannelActivity extends ListPlayerActivity implements ChannelPlayerView,
        ChannelListAdapter.OnChannelListListener, ChannelListProvider.OnChannelListProviderCallback,
        ChannelProvider.OnChannelProviderCallback, GuideTvProvider.OnGuideTvProviderListener,
        IChannelListDialogCallback, FavoriteProvider.OnFavoriteProviderCallback, ReplayDialogCallback {

    // Intentos de reproducción de un canal antes de mostrar el error
    public static final int MAX_CHANNEL_INTENTS = 3;

    /**
     * The views are found in onCreate and are null before it runs.
     */
    public VideoView videoView;
    public RecyclerView guideListView;
    public View channelListButton;

    /**
     * Set once in onCreate from the parental-control mode and passed with every list and channel
     * request. The two compare against different ordinals, so at most one is true.
     */
    public boolean adultMode, childrenMode;
    /**
     * Stays empty when the list request fails, which keeps the channel list button hidden.
     */
    public List<ChannelList> channelLists = new ArrayList<>();
    /**
     * Every channel of the response. Each channel's favourite flag is set from the local history
     * before grouping.
     */
    public List<Channel> channels = new ArrayList<>();
    /**
     * Position in the channel list dialog: 0 is every channel, n is channelLists.get(n - 1).
     */
    public int channelListSelect;
    /**
     * Rebuilt by buildChannelMap. Keys are display names, so the 'all' and favourite resource
     * strings share the key space with the channels' categories.
     */
    public HashMap<String, List<Channel>> channelMap = new HashMap<>();
    /**
     * The order of the category menu: 'all', then favourites if any, then the other categories
     * alphabetically.
     */
    public List<String> categoryNames = new ArrayList<>();
    /**
     * A search leaves this unchanged, so channel up and down still step through this category
     * while search results are shown.
     */
    public String category;
    /**
     * showChannels replaces this on every display. It must exist before onSelectChannel runs,
     * because onSelectChannel calls setChannelSelection on it.
     */
    public ChannelListAdapter adapter;
    /**
     * previousChannel changes only when a channel with a different id is selected. The
     * last-channel key uses it.
     */
    public Channel currentChannel, previousChannel;
    /**
     * Guide entries by lower-cased, trimmed channel key (see guidesOf).
     */
    public HashMap<String, List<GuideTv>> guideMap = new HashMap<>();
    /**
     * Grows with each guide download. Once it is not empty, the stored epgguide rows are no longer
     * applied.
     */
    public List<GuideTv> downloadedGuides = new ArrayList<>();
    public EpgguideProvider epgguideProvider;
    public HistoryFactory history;
    /**
     * Retry counter for the playing channel. It starts at 0 on each selection and allows up to
     * MAX_CHANNEL_INTENTS replays after the first attempt. That makes four attempts in all before
     * the error dialog.
     */
    public int channelIntent;
    /**
     * Set in onPause and used by onReplayOk to resume where playback stopped.
     */
    public int pausedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_channel);
        findListViews();
        videoView = findViewById(R.id.vv_channel);
        guideListView = findViewById(R.id.rv_guide);
        channelListButton = findViewById(R.id.btn_channel_list);

        guideListView.setLayoutManager(new LinearLayoutManager(this));
        categoryButton.setOnClickListener(v -> showCategoryMenu());
        channelListButton.setOnClickListener(v -> showChannelListMenu());
        searchButton.setOnClickListener(v -> searchAction());

        videoView.setOnPreparedListener(mp -> setProgressVisibility(false));
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog and retrying is left to onChannelError.
        videoView.setOnErrorListener((mp, what, extra) -> {
            onChannelError();
            return true;
        });

        history = new HistoryFactory(this);
        epgguideProvider = new EpgguideProvider(this);
        category = getString(R.string.category_all);
        ParentalControlPrefs prefs = new ParentalControlPrefs(this);
        adultMode = prefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal();
        childrenMode = prefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();

        // The button stays hidden until a response brings at least one channel list.
        showChannelListOptionView(false);
        // Starts the load chain. Everything below only sets up views, listeners and preferences
        // before the first request.
        callThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is read before pause so that a later resume can seek back to it.
        pausedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only when the screen comes back after being stopped, never on the first
        // start, so the replay question is asked only on return.
        askReplay();
    }

    @Override
    public void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            case KeyEvent.KEYCODE_CHANNEL_UP:
                stepChannel(true);
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                stepChannel(false);
                return true;
            // onSelectChannel stores the channel being left as previousChannel. Pressing this key
            // twice therefore swaps back: current A and previous B become current B and previous
            // A, then A and B again.
            case KeyEvent.KEYCODE_LAST_CHANNEL:
                if (previousChannel != null) onSelectChannel(previousChannel);
                return true;
            case KeyEvent.KEYCODE_MENU:
                showCategoryMenu();
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                searchAction();
                return true;
            case KeyEvent.KEYCODE_INFO:
                setMediaPlayerManualInfo();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /* CARGA */

    @Override
    public void callThread() {
        setProgressVisibility(true);
        setErrorVisibility(false);
        // Either outcome of this request goes on to the channel request, so channels always load
        // after the lists are known.
        new ChannelListProvider(this, new UserPrefs(this)).get(adultMode, childrenMode, this);
    }

    @Override
    public void onChannelListProviderSuccess(ChannelListResponse channelListResponse) {
        channelLists = channelListResponse.getChannelLists();
        showChannelListOptionView(!channelLists.isEmpty());
        // Channels are requested only after channelLists is set, because buildChannelMap filters
        // by the chosen list.
        new ChannelProvider(this).get(adultMode, childrenMode, this);
    }

    @Override
    public void onChannelListProviderFailure(String errorMessage) {
        // Sin listas de canales la pantalla muestra todos los canales
        new ChannelProvider(this).get(adultMode, childrenMode, this);
    }

    @Override
    public void onChannelProviderSuccess(ChannelResponse channelResponse) {
        setProgressVisibility(false);
        channels = channelResponse.getChannels();
        for (Channel channel : channels)
            channel.setFavorite(isFavorite(channel.getId()));

        // Guides load asynchronously and the channels are shown without waiting for them. guidesOf
        // returns an empty list until setGuides fills guideMap.
        loadGuides(channelResponse.getChannelGuides());
        buildChannelMap();
        // showCategory creates the adapter here, which must happen before onSelectChannel below
        // uses it.
        showCategory(category);

        // The first channel of the shown category starts playing on load. An empty category shows
        // the no-data view and nothing plays.
        List<Channel> list = channelMap.get(category);
        if (list == null || list.isEmpty()) {
            setErrorView(getString(R.string.no_data_to_show));
            return;
        }
        onSelectChannel(list.get(0));
    }

    @Override
    public void onChannelProviderFailure(String message) {
        setProgressVisibility(false);
        showErrorDialog(message);
    }

    /**
     * Any exception from the history lookup counts as not favourite.
     */
    public final boolean isFavorite(String channelId) {
        try {
            return history.getById(channelId).isCvFavorite();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Groups the channels of the chosen channel list: 'all', favorites (only when there are any)
     * and each category, every group sorted by number. A category no longer present falls back to
     * 'all'.
     */
    public final void buildChannelMap() {
        String all = getString(R.string.category_all);
        String favorite = getString(R.string.favorite);
        List<Channel> source = new ArrayList<>();
        for (Channel channel : channels) {
            // Selection n keeps the channels whose id appears in channelLists.get(n - 1). For
            // example, selection 2 uses channelLists.get(1), and selection 0 keeps every channel.
            if (channelListSelect == 0 || channelLists.get(channelListSelect - 1).getChannels().contains(channel.getId()))
                source.add(channel);
        }

        channelMap = new HashMap<>();
        // The filtered source list itself is the 'all' group, so the sort below also orders it.
        channelMap.put(all, source);
        List<String> others = new ArrayList<>();
        for (Channel channel : source) {
            if (channel.isFavorite())
                addToCategory(favorite, channel);
            // The check runs before addToCategory creates the group, so only the first channel of
            // each category adds its name to others, and each name is added once.
            if (!channelMap.containsKey(channel.getCategory()))
                others.add(channel.getCategory());
            addToCategory(channel.getCategory(), channel);
        }
        // Every group is sorted by channel number, including 'all' and favourites.
        for (List<Channel> list : channelMap.values())
            Collections.sort(list, ChannelComparator.byNumber());

        categoryNames = new ArrayList<>();
        categoryNames.add(all);
        if (channelMap.containsKey(favorite))
            categoryNames.add(favorite);
        Collections.sort(others);
        categoryNames.addAll(others);

        // A category that no longer has any channels after a list change or a favourite removal
        // falls back to 'all'.
        if (!channelMap.containsKey(category))
            category = all;
    }

    /**
     * Each group list is created on first use.
     */
    public final void addToCategory(String name, Channel channel) {
        if (!channelMap.containsKey(name))
            channelMap.put(name, new ArrayList<>());
        channelMap.get(name).add(channel);
    }

    public final void showCategory(String name) {
        category = name;
        setCategoryTitle(name);
        showChannels(channelMap.get(name));
        if (currentChannel == null) return;
        adapter.setChannelSelection(currentChannel);
        // The groups hold the same Channel objects as channels, so the playing channel is found
        // here if it belongs to this category. When it does not, the index is -1 and the list does
        // not scroll.
        int index = channelMap.get(name).indexOf(currentChannel);
        if (index >= 0)
            scrollListToPosition(index, true);
    }

    /**
     * A new adapter is built for each list shown, and any error view left from an empty search is
     * hidden.
     */
    public final void showChannels(List<Channel> list) {
        setErrorVisibility(false);
        adapter = new ChannelListAdapter(list, this);
        setAdapter(adapter);
    }

    /* REPRODUCCIÓN */

    @Override
    public void onSelectChannel(Channel channel) {
        // Each new selection gets the full number of retries.
        resetChannelIntent();
        if (currentChannel != null && !currentChannel.getId().equals(channel.getId()))
            previousChannel = currentChannel;
        currentChannel = channel;
        adapter.setChannelSelection(channel);
        setPlayChannel(channel);
        // The guide shown is the selected channel's entry in guideMap, which may be empty until
        // the guides arrive.
        setGuideAdapter(new GuidetvListAdapter(guidesOf(channel)));
    }

    @Override
    public void setPlayChannel(Channel channel) {
        // currentChannel is already the new channel here when called from onSelectChannel, so the
        // info line shows it.
        setMediaPlayerManualInfo();
        setProgressVisibility(true);
        videoView.setVideoURI(Uri.parse(channel.getLink()));
        videoView.start();
    }

    /**
     * A trace of the retries: the counter goes 0 to 1, 1 to 2 and 2 to 3, replaying the link each
     * time. When the counter is 3, the check fails and the error dialog appears instead.
     */
    public final void onChannelError() {
        if (currentChannel != null && channelIntent < MAX_CHANNEL_INTENTS) {
            channelIntent++;
            setPlayChannel(currentChannel);
            return;
        }
        setProgressVisibility(false);
        showErrorDialog(getString(R.string.player_custom_error));
    }

    /**
     * Plays the next or previous channel of the shown category, wrapping around at both ends.
     */
    public final void stepChannel(boolean next) {
        List<Channel> list = channelMap.get(category);
        if (list == null || list.isEmpty()) return;
        int index = currentChannel == null ? -1 : list.indexOf(currentChannel);
        // Adding list.size() keeps the value non-negative before the modulo. With 5 channels, next
        // from index 4 gives (4+1+5)%5 = 0, and previous from 0 gives 4. If no channel is playing,
        // the index starts at -1, so next gives 0 and previous gives 3.
        index = (index + (next ? 1 : -1) + list.size()) % list.size();
        onSelectChannel(list.get(index));
        // The scroll follows the new index, which comes from the category's group and not from any
        // search list shown.
        scrollListToPosition(index, false);
    }

    public final void askReplay() {
        // Until a channel has played there is nothing to resume, so no question is asked.
        if (currentChannel == null) return;
        ReplayPrefs prefs = new ReplayPrefs(this);
        // A saved "don't ask again" choice is applied directly, without the dialog.
        if (prefs.isNotAskAgain()) {
            onReplayOk(prefs.isResume());
            return;
        }
        ReplayDialog dialog = ReplayDialog.newInstace(this);
        // Aquí la elección se guarda solo con la casilla marcada
        dialog.setAutosave(false);
        dialog.setCallBack(this);
        dialog.show(getFragmentManager(), "TvChannelActivity");
    }

    @Override
    public void onReplayOk(boolean resume) {
        // Resume seeks to the position saved in onPause. Restart reloads the link from the
        // beginning.
        if (resume) {
            videoView.seekTo(pausedPosition);
            videoView.start();
        } else {
            setPlayChannel(currentChannel);
        }
    }

    @Override
    public void onReplayCancel() {
        // Dismissing the dialog counts as a choice to resume.
        onReplayOk(true);
    }

    /* GUÍA */

    public final void loadGuides(List<ChannelGuide> channelGuides) {
        // La guía guardada se muestra mientras no llegue una descargada
        epgguideProvider.get(epgguides -> runOnUiThread(() -> {
            // The stored rows are applied on the UI thread, and only while no download has
            // arrived, so they never overwrite fresher downloaded guides.
            if (!downloadedGuides.isEmpty()) return;
            List<GuideTv> stored = new ArrayList<>();
            for (List<GuideTv> list : GuideManager.getEpgguideHashMap(epgguides).values())
                stored.addAll(list);
            setGuides(stored);
        }));
        // One request is made per channel guide of the response, and each success adds its
        // programmes to downloadedGuides.
        for (ChannelGuide channelGuide : channelGuides)
            new GuideTvProvider(this).get(channelGuide, this);
    }

    @Override
    public void onGuideTvProviderSuccess(Guide guide) {
        if (guide == null || guide.getGuideTvs() == null) return;
        // Every arrival regroups and saves the whole accumulated list, not only the new guide.
        downloadedGuides.addAll(guide.getGuideTvs());
        setGuides(downloadedGuides);
        saveGuides(downloadedGuides);
    }

    @Override
    public void onGuideTvProviderFailure(Throwable failure) {
        failure.printStackTrace();
    }

    public final void setGuides(List<GuideTv> guides) {
        guideMap = GuideManager.groupByChannel(guides);
        if (currentChannel != null)
            setGuideAdapter(new GuidetvListAdapter(guidesOf(currentChannel)));
    }

    public final void saveGuides(List<GuideTv> guides) {
        List<Epgguide> rows = new ArrayList<>();
        for (GuideTv guideTv : guides) {
            Epgguide row = new Epgguide();
            // The uid numbers the rows 1 to n in list order and starts again at 1 on every save.
            row.uid = rows.size() + 1;
            row.channel = guideTv.getChannel();
            row.title = guideTv.getTitle();
            row.start = guideTv.getStart();
            row.stop = guideTv.getStop();
            rows.add(row);
        }
        epgguideProvider.save(rows);
    }

    /**
     * A programme belongs to a channel when its channel key equals the channel's id or title,
     * ignoring case and outer spaces.
     */
    public final List<GuideTv> guidesOf(Channel channel) {
        // Keys are compared lower-cased and trimmed, so a channel id " ABC " looks up "abc". The
        // title is tried only when the id finds nothing.
        List<GuideTv> list = guideMap.get(channel.getId().toLowerCase().trim());
        if (list == null)
            list = guideMap.get(channel.getTitle().toLowerCase().trim());
        return list == null ? new ArrayList<>() : list;
    }

    /* FAVORITOS, LISTAS Y BÚSQUEDA */

    @Override
    public void onFavoriteChange(Channel channel) {
        // The channel's current flag decides the action: a favourite is removed, any other channel
        // is added.
        if (channel.isFavorite())
            new FavoriteProvider(this).remove(channel.getId(), this);
        else
            new FavoriteProvider(this).create(channel, this);
    }

    @Override
    public void onProviderSuccess(String contentId, Object media, boolean saved) {
        // Los favoritos viven en el historial local, como en la radio
        try {
            // The result of the request updates the local history, which is where isFavorite reads
            // favourites on the next load.
            if (saved)
                history.createHistory(contentId, "Tv", 0L, false, true);
            else
                history.removeById(contentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every channel with that id gets the new flag before the groups are rebuilt.
        for (Channel channel : channels) {
            if (channel.getId().equals(contentId))
                channel.setFavorite(saved);
        }
        String shown = category;
        buildChannelMap();
        showCategory(category);
        // For example, if the favourites group is shown and its last channel is removed, the group
        // disappears and buildChannelMap switches to 'all'. Only in that case does the focus call
        // run.
        if (!shown.equals(category))
            adminOptionFocus(true);
    }

    @Override
    public void onProviderException(Throwable throwable) {
        showErrorDialog(throwable.getMessage());
    }

    @Override
    public void setOnFocusChangeListener(boolean hasFocus) {
        // El foco de una fila no cambia nada más en esta pantalla
    }

    @Override
    public void showChannelListMenu() {
        // Index 0 is 'all' and index n is channelLists.get(n - 1), matching the meaning of
        // channelListSelect.
        String[] names = new String[channelLists.size() + 1];
        names[0] = getString(R.string.category_all);
        for (int i = 0; i < channelLists.size(); i++)
            names[i + 1] = channelLists.get(i).getName();
        ChannelListDialog.newInstance(names, channelListSelect, this).show(getFragmentManager(), "TvChannelActivity");
    }

    @Override
    public void onChannelListSelect(int which) {
        // A new list resets the category to 'all', because the old category may be missing from
        // that list.
        channelListSelect = which;
        category = getString(R.string.category_all);
        buildChannelMap();
        showCategory(category);
    }

    public final void searchAction() {
        SearchDialog.newInstace(this, this::filterChannels).show(getFragmentManager(), "ChannelPresenter");
    }

    public final void filterChannels(String characters) {
        // An empty query leaves the current list as it is.
        if (characters.isEmpty()) return;
        String query = characters.toUpperCase();
        List<Channel> results = new ArrayList<>();
        // The search covers every channel, not only the chosen list or category. The number is a
        // string of digits, so upper-casing the query does not affect the number match.
        for (Channel channel : channels) {
            if (String.valueOf(channel.getNumber()).contains(query) ||
                    channel.getTitle().toUpperCase().contains(query) ||
                    channel.getCategory().toUpperCase().contains(query))
                results.add(channel);
        }
        // Only the title and list change here. category keeps its value, so the category menu and
        // channel keys still refer to it.
        setCategoryTitle(getString(R.string.search_results, characters));
        showChannels(results);
        if (results.isEmpty()) {
            setErrorView(getString(R.string.no_data_to_search));
            searchViewFocus();
        }
    }

    public final void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_confirm)
                .setTitle(R.string.alert)
                .setPositiveButton(R.string.yes, (dialog, id) -> finishActivity())
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.dismiss())
                .create().show();
    }

    /* VISTA */

    @Override
    public void showCategoryMenu() {
        // There are no categories before the channels load, so the menu is not shown.
        if (categoryNames.isEmpty()) return;
        PopupMenu menu = new PopupMenu(this, categoryButton);
        for (String name : categoryNames)
            menu.getMenu().add(name).setCheckable(true);
        // The shown category is checked. When it is missing from the menu, indexOf gives -1 and
        // the first item is checked instead.
        menu.getMenu().getItem(Math.max(0, categoryNames.indexOf(category))).setChecked(true);
        menu.setOnMenuItemClickListener(item -> {
            // Menu titles are the map keys themselves, so the clicked title selects its group
            // directly.
            showCategory(item.getTitle().toString());
            return true;
        });
        menu.show();
    }

    @Override
    public void setGuideAdapter(RecyclerView.Adapter adapter) {
        guideListView.setAdapter(adapter);
    }

    @Override
    public void setMediaPlayerManualInfo() {
        // For example, channel 7 titled News shows "7 - News".
        if (currentChannel != null)
            infoView.setText(String.format("%s - %s", currentChannel.getNumber(), currentChannel.getTitle()));
    }

    @Override
    public void showChannelListOptionView(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        channelListButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetChannelIntent() {
        channelIntent = 0;
    }
}
