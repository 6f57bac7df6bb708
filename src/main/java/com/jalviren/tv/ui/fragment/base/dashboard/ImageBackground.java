/*
 * Drives a dashboard whose background rotates through slides while a title panel shows each
 * slide's details. setTitleUI binds the activity's views and reads the subscription expiry.
 * prepareBackgroundManager attaches the leanback background and records the screen size.
 * getSlideList copies slideInfos into the normal or the children-only list, as onlyChildren picks.
 * updateBackground steps through the active list, loading each image through GlideManager, caching
 * the bitmap on its slide and binding its info. The same views also switch between the title panel
 * and an embedded player, and track whether the tutorial hint was seen.
 */
package com.jalviren.tv.ui.fragment.base.dashboard;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseFragment;

import com.jalviren.domain.intercept.GlideManager;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.SlideInfo;
import com.jalviren.tv.R;
import com.jalviren.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ImageBackground extends BrowseFragment {

	public BackgroundManager backgroundManager;

	public DisplayMetrics displayMetrics;

	public Handler handler = new Handler();

	public TextView typeText, titleText, genresText, ratedText, durationText, yearText, expiredText, creditNotifyText, adsText;
	public View timeIcon, dateIcon, adsLayout, playerView, descriptionLayout, arrowIcon, titleLayout, clickUpLabel, miniLogo;

	public List<SlideInfo> slideInfos;
	public List<SlideInfo> slideNomal;
	public List<SlideInfo> slideChildren;

	/**
	 * Static, so every instance shares the slide position; -1 means the rotation has not started.
	 */
	public static int slideIndex = -1;

	public static int animationDuration = 900;

	public boolean onlyChildren;

	public UserPrefs userPrefs;

	public String currentUrlBackground = "";
	public boolean showClickDescription = true;

	/**
	 * Shows the slide at slideIndex and then advances the index, wrapping past the end. With three
	 * slides and slideIndex 2, slide 2 loads and the index becomes 3; the next call resets it to 0
	 * and loads slide 0. An empty list returns before anything loads.
	 */
	public void updateBackground() {

		if (slideIndex < 0)
			slideIndex = 0;

		List<SlideInfo> currentSlides = getActiveSlides();
		int slideCount = currentSlides.size();
		if (slideCount <= 0)
			return;

		if (slideIndex > (slideCount - 1))
			slideIndex = 0;

		SlideInfo slide = currentSlides.get(slideIndex);
		loadBackgroundImage(slide);

		slideIndex++;
	}

	/**
	 * Finds the slide in the active list by equals and loads it; a slide not in that list is
	 * ignored. The rotation index stays unchanged.
	 */
	public void changeImageSpecific(SlideInfo slide) {

		List<SlideInfo> currentSlides = getActiveSlides();
		if (!currentSlides.contains(slide))
			return;

		slide = currentSlides.get(currentSlides.indexOf(slide));

		loadBackgroundImage(slide);

	}

	/**
	 * An empty list leaves the ads bar hidden, as setTitleUI left it, and starts no ticker.
	 */
	public void setAlertMessage(List<String> messages) {
		if (messages.size() > 0) {
			adsLayout.setVisibility(View.VISIBLE);
			AlertMessage.showAlertMessages(messages, adsText);
		}
	}

	public void setCurrentUrlBackground(String url) {
		this.currentUrlBackground = url;
	}

	/**
	 * Must run before the other view methods, because they use the fields bound here. It also
	 * calls loadExpireInfo, which creates the userPrefs that markTutorialShown needs.
	 */
	public void setTitleUI() {

		typeText = getActivity().findViewById(R.id.tv_type);
		titleText = getActivity().findViewById(R.id.tv_title_info);
		genresText = getActivity().findViewById(R.id.tv_genres);
		ratedText = getActivity().findViewById(R.id.tv_rated);
		durationText = getActivity().findViewById(R.id.tv_duration);
		yearText = getActivity().findViewById(R.id.tv_year);
		creditNotifyText = getActivity().findViewById(R.id.credit_notify);
		creditNotifyText.setVisibility(View.GONE);
		expiredText = getActivity().findViewById(R.id.tv_date_expired);
		dateIcon = getActivity().findViewById(R.id.iv_date);
		dateIcon.setVisibility(View.GONE);
		timeIcon = getActivity().findViewById(R.id.iv_time);
		timeIcon.setVisibility(View.GONE);
		adsText = getActivity().findViewById(R.id.tvAds);
		adsLayout = getActivity().findViewById(R.id.llAds);
		adsLayout.setVisibility(View.GONE);
		playerView = getActivity().findViewById(R.id.fragment_player);
		titleLayout = getActivity().findViewById(R.id.layout_title);
		descriptionLayout = getActivity().findViewById(R.id.include5);
		arrowIcon = getActivity().findViewById(R.id.iv_arrow);
		clickUpLabel = getActivity().findViewById(R.id.tv_click_up);
		miniLogo = getActivity().findViewById(R.id.mini_logo);

		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/GothamBlack.otf");

		typeText.setTypeface(typeFace);

		typeFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/GothamMedium.ttf");
		titleText.setTypeface(typeFace);
		titleText.setVisibility(View.VISIBLE);

		genresText.setVisibility(View.INVISIBLE);

		loadExpireInfo();
	}

	/**
	 * Only the list for the current onlyChildren mode is rebuilt. The other list keeps its earlier
	 * contents or stays null, which getActiveSlides turns into an empty list. Resetting slideIndex
	 * restarts the rotation at the first slide.
	 */
	public void getSlideList() {
		slideIndex = 0;

		if (onlyChildren) {
			List<SlideInfo> currentList = new ArrayList<>();
			for (SlideInfo slideInfo : slideInfos) {
				if (slideInfo.isChildren())
					currentList.add(slideInfo);
			}
			slideChildren = new ArrayList<>();
			slideChildren.addAll(currentList);
		} else {
			slideNomal = new ArrayList<>();
			slideNomal.addAll(slideInfos);
		}
	}

	public void hidenClickDescription() {
		arrowIcon.setVisibility(showClickDescription ? View.VISIBLE
				: View.GONE);
		clickUpLabel.setVisibility(!showClickDescription ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * Hides the hint for good: clearing the flag hides the views, and markTutorialShown saves it,
	 * so loadExpireInfo keeps the hint hidden next time.
	 */
	public void hidenManualDescription() {
		showClickDescription = false;
		hidenClickDescription();
		markTutorialShown();
	}

	/**
	 * Must run before any slide loads, because loadBackgroundImage reads displayMetrics for the
	 * target size and bindSlideInfo draws through backgroundManager.
	 */
	public void prepareBackgroundManager() {
		backgroundManager = BackgroundManager
				.getInstance(getActivity());
		backgroundManager.attach(getActivity().getWindow());
		displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
	}

	/**
	 * Showing the player hides the title and description and shows the mini logo. The first time
	 * the player appears while the hint is still up, the tutorial is marked as seen.
	 */
	public void showFragmentPlayer(boolean showPlayer) {
		setTitleVisible(!showPlayer);
		playerView.setVisibility(showPlayer ? View.VISIBLE
				: View.GONE);
		descriptionLayout.setVisibility(showPlayer ? View.GONE
				: View.VISIBLE);
		miniLogo.setVisibility(!showPlayer ? View.GONE : View.VISIBLE);
		if (showPlayer && showClickDescription)
			hidenManualDescription();
	}

	public final List<SlideInfo> getActiveSlides() {
		List<SlideInfo> result;
		if (onlyChildren) {
			result = slideChildren;
		} else {
			result = slideNomal;
		}
		return result == null ? new ArrayList<SlideInfo>() : result;
	}

	/**
	 * Because of the visibility guard, the panel only animates when it was hidden; it slides in
	 * from its own width past the left edge.
	 */
	public final void showTitle() {
		if (titleLayout.getVisibility() == View.VISIBLE)
			return;

		try {
			TranslateAnimation anim = new TranslateAnimation(titleLayout
					.getWidth() * -1, 0, 0, 0);
			anim.setDuration(animationDuration);
			titleLayout.startAnimation(anim);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void hideTitle() {
		if (titleLayout.getVisibility() == View.GONE)
			return;
		try {
			TranslateAnimation anim = new TranslateAnimation(0, titleLayout
					.getWidth() * -1, 0, 0);
			anim.setDuration(animationDuration);
			titleLayout.startAnimation(anim);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Visibility is set after the animation starts because showTitle and hideTitle read the
	 * current visibility to decide whether to animate; setting it first would make them return
	 * early.
	 */
	public final void setTitleVisible(boolean isVisible) {
		if (isVisible)
			showTitle();
		else
			hideTitle();

		titleLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * A title of "No mostrar" blanks the title. Three known type labels are replaced by localized
	 * strings, and any other type is shown as given. Genres like "Drama, Acción" become "Drama -
	 * Acción". The date and time icons are only switched on here, for a positive year or a
	 * non-empty duration, while the rating view is shown or hidden on every call. An exception
	 * partway skips the remaining updates.
	 */
	public final void bindSlideInfo(SlideInfo slideInfo) {
		SlideInfo.Info info = slideInfo.getInfo();
		try {

			if (slideInfo.getImageBitmap() != null)
				backgroundManager.setBitmap(slideInfo.getImageBitmap());

			if (info.getTitle().equals("No mostrar")) {
				titleText.setText("");
			} else
				titleText.setText(info.getTitle());

			switch (info.getInfoType()) {
				case "Próximamente":
					typeText.setText(getString(R.string.coming_soon));
					break;
				case "Estreno":
					typeText.setText(getString(R.string.premier));
					break;
				case "Agregado reciente":
					typeText.setText(getString(R.string.recent));
					break;
				default:
					typeText.setText(info.getInfoType());
			}

			if (info.getGenres().equals("")) {
				genresText.setVisibility(View.INVISIBLE);
			} else {
				genresText.setVisibility(View.VISIBLE);
				genresText.setText(!TextUtils.isEmpty(info.getGenres()) ? info
						.getGenres().replace(", ", " - ") : "");
			}

			if (info.getYear() > 0) {
				dateIcon.setVisibility(View.VISIBLE);
				yearText.setText(String.format("%s", info.getYear()));
			}

			ratedText.setText(info.getRated());
			ratedText.setVisibility(TextUtils.isEmpty(info.getRated()) ? View.GONE : View.VISIBLE);

			if (info.getDuration() != null && !info.getDuration().isEmpty()) {
				durationText.setText(info.getDuration());
				timeIcon.setVisibility(View.VISIBLE);
				durationText.setVisibility(View.VISIBLE);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Reads the stored user's expiry date and whether the tutorial was seen. An empty date or the
	 * localized "limitless" value shows nothing more. Otherwise, ten or fewer days left (7, for
	 * example) shows "7 " followed by R.string.credit_min_day, and the expiry label is filled in
	 * upper case. Parse errors are printed and skip the rest.
	 */
	public final void loadExpireInfo() {

		userPrefs = new UserPrefs(getActivity());
		String dateExpire = userPrefs.getUser().getDateExpire();
		showClickDescription = !userPrefs.isHasTutorial();
		hidenClickDescription();

		if (dateExpire.isEmpty())
			return;
		if (dateExpire.equals(getActivity().getString(R.string.limitless)))
			return;

		try {
			Date expiredDate = DateUtil.convertStringToDate(dateExpire);
			int dayLeft = DateUtil.getDifferenceDays(new Date(), expiredDate);
			if (dayLeft <= 10) {
				creditNotifyText.setText(String.format("%s %s", dayLeft,
						getString(R.string.credit_min_day)));
				creditNotifyText.setVisibility(View.VISIBLE);
			}
			String message = String.format("%s: %s", getString(R.string.expires).toUpperCase(), DateUtil.GetLongStringFormat(expiredDate));
			expiredText.setText(message.toUpperCase());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Saves only when the flag changes, so repeated calls write the preferences at most once.
	 */
	public final void markTutorialShown() {
		if (!userPrefs.isHasTutorial()) {
			userPrefs.setHasTutorial(true);
			userPrefs.save();
		}
	}

	/**
	 * A slide with a cached bitmap becomes currentUrlBackground and is bound at once. Otherwise an
	 * invalid URL is skipped silently, and a valid one becomes currentUrlBackground before the
	 * download. GlideManager fetches it at screen size, and the bitmap is cached on the slide, so
	 * later rounds take the quick path. Download failures are ignored, and the previous background
	 * stays.
	 */
	public final void loadBackgroundImage(final SlideInfo slide) {
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		final String imageUri = slide.getImage();

		if (slide.getImageBitmap() != null) {
			setCurrentUrlBackground(imageUri);
			bindSlideInfo(slide);
			return;
		}

		if (!URLUtil.isValidUrl(imageUri))
			return;

		setCurrentUrlBackground(imageUri);

		GlideManager.getBitmap(getActivity(), imageUri, width, height,
				new GlideManager.OnBitmap() {
					@Override
					public void onReady(Bitmap bitmap) {
						slide.setImageBitmap(bitmap);
						bindSlideInfo(slide);
					}

					@Override
					public void onException(int code) {

					}
				});

	}
}
