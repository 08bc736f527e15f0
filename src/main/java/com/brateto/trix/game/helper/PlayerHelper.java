/*
 * Builds a fixed roster of fifteen Player objects when constructed, each from a string resource
 * name and a decoded drawable icon, and keeps them in a Vector in insertion order for getPlayers.
 * Every bitmap is decoded up front in the constructor, so the roster holds all its icons in memory
 * for its lifetime.
 */
package com.brateto.trix.game.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brateto.trix.R;
import com.brateto.trix.game.constant.PLAYER_DEGREE;
import com.brateto.trix.game.constant.PLAYER_POSITION;
import com.brateto.trix.game.modal.Player;

import java.util.Vector;

public class PlayerHelper {

	Vector<Player> mPlayers = new Vector<Player>();
	

	public PlayerHelper(Activity context) {		
		
		// The first constructor argument falls from 5 to 1 in groups of three down the list; every
		// entry passes true, and most sit at PLAYER_POSITION.LEFT.
		Player player1 = new Player(5, context.getString(R.string.medhat), true, PLAYER_POSITION.RIGHT, getIcon(context,
				R.drawable.boy1), PLAYER_DEGREE.MAX_SCORE);

		Player player2 = new Player(5, context.getString(R.string.tayseer), true, PLAYER_POSITION.LEFT, getIcon(context,
				R.drawable.boy6), PLAYER_DEGREE.MIN_SCORE);

		Player player3 = new Player(5, context.getString(R.string.amjad), true, PLAYER_POSITION.LEFT, getIcon(context,
				R.drawable.boy4), PLAYER_DEGREE.AVERAGE);

		Player player4 = new Player(4, context.getString(R.string.lobnah), true, PLAYER_POSITION.LEFT, getIcon(context,
				R.drawable.girl6), PLAYER_DEGREE.MAX_SCORE);

		Player player5 = new Player(4, context.getString(R.string.sameer), true, PLAYER_POSITION.LEFT, getIcon(context,
				R.drawable.boy2), PLAYER_DEGREE.MIN_SCORE);

		Player player6 = new Player(4, context.getString(R.string.hani), true, PLAYER_POSITION.LEFT, getIcon(context,
				R.drawable.boy3), PLAYER_DEGREE.AVERAGE);
		
		// Entries 7 to 9 reuse the same drawable; each getIcon call decodes it again, giving three
		// separate bitmaps.
		Player player7 = new Player(3, context.getString(R.string.ghashash1), true, PLAYER_POSITION.RIGHT, getIcon(context,
				R.drawable.cheat1), PLAYER_DEGREE.MAX_SCORE);
		
		Player player8 = new Player(3, context.getString(R.string.gashash2), true, PLAYER_POSITION.RIGHT, getIcon(context,
				R.drawable.cheat1), PLAYER_DEGREE.AVERAGE);
		
		Player player9 = new Player(3, context.getString(R.string.ghashsash3), true, PLAYER_POSITION.RIGHT, getIcon(context,
				R.drawable.cheat1), PLAYER_DEGREE.MIN_SCORE);

		Player player10 = new Player(2, context.getString(R.string.othman), true, PLAYER_POSITION.LEFT, getIcon(context,
				R.drawable.boy7), PLAYER_DEGREE.AVERAGE);

		Player player11 = new Player(2, context.getString(R.string.faten), true, PLAYER_POSITION.TOP, getIcon(context,
				R.drawable.girl), PLAYER_DEGREE.MIN_SCORE);

		Player player12 = new Player(2, context.getString(R.string.blqees), true, PLAYER_POSITION.LEFT, getIcon(context,
				R.drawable.girl2), PLAYER_DEGREE.AVERAGE);
		
		Player player13 = new Player(1, context.getString(R.string.fawzeiah), true, PLAYER_POSITION.LEFT, getIcon(context,
				R.drawable.girl4), PLAYER_DEGREE.MIN_SCORE);

		
		Player player14 = new Player(1, context.getString(R.string.sabah), true, PLAYER_POSITION.LEFT, getIcon(context,
				R.drawable.girl5), PLAYER_DEGREE.AVERAGE);

		
		Player player15 = new Player(1, context.getString(R.string.zaamoot), true, PLAYER_POSITION.LEFT, getIcon(context,
				R.drawable.boy5), PLAYER_DEGREE.MAX_SCORE);
		
		

		// Insertion order is the order getPlayers exposes: the adds follow the declarations,
		// entries 1 to 15 in sequence, keeping the same grouping.
		mPlayers.add(player1);
		mPlayers.add(player2);
		mPlayers.add(player3);
		mPlayers.add(player4);
		mPlayers.add(player5);
		mPlayers.add(player6);

		mPlayers.add(player7);
		mPlayers.add(player8);
		mPlayers.add(player9);
		
		mPlayers.add(player10);
		mPlayers.add(player11);
		mPlayers.add(player12);
		
		mPlayers.add(player13);
		mPlayers.add(player14);
		
		mPlayers.add(player15);

	}

	/**
	 * Decodes the resource at full size with default options; the Context is used only for its
	 * Resources.
	 */
	private Bitmap getIcon(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	/**
	 * Returns the field itself, so any change a caller makes to the Vector alters this helper's
	 * roster.
	 */
	public Vector<Player> getPlayers() {
		return mPlayers;
	}	
	
}
