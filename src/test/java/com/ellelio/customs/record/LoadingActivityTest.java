/*
 * Checks the launch path: LoadingActivity, built with the package's launch intent, waits two
 * seconds of simulated main-looper time, then starts LoginActivity and finishes itself.
 */
package com.ellelio.customs.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void launcherOpensLoginAfterTwoSeconds() {
		// getLaunchIntentForPackage builds the intent from the manifest's launcher entry for the
		// app's package.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ellelio.customs.record");
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();

		// idleFor moves the paused main looper's clock forward two seconds and runs the delayed
		// posts due by then; a shorter idle would leave the switch to login still pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
