/*
 * Picks a card for a computer player by playing out every legal way to finish the current roll.
 * getAICard snapshots all hands and clones the roll. It then plays each legal card on the clone
 * and calls getAIScore, which recursively tries each legal card of the following seats until four
 * cards are down and asks mScoreInterface for the roll's score and taker. Hands and the roll are
 * changed in place during the search and undone after each try, and setPlayersCards reinstates the
 * snapshot. getBestRollCard then picks one card among those tied best.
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

public class AIHelperV3 extends AIHelper {
	
	/**
	 * Snapshot of each player's hand, filled by getPlayersCards before a search and written back
	 * by setPlayersCards after it.
	 */
	private Hashtable<Player, Vector<Card>> playerCards = new Hashtable<Player, Vector<Card>>();

	public AIHelperV3(ScoreInterface scoreInterface, Player[] players) {
		super(scoreInterface, players);
	}
	
	/**
	 * Clones each hand vector so the remove/add calls the search makes on live hands leave the
	 * snapshot untouched.
	 */
	private void getPlayersCards(){
		playerCards.clear();
		for (Player player : mPlayers) {
			Vector<Card> cards = (Vector<Card>)player.getCards().clone();
			playerCards.put(player,cards);
		}
	}
	
	/**
	 * Needed because the search re-adds each played card with add, which appends it, so each
	 * hand's order would otherwise be shifted after getAICard.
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
	 * Returns the first candidate of a suit the partner holds none of, but only while the partner
	 * still holds at least one duplicated card; otherwise, and with no partner, returns null.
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
	
	/**
	 * With no partner, every other player counts as an opponent here.
	 */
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
	 * For each opponent duplicated card in turn, returns the first candidate of the same suit when
	 * this player holds nothing above that card or holds at least two cards of that suit.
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
	 * Like rule 1 but without the condition on the partner's duplicated cards.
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
	 * Rules are tried in order and the first non-null card wins; cards must not be empty. The roll
	 * passed here is the caller's original, which may be null when leading.
	 */
	@Override
	protected Card getBestRollCard(Player player,Roll roll ,Vector<Card> cards) throws Exception{
		
		//rule 1
		Card card = getBestRollCardRule1(player,cards); 
		if(card!=null) return card;
		
		//rule 2
		card = getBestRollCardRule2(player,cards,roll); 
		if(card!=null) return card;
		
		//rule 3
		card = getBestRollCardRule3(player,cards,roll); 
		if(card!=null) return card;
		
		// fallback rule: least valued card
		Card bestCard = cards.get(0);
		int leastValue = mScoreInterface.getCardValue(bestCard);
		for(int i=1; i < cards.size() ; i++){
			Card tempCard = cards.get(i);
			int value = mScoreInterface.getCardValue(tempCard);
			// Strict comparison, so on equal value the earliest card is kept.
			if(leastValue > value){
				bestCard = tempCard;
				leastValue = value;
			}
		}
		return bestCard;
	}
	
	@Override
	protected Card getHardCard(Player player,Roll roll, Vector<Card> cards) {
		
		// Only when leading: takes rule 1's card and plays it at once, skipping the search, if the
		// player holds nothing above a queen of that suit.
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
		
		// Must run before any card is removed from a hand, since setPlayersCards later restores
		// exactly this state.
		getPlayersCards();
		Vector<Card> cards = new Vector<Card>();
		Boolean firstCard = true;
		
		// The roll is cloned so adding and removing cards during the search leaves the caller's
		// roll unchanged; null means leading a fresh roll.
		Roll cheetRoll = null;
		if(roll == null){
			cheetRoll = new Roll();
		}else{
			cheetRoll = (Roll)roll.clone();
		}
 		
		// Cloned because getPossibleCards can return the live hand, which this loop removes from;
		// iterating it directly would throw ConcurrentModificationException.
		Vector<Card> possibleCards = (Vector<Card>)LevelHelper.getPossibleCards(player, cheetRoll).clone();
		Card hardCard = getHardCard(player,cheetRoll, possibleCards);
		// Returned before any hand is changed, so no restore is needed.
		if(hardCard!=null) return hardCard;
		
		int bestScore = 1000;
		for (Card card : possibleCards) {
			PlayerCard playerCard = new PlayerCard(card, player);
			cheetRoll.addPlayerCard(playerCard);
			player.getCards().remove(card);
			Roll cheetScoreRoll = getAIScore(player,nextPlayer(player),cheetRoll,0,fourStepsRolls);
			int score;
			// An opponent taking the roll is preferred. The first such outcome resets bestScore,
			// and from then on only opponent-taking outcomes count, keeping the lowest score and
			// collecting ties. Until then, outcomes taken by this player or the partner keep the
			// highest score. Example: partner 5, partner 8, opponent 3, opponent 2 ends with
			// bestScore 2 and only the last card.
			if(cheetScoreRoll.getToPlayer() != player && cheetScoreRoll.getToPlayer() != player.getPartner()){
				if(firstCard){ bestScore = 1000;}
				firstCard = false;
				score = cheetScoreRoll.getScore();
				if(bestScore <= score && bestScore != 1000){
					if(bestScore == score){
						cards.add(card);
					}
				}else{
					bestScore = score;
					cards.clear();
					cards.add(card);
					Log.d("TRIX",card.toString());
				}
			}else{
				if(firstCard){
					if(bestScore >= cheetScoreRoll.getScore() && bestScore != 1000){
						if(bestScore == cheetScoreRoll.getScore()){
							cards.add(card);
						}
					}else{
						bestScore = cheetScoreRoll.getScore();
						cards.clear();
						cards.add(card);
						Log.d("TRIX",card.toString());
					}
				}	
			}
			// Undoes the try so the next candidate sees the same hand and roll.
			player.getCards().add(card);
			cheetRoll.removePlayerCard(playerCard);
		}
		
		// Restored before getBestRollCard, whose rules read the hands through card counts.
		setPlayersCards();
		return getBestRollCard(player, roll, cards); 
	}
	
	/**
	 * Completes cheetRoll by trying each legal card of playerTurn and recursing to the next seat.
	 * It returns the finished roll chosen by the same preference as getAICard, judged from
	 * playerTurn's side. It returns null when no branch produced a roll.
	 */
	public Roll getAIScore(Player player,Player playerTurn,Roll cheetRoll,int level,Vector<Roll> fourStepsRolls) throws Exception{
		Boolean firstCard = true;
		if(cheetRoll == null){
			cheetRoll = new Roll();
		}
		
		if(cheetRoll.getPlayerCards().size() < 4){
			Roll selectedRoll = null;
			int bestScore = 1000;
			Vector<Card> possibleCards = (Vector<Card>)LevelHelper.getPossibleCards(playerTurn,cheetRoll).clone();
			for (Card card : possibleCards) {
				playerTurn.getCards().remove(card);
				PlayerCard playerCard = new PlayerCard(card, playerTurn);
				cheetRoll.addPlayerCard(playerCard);
				// A failing branch is printed and skipped; the roll and hand are still restored
				// below.
				try{
				Roll scoreRoll = getAIScore(player,nextPlayer(playerTurn),cheetRoll,level,fourStepsRolls);
				int score;
				if(scoreRoll.getToPlayer() != playerTurn &&  scoreRoll.getToPlayer() != playerTurn.getPartner()){
					if(firstCard){bestScore = 1000;}
					firstCard = false;
					score = scoreRoll.getScore();
					if(bestScore > score || bestScore == 1000){
						bestScore = score;
						selectedRoll = scoreRoll;
					}
				}else{
					if(firstCard){
						score = scoreRoll.getScore();
						if(bestScore < score || bestScore == 1000){
							bestScore = score;
							selectedRoll = scoreRoll;
						}
					}
				}
				}catch(Exception ex){ex.printStackTrace();}
				cheetRoll.removePlayerCard(playerCard);
				playerTurn.getCards().add(card);
			}
			return selectedRoll;
		}else{
			// Four cards complete the roll: its score and taker come from mScoreInterface and are
			// stored on it before a clone is returned.
			cheetRoll.setScore(mScoreInterface.getRollScore(cheetRoll));
			cheetRoll.setToPlayer(mScoreInterface.getToPlayer(cheetRoll));
			return (Roll)cheetRoll.clone();
		}
	}
}
