/*
 * Checks that SoundHelper plays each effect through a MediaPlayer on its raw resource and creates
 * no player while muted. A game screen is started only so that levels can be built on its
 * Controller. A create listener records every player made. The effects run once unmuted and once
 * muted, and the recorded sources must equal the eight unmuted plays in order, with each player
 * started.
 */
package com.brateto.trix;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.helper.SoundHelper;
import com.brateto.trix.game.levels.ComplexLevel;
import com.brateto.trix.game.levels.QueenLevel;
import com.brateto.trix.game.levels.TrixLevel;
import com.brateto.trix.game.modal.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 12: each effect plays its raw resource unless muted. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

	@Test
	public void eachEffectPlaysItsRawResourceUnlessMuted() {
		GameActivity activity = Table.start("COMPLEX", false, false);
		// The shadow player needs media info for a source before it can prepare; a 100 ms clip
		// with no preparation delay lets each player start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		final List<ShadowMediaPlayer> played = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
		SoundHelper sounds = new SoundHelper(activity);
		Card plain = new Card(CARD_TYPE.SPADE, CARD_VALUE.FIVE, null);
		Card two = new Card(CARD_TYPE.CLUB, CARD_VALUE.TWO, null);
		Card king = new Card(CARD_TYPE.HEART, CARD_VALUE.KING, null);

		for (boolean silent : new boolean[]{false, true}) {
			SoundHelper.setSilent(silent);
			sounds.playCannotPlaySound();
			sounds.playPassSound();
			sounds.playShufflingSound();
			sounds.playMoveCardsSound();
			// The move sound depends on both card and level. By the expected list, the two of
			// clubs in Trix and the king of hearts in Complex use movedupliactedcard. The five of
			// spades in Queens and the two of clubs in Complex use movecard.
			sounds.playMoveCardSound(plain, new QueenLevel(Table.game(activity)));
			sounds.playMoveCardSound(two, new TrixLevel(Table.game(activity)));
			sounds.playMoveCardSound(king, new ComplexLevel(Table.game(activity)));
			sounds.playMoveCardSound(two, new ComplexLevel(Table.game(activity)));
		}

		List<DataSource> expected = new ArrayList<DataSource>();
		for (int raw : Arrays.asList(R.raw.cannotplay, R.raw.pass, R.raw.shuffling, R.raw.move,
				R.raw.movecard, R.raw.movedupliactedcard, R.raw.movedupliactedcard, R.raw.movecard)) {
			expected.add(DataSource.toDataSource("android.resource://com.brateto.trix/" + raw));
		}
		List<DataSource> sources = new ArrayList<DataSource>();
		for (ShadowMediaPlayer shadow : played) {
			sources.add(shadow.getDataSource());
			assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
		}
		assertEquals(expected, sources);
	}
}
