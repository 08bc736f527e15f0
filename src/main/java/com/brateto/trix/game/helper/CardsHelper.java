/*
 * Builds and caches the deck, with each card's face image loaded from app assets, then shuffles it
 * and orders hands. loadCards fills one static Vector shared by all instances, so it must run
 * before getCards or shuffle. dispose clears that Vector so the next loadCards rebuilds it and
 * reads the theme setting again. Queens and the king of hearts are marked as able to be
 * duplicated, each with its duplication value.
 */
package com.brateto.trix.game.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.constant.Settings;
import com.brateto.trix.game.modal.Card;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class CardsHelper {

	/**
	 * Static, so every CardsHelper sees the same deck until dispose.
	 */
	private static Vector<Card> mCards;

	private String getFileCardType(CARD_TYPE cardType){
		if(cardType == CARD_TYPE.HEART){
			return "h";
		}else if(cardType == CARD_TYPE.SPADE){
			return "s";
		}else if(cardType == CARD_TYPE.DIAMOND){
			return "d";
		}else if(cardType == CARD_TYPE.CLUB){
			return "c";
		}
		return null;
	}
	
	private String getFileCardValue(CARD_VALUE cardValue){
		if(cardValue == CARD_VALUE.ONE){
			return "a";
		}else if(cardValue == CARD_VALUE.TWO){
			return "2";
		}else if(cardValue == CARD_VALUE.THREE){
			return "3";
		}else if(cardValue == CARD_VALUE.FOUR){
			return "4";
		}else if(cardValue == CARD_VALUE.FIVE){
			return "5";
		}else if(cardValue == CARD_VALUE.SIX){
			return "6";
		}else if(cardValue == CARD_VALUE.SEVEN){
			return "7";
		}else if(cardValue == CARD_VALUE.EIGHT){
			return "8";
		}else if(cardValue == CARD_VALUE.NINE){
			return "9";
		}else if(cardValue == CARD_VALUE.TEN){
			return "t";
		}else if(cardValue == CARD_VALUE.JACK){
			return "j";
		}else if(cardValue == CARD_VALUE.QUEEN){
			return "q";
		}else if(cardValue == CARD_VALUE.KING){
			return "k";
		}
		return null;
	}
	
	private String getFileName(CARD_TYPE cardType,CARD_VALUE cardValue){
		
		if(Settings.isModernTheme)
			return "cards/v2/v2-"+getFileCardType(cardType)+getFileCardValue(cardValue)+"@2x.png";
		else
			return "cards/v1/"+getFileCardType(cardType)+getFileCardValue(cardValue)+".gif";
	}
	
	/**
	 * A missing or unreadable asset is printed and yields a null bitmap rather than an exception;
	 * the stream is closed in finally either way.
	 */
	public Bitmap getBitmap(Context ctx, CARD_TYPE cardType,CARD_VALUE cardValue) throws Exception {
		Bitmap bitmap = null;
		String fileName = getFileName(cardType,cardValue);
		
		InputStream stream = null;
		try {
			stream = ctx.getAssets().open(fileName);
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			try {
				if(stream != null){
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * A new vector holding the same Card objects, so reordering it leaves the deck alone while
	 * flags set on cards are shared.
	 */
	public Vector<Card> getCards(){
		Vector<Card> tempCards = new Vector<Card>();
		for (Card card : mCards) {
			tempCards.add(card);
		}
		return tempCards;
	}
	
	public void loadCards(Context context) throws Exception{
		
		if(mCards==null){
			Vector<Card> cards = new Vector<Card>();
			for (CARD_TYPE cardType : CARD_TYPE.values()) {
				for (CARD_VALUE cardValue : CARD_VALUE.values()) {
					Bitmap bitmap = getBitmap	(context,	cardType, cardValue);
					
					Card card = new Card(cardType, cardValue, bitmap);
					cards.add(card);
					
					if(cardValue == CARD_VALUE.QUEEN){
						card.setCanDublicate(true);
						card.setDuplicationValue(-50);
					}else if(cardValue == CARD_VALUE.KING && cardType == CARD_TYPE.HEART){
						card.setCanDublicate(true);
						card.setDuplicationValue(-150);
					}
				}
			}
			mCards = cards;
		}
	}
	
	public Vector<Card> shuffle() throws Exception{
		
		if(mCards == null){
			throw new Exception("You must load cards before shuffling");
		}

		// Clears the duplicated flag left from the last deal; assumes the deck holds at least 52
		// cards.
		for(int i=0;i<52;i++){
			Card card = mCards.get(i);
			card.setDuplicated(false);
		}
		
		
		// Each move inserts the front card at a random index, then removes the original front
		// entry. The card ends at rand - 1, or stays at the front when rand is 0; the size never
		// changes.
		for(int j=0;j<5;j++){
			 for(int i=0;i<52;i++){
				 Card card = mCards.get(0);
				int rand = (int)(Math.random() * mCards.size());
				mCards.insertElementAt(card, rand);
				mCards.remove(0);
			}
		}
		return mCards;
	}
	
	public List<Card> sort(List<Card> cards){
		// Each card's getSortedIndex must be 0 to 51, and a later card with the same index
		// replaces an earlier one. The list is rebuilt in place in index order and returned.
		Card[] sortedCards = new Card[52];
		for (Card card : cards) {
			sortedCards[card.getSortedIndex()] = card;
		}
		cards.clear();
		for (Card card : sortedCards) {
			if(card!=null){
				cards.add(card);
			}
		}
		return cards;
	}
	
	public static void dispose(){
		mCards = null;
	}
}
