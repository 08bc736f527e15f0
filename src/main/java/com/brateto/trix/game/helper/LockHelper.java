/*
 * Keeps a small counter as an int in private preferences, clamped to 0..MAX_VALUE; the constructor
 * loads it, and increment and decrement write each new value through setValue.
 */
package com.brateto.trix.game.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class LockHelper{
	static final String SHARED_NAME="trixlock";
	static final String VAR_NAME="playWithInternet";
	static final int MAX_VALUE=5;
	int mPlayWithInternet=0;
	SharedPreferences mSharedPref=null;

	public LockHelper( Context context) {
		try {
			mSharedPref = context.getSharedPreferences(SHARED_NAME,
					Context.MODE_PRIVATE);
			mPlayWithInternet = mSharedPref.getInt(VAR_NAME, 0);

			// A stored value outside 0..5, such as 7 or -2, is reset to 1 both on disk and in
			// memory.
			if (mPlayWithInternet > MAX_VALUE || mPlayWithInternet < 0) {
				setValue(1);
				mPlayWithInternet = 1;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Clamps first, so 6 becomes 5 and -1 becomes 0; the field changes only after commit, so a
	 * failure keeps the old value.
	 */
	private void setValue(int i) {
		if (i > MAX_VALUE) {
			i = MAX_VALUE;
		}
		if (i < 0) {
			i = 0;
		}

		try {
			SharedPreferences.Editor e = this.mSharedPref.edit();
			e.putInt(VAR_NAME, i);
			e.commit();

			mPlayWithInternet = i;
		} catch (Exception e) {
		}
	}

	public void incrementValue() {
		setValue(mPlayWithInternet + 1);
	}

	public void decrementValue() {
		setValue(mPlayWithInternet - 1);
	}

	public int getValue() {
		return mPlayWithInternet;
	}
}
