/*
 * Holds one player's hand, scores, seat and settings. setCards replaces the hand and, for a full
 * 13-card hand, chooses an out suit from the per-suit counts. getTypeCount caches those counts
 * until the next setCards, so cards removed through the live getCards vector do not change them.
 * Duplicated cards are found by scanning the hand for each card's flag.
 */
package com.brateto.trix.game.modal;

import android.graphics.Bitmap;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.PLAYER_DEGREE;
import com.brateto.trix.game.constant.PLAYER_POSITION;
import com.brateto.trix.game.levels.Level;

import java.util.Hashtable;
import java.util.Vector;

public class Player  {

	/**
	 * Cached per-suit counts; null means they are rebuilt on the next getTypeCount call.
	 */
	private Hashtable<CARD_TYPE, Integer> hashtable;
	private String name;
	/**
	 * Running total; TrixLevel.play adds each payout to it.
	 */
	private int score;
	private int levelScore;
	private boolean AI;
	private int strongLevel = 0;
	private PLAYER_POSITION position;
	private Vector<Card> cards = new Vector<Card>();
	private Vector<Card> AICards = new Vector<Card>();
	private Vector<Level> levels = new Vector<Level>();
	private Bitmap icon;
	private Player partner;
	private PLAYER_DEGREE degree;
	private CARD_TYPE outType;

	public Player(int strongLevel, String name, boolean AI, PLAYER_POSITION position, Bitmap icon, PLAYER_DEGREE degree) {
		setName(name);
		setAI(AI);
		setPosition(position);
		setIcon(icon);
		setStrongLevel(strongLevel);
		setDegree(degree);
	}
	
	public  String getName() {
		return name;
	}

	public  void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isAI() {
		return AI;
	}

	public void setAI(boolean aI) {
		AI = aI;
	}

	/**
	 * Returns the stored vector itself, and callers such as TrixLevel.play remove cards from it
	 * directly.
	 */
	public Vector<Card> getCards() {
		return cards;
	}
	
	/**
	 * True when the hand holds a card of this suit whose duplicated flag is set.
	 */
	public boolean didDuplicteThisType(CARD_TYPE type) {
		for (Card c: getDuplicatedCards()) {
			if (c.getType() == type) {
				return true;
			}
		}
		return false;
	}
	
	public Vector<Card> getDuplicatedCards() {
		Vector<Card> cards = new Vector<Card>();
		for (Card c: getCards()) {
			if (c.isDuplicated()) cards.add(c);
		}
		return cards;
	}

	public void setCards(Vector<Card> cards) {
		this.cards = cards;
		// Clears the cache so the counts below come from the new hand.
		hashtable = null;
		Hashtable<CARD_TYPE, Integer> t = getTypeCount();
		if (cards.size() == 13 && t != null) {
			CARD_TYPE type = null;
			int typeCount = -1;
			// pick the non-heart type with the fewest cards, when it has fewer than 3
			for (CARD_TYPE ty: CARD_TYPE.values()) {
				if (ty != CARD_TYPE.HEART) {
					try {
						if (t.containsKey(ty)) {
							int typeC = t.get(ty);
							// Suits with no cards are absent from the counts and skipped, and on a
							// tie the suit met first in CARD_TYPE order stays. Example, visiting
							// clubs before spades: clubs 2, spades 1, diamonds 5 first picks
							// clubs, then replaces them with spades. If no non-heart suit has
							// fewer than 3 cards, type stays null.
							if ((type == null && typeC < 3) || (typeC < 3 && typeC < typeCount) || (typeC == typeCount && type == CARD_TYPE.HEART)) {
								type = ty;
								typeCount = typeC;
							}
						}
					} catch (Exception e) {e.printStackTrace();}
				}
			}
			// Runs for every 13-card hand, so it may store null; other hand sizes leave the
			// previous out suit in place.
			setOutType(type);
		}
	}

	public Vector<Level> getLevels() {
		return levels;
	}

	public void setLevels(Vector<Level> levels) {
		this.levels = levels;
	}

	public PLAYER_POSITION getPosition() {
		return position;
	}

	public void setPosition(PLAYER_POSITION position) {
		this.position = position;
	}

	public int getLevelScore() {
		return levelScore;
	}

	public void setLevelScore(int levelScore) {
		this.levelScore = levelScore;
	}
	
	public Hashtable<CARD_TYPE, Integer> getTypeCount() {
		if (hashtable == null) {
			hashtable = new Hashtable<CARD_TYPE, Integer>();
			for (Card c: getCards()) {
				// Seeds each suit at 0 so the increment below counts its first card.
				if (!hashtable.containsKey(c.getType())) {
					hashtable.put(c.getType(), 0);
				}
				int count = hashtable.get(c.getType());
				hashtable.put(c.getType(), (count + 1));
				
			}
		}
		return hashtable;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public int getStrongLevel() {
		return strongLevel;
	}
	
	public void setStrongLevel(int strongLevel) {
		this.strongLevel = strongLevel;
	}
	
	public Player getPartner() {
		return partner;
	}

	public void setPartner(Player partner) {
		this.partner = partner;
	}

	public PLAYER_DEGREE getDegree() {
		return degree;
	}

	public void setDegree(PLAYER_DEGREE degree) {
		this.degree = degree;
	}

	public Vector<Card> getAICards() {
		return AICards;
	}

	public void setAICards(Vector<Card> aICards) {
		AICards = aICards;
	}
	
	public CARD_TYPE getOutType() {
		return outType;
	}
	
	public void setOutType(CARD_TYPE outType) {
		this.outType = outType;
	}
}
