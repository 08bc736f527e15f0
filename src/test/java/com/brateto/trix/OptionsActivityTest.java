/*
 * Drives the options screen under Robolectric and checks what it stores and what it passes on to
 * the game screen. Both tests build the activity through start() and then click real widgets. One
 * test checks the stored theme, the static Settings flag and two backgrounds. The other reads back
 * the Intent that the start button launched. Settings and SoundHelper silence are static, so
 * values set in a test are still seen by a later start in that same test.
 */
package com.brateto.trix;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.brateto.trix.game.constant.Settings;
import com.brateto.trix.game.helper.SoundHelper;
import com.brateto.trix.game.helper.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the options screen. */
@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

	/**
	 * The three indices differ from each other, so each one can be matched to its own key in the
	 * launched Intent.
	 */
	private static OptionsActivity start() {
		Intent intent = new Intent().putExtra("gameType", "COMPLEX")
				.putExtra("topPlayerIndex", 4).putExtra("rightPlayerIndex", 8).putExtra("leftPlayerIndex", 12);
		return Robolectric.buildActivity(OptionsActivity.class, intent).setup().get();
	}

	@Test
	public void themeIsSavedAndTheBackgroundFollows() throws Exception {
		OptionsActivity activity = start();
		// The screen backdrop is read from the parent of mAdLinearLayout; getCreatedFromResId
		// tells which drawable resource it was built from.
		View parent = (View) activity.mAdLinearLayout.getParent();
		assertTrue(activity.mClassicRB.isChecked());
		assertEquals(R.drawable.bgclassic, shadowOf(parent.getBackground()).getCreatedFromResId());

		activity.mModernRB.performClick();
		// The default passed to getInt differs from the expected value, so the check fails if
		// nothing was stored.
		assertEquals(1, Util.getInt(activity, "mModernRB", 0));
		assertTrue(Settings.isModernTheme);
		assertEquals(R.drawable.bg, shadowOf(parent.getBackground()).getCreatedFromResId());
		assertEquals(activity.getResources().getColor(R.color.green_transparent),
				((ColorDrawable) activity.mSettingsLL.getBackground()).getColor());

		activity.mClassicRB.performClick();
		assertEquals(0, Util.getInt(activity, "mModernRB", 1));
		assertFalse(Settings.isModernTheme);
		assertEquals(activity.getResources().getColor(R.color.gray_transparent),
				((ColorDrawable) activity.mSettingsLL.getBackground()).getColor());
	}

	@Test
	public void startOpensTheGameWithTheChosenOptions() {
		SoundHelper.setSilent(false);
		OptionsActivity activity = start();
		// The box stands for muting. It starts unchecked because sound was just turned on, and one
		// click makes SoundHelper silent.
		assertFalse(activity.mSoundBox.isChecked());
		activity.mSoundBox.performClick();
		activity.findViewById(R.id.slowRB).performClick();
		activity.findViewById(R.id.kingdomsRB).performClick();
		activity.mDuplicationBox.performClick();
		activity.mPartnerBox.performClick();
		activity.startButton.performClick();

		assertTrue(SoundHelper.isSilent());
		assertFalse(Settings.isSpeed);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("KINGDOMS", intent.getStringExtra("gameType"));
		assertTrue(intent.getBooleanExtra("allowDuplication", false));
		assertTrue(intent.getBooleanExtra("needPartner", false));
		assertEquals(4, intent.getIntExtra("topPlayerIndex", -1));
		assertEquals(8, intent.getIntExtra("rightPlayerIndex", -1));
		assertEquals(12, intent.getIntExtra("leftPlayerIndex", -1));

		// A second start shows that the game type and doubling are not carried over and speed is
		// on again. The sound box still reflects the silence left by the first run.
		activity = start();
		activity.startButton.performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("COMPLEX", intent.getStringExtra("gameType"));
		assertFalse(intent.getBooleanExtra("allowDuplication", true));
		assertTrue(Settings.isSpeed);
		assertTrue(activity.mSoundBox.isChecked());
	}
}
