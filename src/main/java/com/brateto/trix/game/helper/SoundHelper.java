/*
 * Plays one-shot sound effects: every play method returns at once when the shared silent flag is
 * set, otherwise creates a fresh MediaPlayer from a raw resource, starts it and registers a
 * listener that releases it on completion. playMoveCardSound picks between the ordinary move sound
 * and the duplicated-card sound from the card and the level type. Failures are printed, never
 * thrown to the caller.
 */
package com.brateto.trix.game.helper;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.brateto.trix.R;
import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.levels.ComplexLevel;
import com.brateto.trix.game.levels.Level;
import com.brateto.trix.game.levels.TrixLevel;
import com.brateto.trix.game.modal.Card;

public class SoundHelper {

	public SoundHelper(Activity context) {
		this.setContext(context);
	}

	private MediaPlayer moveCardMP;
	private MediaPlayer shufflingMP;
	private MediaPlayer moveDuplicatedMP;
	private MediaPlayer passMP;
	private MediaPlayer cannotMP;
	private MediaPlayer moveCardsMP;

	/**
	 * Static, so muting through setSilent affects every SoundHelper instance at once.
	 */
	private static boolean silent=false;

	private Activity context;

	/**
	 * Only drops the references; players still sounding keep going and are released by their own
	 * completion listeners.
	 */
	public void resetSounds() {
		moveCardMP = null;
		shufflingMP = null;
		moveDuplicatedMP = null;
		passMP = null;
		cannotMP = null;
		moveCardsMP=null;
	}

	public void playCannotPlaySound() {
		try {
			if (isSilent()) {
				return;
			}
			// If MediaPlayer.create fails it returns null, and the NullPointerException from start
			// lands in the catch below.
			cannotMP = MediaPlayer.create(getContext(), R.raw.cannotplay);
			cannotMP.start();
			cannotMP.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer p) {
					p.release();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void playPassSound() {
		try {
			if (isSilent()) {
				return;
			}
			passMP = MediaPlayer.create(getContext(), R.raw.pass);
			passMP.start();
			passMP.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer p) {
					p.release();
				}
			});				
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Private and reached only through playMoveCardSound, which has already checked the silent
	 * flag.
	 */
	private void playMoveDuplicatedCardSound() {
		if (isSilent()) {
			return;
		}
		try {
			moveDuplicatedMP = MediaPlayer.create(getContext(),
					R.raw.movedupliactedcard);
			moveDuplicatedMP.start();
			moveDuplicatedMP.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer p) {
					p.release();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void playShufflingSound() {
		if (isSilent()) {
			return;
		}
		try {
			shufflingMP = MediaPlayer.create(getContext(), R.raw.shuffling);
			shufflingMP.start();
			shufflingMP.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer p) {
					p.release();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void playMoveCardsSound(){
		if (isSilent()) {
			return;
		}
		try{
			moveCardsMP = MediaPlayer.create(getContext(),
					R.raw.move);
			moveCardsMP.start();
			moveCardsMP.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer p) {
					p.release();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
	}

	public void playMoveCardSound(Card card, Level level) {
		if (isSilent()) {
			return;
		}
		// Example: the two of any suit in a TrixLevel, or in a ComplexLevel a card marked
		// duplicated or the king of hearts, gets the duplicated sound; a king of hearts in a
		// TrixLevel falls through to the ordinary move sound.
		if (level instanceof TrixLevel && card.getValue() == CARD_VALUE.TWO) {
			playMoveDuplicatedCardSound();
		} else if (level instanceof ComplexLevel
				&& (card.isDuplicated() || (card.getType() == CARD_TYPE.HEART && card
						.getValue() == CARD_VALUE.KING))) {
			playMoveDuplicatedCardSound();
		} else {

			try {
				// Each call makes a new player, so rapid moves overlap rather than cut each other
				// off.
				moveCardMP = MediaPlayer.create(getContext(), R.raw.movecard);
				moveCardMP.start();
				moveCardMP.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer p) {
						p.release();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static boolean isSilent() {
		return silent;
	}

	public static void setSilent(boolean silent) {
		SoundHelper.silent = silent;
	}

	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

}
