/*
 * Rotates a list of messages through one TextView as an endlessly sliding ticker. animateMessages
 * resets the shared static index to 0. The first message shows when the animation starts, and each
 * repeat shows the next message. The index is static, so every ticker started through this class
 * shares it.
 */
package com.zalvolio.tv.ui.fragment.base.dashboard;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.List;

public class AlertMessage {

	public static int index;

	public static int getIndex() {
		return index;
	}
	
	public static int advanceIndex() {
		// Returns the value before incrementing it.
		return index++;
	}

	public static int setIndex(int index) {
		 AlertMessage.index  = index;
		return AlertMessage.index;
	}

	public static void animateMessages(List<String> messages, final TextView textView) {
		try {
			textView.setText("");
			textView.clearAnimation();
			// With an empty list, the text stays cleared and no animation starts.
			if(messages.size() <= 0)
				return;
			AlertMessage.index = 0;

			TranslateAnimation translateAnimation = new TranslateAnimation(1900, -1900, 0, 0);

			translateAnimation.setStartOffset(100);

			translateAnimation.setDuration(13000);

			translateAnimation.setRepeatCount(Animation.INFINITE);

			translateAnimation.setRepeatMode(Animation.INFINITE);

			translateAnimation.setFillAfter(true);

			translateAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					textView.setText(messages.get(0));
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					try {
						// Wraps around at the end: with three messages, successive repeats show
						// indexes 1, 2, 0, 1 and so on.
						if(AlertMessage.getIndex() == (messages.size() - 1))
							AlertMessage.setIndex(0);
						else
							AlertMessage.advanceIndex();
						textView.setText(messages.get(AlertMessage.getIndex()));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			textView.startAnimation(translateAnimation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
