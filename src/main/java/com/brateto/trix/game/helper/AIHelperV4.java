/*
 * Picks a card for a computer player by a depth-limited search over the current roll and the rolls
 * after it, summing roll scores from the player's side. getAICard snapshots hands, tries each
 * legal card on a cloned roll and asks getBestAIScore for a score, keeping every card tied for the
 * highest. getBestAIScore narrows each seat's choices to a few cards and recurses through the
 * seats. When a roll is complete, it scores the roll, flips the sign if an opponent took it and
 * continues with a new roll led by the taker. Hands change in place and are restored;
 * setPlayersCards reinstates the snapshot before getBestRollCard picks among the ties.
 */
package com.brateto.trix.game.helper;

import android.util.Log;

import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.levels.interfaces.ScoreInterface;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.brateto.trix.game.modal.Roll;

import java.util.Hashtable;
import java.util.Vector;

public class AIHelperV4 extends AIHelper {
	
	/**
	 * Snapshot of each hand taken by getPlayersCards and written back by setPlayersCards.
	 */
	private Hashtable<Player, Vector<Card>> playerCards = new Hashtable<Player, Vector<Card>>();

	public AIHelperV4(ScoreInterface scoreInterface, Player[] players) {
		super(scoreInterface, players);
	}
	
	/**
	 * Clones each hand so the search's remove/add calls on live hands leave the snapshot
	 * untouched.
	 */
	private void getPlayersCards(){
		playerCards.clear();
		for (Player player : mPlayers) {
			Vector<Card> cards = (Vector<Card>)player.getCards().clone();
			playerCards.put(player,cards);
		}
	}
	
	/**
	 * Needed because re-added cards are appended, which would leave each hand reordered after the
	 * search.
	 */
	private void setPlayersCards(){
		for (Player player : mPlayers) {
			player.setCards(playerCards.get(player));
		}
	}
	
	@Override
	public boolean doesPlayerFinishType(Player player,CARD_TYPE cardType) {
		return getCountOfCardType(player,cardType) == 0;
	}
	
	/**
	 * Returns the first candidate of a suit the partner holds none of, only while the partner
	 * still has a duplicated card; null otherwise.
	 */
	protected Card getBestRollCardRule1(Player player,Vector<Card> cards){
		// if my partner doesn't have extra cards leave it for future uses
		if(player.getPartner()!=null && player.getPartner().getDuplicatedCards().size() > 0){
			for (Card card : cards) {
				// if my partner finished all cards of this sheet, i will start with very low value so
				if(doesPlayerFinishType(player.getPartner(), card.getType())){
					return card;
				}
			}
		}
		return null;
	}
	
	protected Vector<Card> getOtherPlayerExpensiveCards(Player player){
		Vector<Card> cards = new Vector<Card>();
		for (Player p : mPlayers) {
			if(p != player && p != player.getPartner()){
				cards.addAll(p.getDuplicatedCards());
			}
		}
		return cards;
	}
	
	/**
	 * When leading, returns the first candidate matching an opponent duplicated card's suit if
	 * this player holds nothing above it or holds two or more of that suit.
	 */
	protected Card getBestRollCardRule2(Player player,Vector<Card> cards,Roll roll){
		
		// only applies when leading the roll
		if(roll!=null && roll.getPlayerCards().size() > 0) return null;
		
		//check other player expensive cards
		Vector<Card> otherPlayerExpensiveCards = getOtherPlayerExpensiveCards(player);
		for (Card playerCard : otherPlayerExpensiveCards) {
			for (Card card : cards) {
				if(card.getType() == playerCard.getType()){
					boolean hasBiggerCards = hasBiggerCards(player ,playerCard);
					int countCartType = getCountOfCardType(player ,playerCard.getType()); 
					if(!hasBiggerCards || countCartType >= 2){
						return card;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Like rule 1 but without the partner-duplicated-card condition, and only when leading.
	 */
	protected Card getBestRollCardRule3(Player player,Vector<Card> cards,Roll roll){
		// only applies when leading the roll
		if(roll!=null && roll.getPlayerCards().size() > 0) return null;
		if(player.getPartner() ==  null) return null; 
		for (Card card : cards) {
			// if my partner finished all cards of this sheet, i will start with very low value so
			if(doesPlayerFinishType(player.getPartner(), card.getType())){
				return card;
			}
		}
		return null;
	}
	
	/**
	 * cards must not be empty. Example: two cards with equal getCardValue from mScoreInterface and
	 * card values 3 and 9 resolve to the 9.
	 */
	@Override
	protected Card getBestRollCard(Player player,Roll roll ,Vector<Card> cards) throws Exception{
		
		// least valued card, ties go to the higher card
		Card bestCard = cards.get(0);
		int leastValue = mScoreInterface.getCardValue(bestCard);
		for(int i=1; i < cards.size() ; i++){
			Card tempCard = cards.get(i);
			int value = mScoreInterface.getCardValue(tempCard);
			if(leastValue > value){
				bestCard = tempCard;
				leastValue = value;
			}
			else if(leastValue == value){
				if(tempCard.getCardValue() > bestCard.getCardValue()){
					bestCard = tempCard;
				}
			}
		}
		return bestCard;
	}
	
	/**
	 * When leading, plays rule 1's card at once if the player holds nothing above a queen of its
	 * suit.
	 */
	@Override
	protected Card getHardCard(Player player,Roll roll, Vector<Card> cards) {
		
		if(roll.getPlayerCards().size() == 0){
			
			Card card = getBestRollCardRule1(player,cards);
			
			if(card!=null){
				// play it only if i have nothing above the queen of this set
				boolean hasBiggerCards = hasBiggerCards(player ,new Card(card.getType(),CARD_VALUE.QUEEN,null));
				if(!hasBiggerCards) return card;
			}
		}
		return null;
	}
	
	public Card getAICard(Player player,Roll roll,Vector<Roll> fourStepsRolls) throws Exception{
		
		Log.d("TRIX_LOG_CHEET","================" + player.getName()+"================");
		
		getPlayersCards();
		Vector<Card> cards = new Vector<Card>();
		
		Roll cheetRoll = null;
		if(roll == null){
			cheetRoll = new Roll();
		}else{
			cheetRoll = (Roll)roll.clone();
		}
 		
		// Cloned because getPossibleCards can return the live hand, which the loop removes from.
		Vector<Card> possibleCards = (Vector<Card>)LevelHelper.getPossibleCards(player, cheetRoll).clone();
		
		// search deeper only when the player cannot follow the roll's type
		Boolean useStrongLevel = null;
		// getPossibleCards returns the whole hand only when no card matches the roll's suit, so an
		// off-suit first card means the player cannot follow. The search then starts at
		// getStrongLevel() - 1 instead of 0, and a lower start searches more rolls.
		if(cheetRoll.getPlayerCards().size() > 0 && possibleCards.get(0).getType() != cheetRoll.getCardType()){
			useStrongLevel = true;
		}
			
		int bestScore = 1000;
		for (Card card : possibleCards) {
			PlayerCard playerCard = new PlayerCard(card, player);
			cheetRoll.addPlayerCard(playerCard);
			player.getCards().remove(card);
			
			int score = getBestAIScore(player,nextPlayer(player),cheetRoll,useStrongLevel!=null?player.getStrongLevel() - 1:0);
			
			Log.d("TRIX_LOG_CHEET", "CARD " + card.toString()+", score " + score);
			// Keeps the highest score and collects ties. Example: scores -50, 0, 0 give bestScore
			// 0 with the two zero-scoring cards.
			if(score <= bestScore && bestScore != 1000){
				if(bestScore == score){
					cards.add(card);
					Log.d("TRIX_LOG_CHEET", "EQUAL CARD " + card.toString() + ", score " + bestScore);
				}
			}
			else{
				if(bestScore != score){
					cards.clear();
				}
				cards.add(card);
				Log.d("TRIX_LOG_CHEET", "BEST CARD " + card.toString() + ", score " + score);
				bestScore = score;
			}
			player.getCards().add(card);
			cheetRoll.removePlayerCard(playerCard);
		}
		// Restores the snapshot before the final pick.
		setPlayersCards();
		
		return getBestRollCard(player, roll, cards);
	}
	
	/**
	 * level counts rolls completed in the search, and a new roll starts only while level is below
	 * 2. Starting at 0, the current roll and one more are searched; starting at -1 adds a third.
	 * It also returns 0 as soon as the seat to move has no cards.
	 */
	public int getBestAIScore(Player me,Player playerTurn,Roll cheetRoll,int level) throws Exception{
		
		int finalScore = 0;
		if((cheetRoll == null && level >= 2) || playerTurn.getCards().size() == 0 ) return finalScore;
		
		if(cheetRoll == null){
			cheetRoll = new Roll();
		}
		
		if(cheetRoll.getPlayerCards().size() < 4 ){
			Card selectedCard = null;
			
			
			// Cloned because it may be the live hand, which the loop below removes from.
			Vector<Card> possibleCards = (Vector<Card>)LevelHelper.getPossibleCards(playerTurn,cheetRoll).clone();
			
			Card firstPossibleCard = possibleCards.get(0);
			// Following suit: keeps cards that stay under the roll's big card, highest first.
			// Example: big card 10 and hand order 12, 3, 7 give temp 7, 3, 12, and the first two
			// are kept.
			if(cheetRoll.getPlayerCards().size() > 0 && firstPossibleCard.getType() == cheetRoll.getCardType()){
				Vector<Card> possibleCardsTemp = new Vector<Card>();
				for (Card card : possibleCards) {
					
					if(selectedCard == null || cheetRoll.getBigCard().getCardValue() > card.getCardValue()){
						if(selectedCard!=null){
							if(cheetRoll.getBigCard().getCardValue() > selectedCard.getCardValue()){
								if(card.getCardValue() > selectedCard.getCardValue()){
									selectedCard = card;
									possibleCardsTemp.insertElementAt(card,0);
								}
							}else{
								selectedCard = card;
								possibleCardsTemp.insertElementAt(card,0);
							}
						}else{
							selectedCard = card;
							possibleCardsTemp.insertElementAt(card,0);
						}
					}
				}
				
				possibleCards.removeAllElements();
				// At most two candidates survive, which bounds the branching when following suit.
				if(possibleCardsTemp.size() > 2){
					possibleCards.add(possibleCardsTemp.get(0));
					possibleCards.add(possibleCardsTemp.get(1));
				}else{
					possibleCards = possibleCardsTemp;
				}
				
			}else{
				// Leading: only cards valued 4 or less are tried, or the single lowest card if
				// none qualify.
				if(cheetRoll.getPlayerCards().size() == 0){
					Vector<Card> possibleCardsTemp = new Vector<Card>();
					//take min value of all sets
					for (Card card : possibleCards) {
						if(selectedCard==null) selectedCard = card;
						else if(card.getCardValue() < selectedCard.getCardValue()){
							selectedCard = card;
						}
						//take only low values
						if(card.getCardValue() <= 4){
							possibleCardsTemp.add(card);
						}
					}
					if(possibleCardsTemp.size() == 0){
						possibleCardsTemp.add(selectedCard);
					}
					if(possibleCardsTemp.size() == 0)
						throw new Exception("incorrect value");
					possibleCards = possibleCardsTemp;
				}else{
					// Cannot follow: only cards valued 11 or more are tried, or the single highest
					// card if none qualify.
					Vector<Card> possibleCardsTemp = new Vector<Card>();
					//take max value of all sets
					for (Card card : possibleCards) {
						if(selectedCard==null) selectedCard = card;
						else if(card.getCardValue() > selectedCard.getCardValue()){
							selectedCard = card;
						}
						//take only high values
						if(card.getCardValue() >= 11){
							possibleCardsTemp.add(card);
						}
					}
					if(possibleCardsTemp.size() == 0){
						possibleCardsTemp.add(selectedCard);
					}
					if(possibleCardsTemp.size() == 0)
						throw new Exception("incorrect value");
					possibleCards = possibleCardsTemp;
				}
			}
				
			int bestScore = 1000;
			for (Card card : possibleCards) {
				playerTurn.getCards().remove(card);
				PlayerCard playerCard = new PlayerCard(card, playerTurn);
				cheetRoll.addPlayerCard(playerCard);
				try{
				int score = getBestAIScore(me,nextPlayer(playerTurn),cheetRoll,level);
				// Opponents keep the lowest score from me's side, me and the partner the highest.
				if(playerTurn != me &&  playerTurn != me.getPartner()){
					if(bestScore == 1000 || bestScore > score){
						bestScore = score;
					}
				}else{
					if(bestScore == 1000 || bestScore < score){
						bestScore = score;
					}
				}
				}catch(Exception ex){ex.printStackTrace();}
				cheetRoll.removePlayerCard(playerCard);
				playerTurn.getCards().add(card);
			}
			if(bestScore == 1000) throw new Exception("incorrect value");
			return bestScore;
		}else{
			
			// Roll complete. Example: a score of -50 taken by an opponent counts +50, and taken by
			// me or the partner counts -50. The taker then leads the next roll at level + 1.
			cheetRoll.setScore(mScoreInterface.getRollScore(cheetRoll));
			cheetRoll.setToPlayer(mScoreInterface.getToPlayer(cheetRoll));
			Log.d("TRIX_LOG_CHEET", cheetRoll.toString());
			finalScore += cheetRoll.getScore();
			if(cheetRoll.getToPlayer() != me && cheetRoll.getToPlayer() != me.getPartner()){
				finalScore *= -1;
			}
			finalScore += getBestAIScore(me, cheetRoll.getToPlayer(),null,level + 1);
			return finalScore;
		}
	}
}
