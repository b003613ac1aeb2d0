/*
 * Vibrates the device for 100 milliseconds each time the watched animation ends, reaching the
 * vibrator through the activity it was given; start and repeat do nothing.
 */
package jp.co.brimeren.samurai.translation;

import android.view.animation.Animation;

/**
 * Listens to the standby samurai's fade-out; when it ends the cut begins and the device vibrates
 * briefly.
 */
final class IntroFadeListener implements Animation.AnimationListener {
	final MainActivity activity;

	IntroFadeListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.vibrator.vibrate(100);
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
