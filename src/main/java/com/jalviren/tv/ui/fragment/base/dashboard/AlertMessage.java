/*
 * Runs a ticker that scrolls alert messages across a TextView. On each repeat of the animation it
 * shows the next message, wrapping back to the first. The position lives in the static
 * currentIndex, so all tickers share it, and each showAlertMessages call resets it to 0.
 */
package com.jalviren.tv.ui.fragment.base.dashboard;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.List;

public class AlertMessage {

	public static int currentIndex = 0;

	public static int getCurrentIndex() {
		return currentIndex;
	}

	public static int setCurrentIndex(int currentIndex) {
		AlertMessage.currentIndex = currentIndex;
		return AlertMessage.currentIndex;
	}

	/**
	 * Returns the value from before the increment; the ticker ignores it and reads getCurrentIndex
	 * afterwards.
	 */
	public static int incrementIndex() {
		return currentIndex++;
	}

	public static void showAlertMessages(final List<String> messages,final TextView textView){
		try{
			textView.setText("");
			textView.clearAnimation();

			if (messages.size() <= 0) {
				return;
			}
			AlertMessage.currentIndex = 0;

			TranslateAnimation anim = new TranslateAnimation(1900f, -1900f, 0f, 0f);
			anim.setStartOffset(100);
			anim.setDuration(13000);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.INFINITE);
			anim.setFillAfter(true);
			anim.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
					textView.setText(messages.get(0));
				}

				public void onAnimationRepeat(Animation animation) {
					try {
						// With three messages the index goes 0, 1, 2, and at 2 (size minus one) it
						// wraps to 0.
						if (AlertMessage.getCurrentIndex() == (messages.size()) - 1) {
							AlertMessage.setCurrentIndex(0);
						} else {
							AlertMessage.incrementIndex();
						}
						textView.setText(messages.get(AlertMessage.getCurrentIndex()));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				public void onAnimationEnd(Animation animation) {
				}

			});
			textView.startAnimation(anim);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
		
	}
	
}
