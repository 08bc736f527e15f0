/*
 * Holds the state every card level shares. This is the roll being built, the finished rolls in
 * play order, per-player level scores, the LevelInterface that receives turn, score and finish
 * events, and four AI helpers built for this level and the controller's players. Subclasses fill
 * currentRoll through play and move it into rollsVector once it is full.
 */
package com.brateto.trix.game.levels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.brateto.trix.game.Controller;
import com.brateto.trix.game.helper.AIHelper;
import com.brateto.trix.game.helper.AIHelperV2;
import com.brateto.trix.game.helper.AIHelperV3;
import com.brateto.trix.game.helper.AIHelperV4;
import com.brateto.trix.game.levels.interfaces.LevelInterface;
import com.brateto.trix.game.levels.interfaces.ScoreInterface;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.brateto.trix.game.modal.Roll;

import java.util.Hashtable;
import java.util.Vector;

public abstract class Level implements ScoreInterface {
	/**
	 * Null between rolls; the next play creates a new Roll.
	 */
	protected Roll							currentRoll;
	private boolean							finished;
	private Hashtable<Player, Integer>		playerScoreHashtable	= new Hashtable<Player, Integer>();
	private LevelInterface					levelInterface;
	private Vector<Roll>					rollsVector				= new Vector<Roll>();
	protected AIHelper						mAiHelper;
	protected AIHelperV2					mAiHelperV2;
	protected AIHelperV3					mAiHelperV3;
	protected AIHelperV4					mAiHelperV4;

	/**
	 * levelInterface must be a Controller, since each AI helper is built from its mPlayers after a
	 * cast.
	 */
	protected Level(LevelInterface levelInterface) {
		setLevelInterface(levelInterface);
		mAiHelper=new AIHelper(this, ((Controller)levelInterface).mPlayers);
		mAiHelperV2=new AIHelperV2(this, ((Controller)levelInterface).mPlayers);
		mAiHelperV3=new AIHelperV3(this, ((Controller)levelInterface).mPlayers);
		mAiHelperV4=new AIHelperV4(this, ((Controller)levelInterface).mPlayers);
	}

	protected void addRoll(Roll roll) {
		rollsVector.add(roll);
	}

	protected Vector<Roll> getRollsVector() {
		return rollsVector;
	}


	/**
	 * A player never passed to setLevelScore reads as 0.
	 */
	public int getPlayerLevelScore(Player p) {
		if (playerScoreHashtable.containsKey(p))
			return playerScoreHashtable.get(p);
		return 0;
	}

	public void setLevelScore(Player p, int score) {
		playerScoreHashtable.put(p, score);
	}	

	public boolean isFinished() {
		return finished;
	}

	protected void setFinished(boolean finished) {
		this.finished = finished;
	}

	
	protected LevelInterface getLevelInterface() {
		return levelInterface;
	}

	protected void setLevelInterface(LevelInterface levelInterface) {
		this.levelInterface = levelInterface;
	}

	protected Roll getCurrentRoll() {
		return currentRoll;
	}

	protected void setCurrentRoll(Roll currentRoll) {
		this.currentRoll = currentRoll;
	}
	
	/**
	 * Two levels are equal when their fallback names match ignoring case, because getName(null)
	 * skips the resources; o must be a Level.
	 */
	@Override
	public boolean equals(Object o) {
		return ((Level)o).getName(null).equalsIgnoreCase(getName(null));
	}

	public abstract void play(PlayerCard playerCard);

	public abstract Card getAICard(Player player);

	public abstract String getName(Activity activity);
	
	public abstract Bitmap getIcon(Context context)throws Exception;
	
	public abstract Vector<Card> getPossibleCards(Player player);
	
	public abstract boolean canPlay(Player player);

	public abstract int getSelectionRate(Vector<Card> vector);

	/**
	 * Default for levels without duplication scoring: no share for anyone and no score change.
	 */
	@Override
	public int checkDuplicatedCards(Player p, Roll r, Vector<Roll> previousRollsVector) {
		return 0;
	}

}
