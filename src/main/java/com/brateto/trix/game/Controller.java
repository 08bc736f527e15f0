/*
 * Runs a four-seat card game level by level: it deals hands, has a king choose a level, then
 * drives each turn through delayed Handler messages so every step waits for the display. doPlay
 * gives one seat its turn per PLAY message. AI moves are chosen on a worker thread and applied
 * back on the handler thread through PLAY_AI. The level reports back through nextPlayer,
 * onChangeScore and onFinish, which queue the next PLAY, score or score-dialog message. Dismissing
 * the score dialog leads back to selectLevel, which rotates kingship until the next king has no
 * levels left.
 */
package com.brateto.trix.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brateto.trix.R;
import com.brateto.trix.ads.AdmobHelper;
import com.brateto.trix.dialogs.DialogFactory;
import com.brateto.trix.dialogs.interfaces.DialogFactoryInterface;
import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.constant.GAME_TYPE;
import com.brateto.trix.game.constant.PLAYER_DEGREE;
import com.brateto.trix.game.constant.PLAYER_POSITION;
import com.brateto.trix.game.constant.Settings;
import com.brateto.trix.game.helper.AIHelper;
import com.brateto.trix.game.helper.CardsHelper;
import com.brateto.trix.game.helper.PlayerHelper;
import com.brateto.trix.game.levels.ComplexLevel;
import com.brateto.trix.game.levels.DiamondLevel;
import com.brateto.trix.game.levels.KingLevel;
import com.brateto.trix.game.levels.Level;
import com.brateto.trix.game.levels.LotoshLevel;
import com.brateto.trix.game.levels.QueenLevel;
import com.brateto.trix.game.levels.TrixLevel;
import com.brateto.trix.game.levels.interfaces.LevelInterface;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.PlayerCard;
import com.google.android.gms.ads.AdSize;

import java.util.List;
import java.util.Vector;

public class Controller extends Handler implements LevelInterface, ControllerInterface, DialogFactoryInterface {


    /**
     * Message codes for handleMessage; each names the step its delayed message triggers.
     */
    final int ON_CHANGE_SCORE = 1;
    final int PLAY = 2;
    final int CLEAR_CENTER_CARDS = 3;
    final int ON_FINISH = 4;
    final int PLAY_AI = 5;
    /**
     * Seats 0 to 3 as filled in setPlayers; seat 0's hand is the one shown at the bottom.
     */
    public Player[] mPlayers = new Player[4];
    /**
     * Set by destroy so messages still queued are ignored.
     */
    private boolean mDestroy;
    /**
     * True until the first selectLevel, whose deal also fixes the starting seat.
     */
    private boolean mFirstTime = true;
    private boolean mAllowDuplication = true;
    private boolean mNeedPartner = true;
    private Activity mContext;
    private CardsHelper mCardsHelper;
    private Level mCurrentLevel;
    /**
     * Seat that held the seven of hearts at the first deal; passed to every dialog.
     */
    private int mStartIndex;
    /**
     * Seat of the current king, who picks the level and leads first.
     */
    private int mCurrentIndex;
    /**
     * Seat that the next PLAY message gives the turn to.
     */
    private int mCurrentPlayingIndex;
    private GAME_TYPE mGameType;
    private DisplayInterface mDisplayInterface;
    /**
     * Turns taken since the level was chosen; the fourth one reveals twos in Trix.
     */
    private int mPlayingCount = 0;
    private AdmobHelper mAdmobHelper;
    /**
     * Carries the AI's chosen card from the worker thread to the PLAY_AI case.
     */
    private PlayerCard mPlayerCard;
    private boolean displayAd = false;

    public Controller(DisplayInterface displayInterface, Activity context, GAME_TYPE gameType, boolean allowDuplication, boolean needPartner, int topIndex, int leftIndex, int rightIndex) {
        mDisplayInterface = displayInterface;
        mContext = context;
        mGameType = gameType;
        // Overwritten by selectLevel's first deal, which sets the start to the seven-of-hearts
        // holder.
        mStartIndex = (int) (Math.random() * 4);
        mCurrentIndex = mStartIndex;
        mCurrentPlayingIndex = mCurrentIndex;
        mCardsHelper = new CardsHelper();
        mAllowDuplication = allowDuplication;
        mNeedPartner = needPartner;

        // Seats must exist before selectLevel deals to them, so this order matters.
        setPlayers(topIndex, leftIndex, rightIndex);
        selectLevel();
        // A failure to create or load the ad is printed and the game continues.
        try {
            mAdmobHelper = new AdmobHelper(context, AdSize.MEDIUM_RECTANGLE);
            mAdmobHelper.loadAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebinds the screen and activity used by later callbacks without touching game state.
     */
    public void setData(DisplayInterface displayInterface, Activity context) {
        mDisplayInterface = displayInterface;
        mContext = context;
    }

    public void destroy() {
        mAdmobHelper.destroy();
        mDestroy = true;
    }

    private boolean shouldDisplayAd() {
        return displayAd;
    }

    private void setDisplayAd(boolean state) {
        displayAd = state;
    }

    @Override
    public void handleMessage(Message msg) {

        if (mDestroy)
            return;
        Bundle bundle = msg.getData();

        // Any exception in a step is printed, so it does not propagate out of the Handler.
        try {

            switch (msg.what) {
                case ON_CHANGE_SCORE: {
                    Player p = mPlayers[bundle.getInt("playerIndex")];
                    int score = bundle.getInt("addedScore");
                    mDisplayInterface.onChangeScore(p, score);
                    break;
                }
                case PLAY: {
                    doPlay();
                    break;
                }
                case ON_FINISH: {
                    displayScore(false);
                    break;

                }
                case CLEAR_CENTER_CARDS: {
                    doClearCenterCards(mPlayers[bundle.getInt("playerIndex")]);
                    break;
                }
                // Applies the card the worker thread stored in mPlayerCard and shows it at that
                // player's seat, all on the handler thread.
                case PLAY_AI: {
                    mCurrentLevel.play(mPlayerCard);
                    mDisplayInterface.setCardToPosition(mPlayerCard.getPlayer().getPosition(), mPlayerCard.getCard());
                }
            }
            super.handleMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares by identity; a player not seated gives -1, which the message bundle would then
     * carry.
     */
    private int getPlayerIndex(Player p) {
        for (int i = 0; i < 4; i++)
            if (mPlayers[i] == p) {
                return i;
            }
        return -1;
    }

    /**
     * Waits 2000 ms (1000 in speed mode) so the finished trick stays visible before it is moved
     * away.
     */
    private void clearCenterCards(Player p) {

        Message msg = obtainMessage(CLEAR_CENTER_CARDS);
        Bundle b = new Bundle();
        b.putInt("playerIndex", getPlayerIndex(p));
        msg.setData(b);
        sendMessageDelayed(msg, (Settings.isSpeed ? 2000 / 2 : 2000));

    }

    /**
     * Sweeps the trick toward the winner, then schedules the next turn 1000 ms later; play does
     * nothing once onFinish has cleared the level.
     */
    private void doClearCenterCards(Player p) {
        mDisplayInterface.moveCenterCardsToPosition(p.getPosition());
        play(1000);
    }

    /**
     * Posts PLAY after delay milliseconds, unless no level is active.
     */
    private void play(int delay) {
        if (mCurrentLevel != null) {
            Message msg = Message.obtain(this, PLAY);
            Bundle b = new Bundle();
            msg.setData(b);
            sendMessageDelayed(msg, delay);
        }
    }
    /**
     * Takes one turn: gives it to seat mCurrentPlayingIndex and advances that index mod 4 (3
     * becomes 0). The human then chooses, or the AI plays or is skipped.
     */
    private void doPlay() {
        if (mCurrentLevel != null) {
            mPlayingCount++;
            // The counter is reset in selectLevel, so this fires once per level, on its fourth
            // turn.
            if (mPlayingCount == 4) {
                onVisibleTwoCards();
            }

            Player p = mPlayers[mCurrentPlayingIndex++];

            mCurrentPlayingIndex = mCurrentPlayingIndex % 4;
            mDisplayInterface.setTurn(p, mCurrentLevel.canPlay(p));
            if (p.isAI()) {
                mDisplayInterface.setCanPlay(false, null);
                if (mCurrentLevel.canPlay(p)) {
                    // The card is chosen off the handler thread and sent back as PLAY_AI, so the
                    // level and the display change only on the handler thread.
                    new Thread(new Runnable() {
                        public void run() {
                            Card c = mCurrentLevel.getAICard(p);
                            mPlayerCard = new PlayerCard(c, p);

                            Message msg = Message.obtain(Controller.this, PLAY_AI);
                            Bundle b = new Bundle();
                            msg.setData(b);
                            sendMessage(msg);

                        }
                    }).start();

                } else {
                    // A player who cannot play is skipped: the next turn comes in 1000 ms (500 in
                    // speed mode), or in 100 ms when the hand is already empty.
                    play(p.getCards().size() != 0 ? 1000 / (Settings.isSpeed ? 2 : 1) : 100);
                }
            } else {
                if (mCurrentLevel.canPlay(p)) {
                    // Clears the flag that setDuplicatedCards or onSelectDuplicatedCards set when
                    // play began.
                    if (shouldDisplayAd()) {
                        setDisplayAd(false);
                    }
                    // Enables input with the allowed cards; the turn continues when humanPlay
                    // reaches the level.
                    mDisplayInterface.setCanPlay(true, mCurrentLevel.getPossibleCards(p));
                } else {
                    play(p.getCards().size() != 0 ? 1000 / (Settings.isSpeed ? 2 : 1) : 100);
                }
            }
        }
    }

    private void resetPlayers() {
        for (Player p : mPlayers) {
            p.setLevelScore(0);
        }
    }

    /**
     * finishGame is false after each level and true from displayScoreDialog; the ad view is passed
     * only once loaded.
     */
    private void displayScore(boolean finishGame) {
        try {
            DialogFactory.getDialog(mStartIndex, mPlayers, this, this, mContext, null, mGameType, finishGame, mAdmobHelper.isLoaded() ? mAdmobHelper.getAdView() : null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts a level: deals if needed, finds the king, and either picks the level for an AI king
     * or asks the human.
     */
    private void selectLevel() {
        mPlayingCount = 0;
        // On the first call the seven-of-hearts holder becomes start, king and first to play.
        if (mFirstTime) {
            mStartIndex = distributeCards();
            mCurrentIndex = mStartIndex;
            mCurrentPlayingIndex = mCurrentIndex;
        }
        resetPlayers();
        Player p = mPlayers[mCurrentIndex];
        // A king's used levels are kept in getLevels; once the count passes 1 (complex modes) or 4
        // (others), that king is done. Example: in Kingdoms after five picks, 5 > 4, so kingship
        // moves to the next seat.
        int limitCount = mGameType == GAME_TYPE.COMPLEX || mGameType == GAME_TYPE.COMPLEX_TEAMS ? 1 : 4;

        if (p.getLevels().size() > limitCount) {
            mCurrentIndex = ++mCurrentIndex % 4;
            p = mPlayers[mCurrentIndex];
            limitCount = mGameType == GAME_TYPE.COMPLEX || mGameType == GAME_TYPE.COMPLEX_TEAMS ? 1 : 4;
            // If the next seat is done as well, the game ends.
            if (p.getLevels().size() > limitCount) {
                mDisplayInterface.forceFinish(true);
                return;
            }
        }
        mCurrentPlayingIndex = mCurrentIndex;
        // The first deal happened above; later levels deal fresh hands here, and the returned seat
        // is ignored.
        if (!mFirstTime) {
            distributeCards();
        } else {
            mFirstTime = false;
        }
        mDisplayInterface.setKing(p);
        if (p.isAI()) {
            // Starts at -1, so a level rated -1 or lower is never chosen; strict > keeps the
            // earlier level on equal rates.
            int rate = -1;
            if (mGameType == GAME_TYPE.KINGDOMS) {
                for (int i = 0; i < 5; i++) {

                    Level l;
                    if (i == 0) {
                        l = new DiamondLevel(Controller.this);
                    } else if (i == 1) {
                        l = new LotoshLevel(Controller.this);
                    } else if (i == 2) {
                        l = new KingLevel(Controller.this);
                    } else if (i == 3) {
                        l = new QueenLevel(Controller.this);
                    } else {
                        l = new TrixLevel(Controller.this);
                    }
                    // Levels this king already played are skipped; List.contains matches the new
                    // instance through Level.equals.
                    if (!p.getLevels().contains(l)) {
                        int newRate = l.getSelectionRate(p.getCards());
                        Log.d("trix", l.getName(mContext) + ": " + newRate);
                        if (newRate > rate) {
                            mCurrentLevel = l;
                            rate = newRate;
                        }
                    }
                }
                p.getLevels().add(mCurrentLevel);
            } else {
                // Complex modes offer only Trix and Complex.
                for (int i = 0; i < 2; i++) {
                    Level l = null;

                    if (i == 0) {
                        l = new TrixLevel(Controller.this);
                    } else if (i == 1) {
                        l = new ComplexLevel(Controller.this);
                    }
                    if (!p.getLevels().contains(l)) {
                        int newRate = l.getSelectionRate(p.getCards());
                        if (newRate > rate) {
                            mCurrentLevel = l;
                            rate = newRate;
                        }
                    }
                }
                p.getLevels().add(mCurrentLevel);
            }
            mDisplayInterface.setLevel(mCurrentLevel);
            setDuplicatedCards();

        } else {
            // The dialog answers through onSelectLevel.
            launchSelectLevelDialog(p);
        }
    }

    /**
     * Doubling applies only to Complex, Queen and King levels, and only when allowed. AI seats
     * pick and reveal at once, and each human seat gets a dialog that resumes play through
     * onSelectDuplicatedCards. Otherwise play starts after 500 ms.
     */
    private void setDuplicatedCards() {
        if (mAllowDuplication && (mCurrentLevel instanceof ComplexLevel || mCurrentLevel instanceof QueenLevel || mCurrentLevel instanceof KingLevel)) {
            for (Player p : mPlayers) {
                if (p.isAI()) {
                    Vector<Card> duplicationCards = AIHelper.getDuplicationCards(p, mCurrentLevel);
                    mDisplayInterface.onVisibleCard(p, duplicationCards);
                } else {
                    DialogFactory.getDuplicatedDialog(mContext, p, this, mCurrentLevel);
                }
            }
        } else {
            setDisplayAd(true);
            play(500);

        }
    }

    private void launchSelectLevelDialog(Player p) {
        DialogFactory.getDialog(mStartIndex, null, this, this, mContext, p, mGameType, false, null);

    }

    /**
     * The indices pick the top, left and right players from the roster. Seats 0 to 3 run bottom,
     * right, top, left, which is also the turn order.
     */
    private void setPlayers(int topIndex, int leftIndex, int rightIndex) {

        PlayerHelper playerHelper = new PlayerHelper(mContext);
        // Seat 0 is built here rather than taken from the roster.
        mPlayers[0] = new Player(5, mContext.getString(R.string.ME), false, PLAYER_POSITION.BOTTOM, null, PLAYER_DEGREE.MAX_SCORE);
        mPlayers[1] = playerHelper.getPlayers().get(rightIndex);
        mPlayers[2] = playerHelper.getPlayers().get(topIndex);
        mPlayers[3] = playerHelper.getPlayers().get(leftIndex);
        mPlayers[1].setPosition(PLAYER_POSITION.RIGHT);
        mPlayers[2].setPosition(PLAYER_POSITION.TOP);
        mPlayers[3].setPosition(PLAYER_POSITION.LEFT);

        // Partners sit opposite: 0 with 2, 1 with 3.
        if (mNeedPartner) {
            mPlayers[0].setPartner(mPlayers[2]);
            mPlayers[2].setPartner(mPlayers[0]);
            mPlayers[1].setPartner(mPlayers[3]);
            mPlayers[3].setPartner(mPlayers[1]);
        }
        mDisplayInterface.setPlayersName(mPlayers);

    }

    /**
     * Deals 13 consecutive cards of a fresh shuffle to each seat and returns the seat holding the
     * seven of hearts, falling back to 0.
     */
    private int distributeCards() {
        int playerIndex = 0;
        try {
            mCardsHelper.loadCards(mContext);
            Vector<Card> cards = mCardsHelper.shuffle();
            for (int x = 0; x < 4; x++) {
                // For x = 2 this takes cards 26 up to 39 exclusive, so the deck needs 52 cards.
                List<Card> cardsToBeAdded = cards.subList(x * 13, (x + 1) * 13);
                // reshuffle when a hand holds the heart ace as its only heart
                if (cardsToBeAdded.contains(new Card(CARD_TYPE.HEART, CARD_VALUE.ONE, null))) {
                    int hearts = 0;
                    for (Card c : cardsToBeAdded) {
                        if (c.getType() == CARD_TYPE.HEART) {
                            hearts++;
                        }
                    }
                    if (hearts == 1) {
                        // A redeal reshuffles the whole deck and deals every seat again,
                        // overwriting hands already set.
                        return distributeCards();
                    }
                }
                Vector<CARD_TYPE> types = new Vector<CARD_TYPE>();
                int two = 0;
                for (Card c : cardsToBeAdded) {
                    if (c.getValue() == CARD_VALUE.TWO) {
                        two++;
                        types.add(c.getType());
                    }
                }
                // Example: twos in three suits plus the three of the one suit without a two forces
                // a redeal; four twos always do.
                if (two == 3) {
                    CARD_TYPE type = null;
                    // With exactly three twos one suit is absent, so this finds it.
                    for (CARD_TYPE t : CARD_TYPE.values()) {
                        if (!types.contains(t)) {
                            type = t;
                        }
                    }
                    if (type != null && cardsToBeAdded.contains(new Card(type, CARD_VALUE.THREE, null))) {
                        return distributeCards();
                    }
                } else if (two == 4) {
                    return distributeCards();
                }

                mCardsHelper.sort(cardsToBeAdded);
                // The sublist is a view of the shuffled deck, so the hand gets its own copy.
                mPlayers[x].setCards(new Vector<Card>(cardsToBeAdded));
                if (cardsToBeAdded.contains(new Card(CARD_TYPE.HEART, CARD_VALUE.SEVEN, null))) {
                    playerIndex = x;
                }
            }
            // Input stays off until a turn enables it; only seat 0's hand is passed to the bottom
            // display.
            mDisplayInterface.setCanPlay(false, null);
            mDisplayInterface.displayBelowCards(mPlayers[0].getCards());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return playerIndex;
    }

    @Override
    public void humanPlay(Card c) {
        for (int i = 0; i < mPlayers.length; i++) {
            if (!mPlayers[i].isAI()) {
                mCurrentLevel.play(new PlayerCard(c, mPlayers[i]));
                break;
            }
        }
    }

    @Override
    public void displayScoreDialog() {
        this.displayScore(true);

    }

    @Override
    public void onVisibleTwoCards() {
        if (mCurrentLevel instanceof TrixLevel && mNeedPartner) {
            for (Player p : mPlayers) {
                Vector<Card> cards = new Vector<Card>();
                for (Card c : p.getCards()) {
                    if (c.getValue() == CARD_VALUE.TWO) {
                        cards.add(c);
                    }
                }
                mDisplayInterface.onVisibleCard(p, cards);
            }
        }

    }

    @Override
    public void onFinish(Player p) {
        clearCenterCards(p);
        mCurrentLevel = null;
        Message msg = obtainMessage(ON_FINISH);
        Bundle b = new Bundle();
        msg.setData(b);
        sendMessageDelayed(msg, (Settings.isSpeed ? 3000 / 2 : 3000));
    }

    @Override
    public void nextPlayer(Player p) {
        int i = 0;
        if (p != null) {
            for (int j = 0; j < mPlayers.length; j++) {
                if (mPlayers[j] == p) {
                    mCurrentPlayingIndex = j;
                    break;
                }
            }
            clearCenterCards(p);
        } else {
            // Stops after 11 steps, so it ends even when every hand is empty.
            while (mPlayers[mCurrentPlayingIndex].getCards().size() == 0) {
                if (mPlayers[mCurrentPlayingIndex].getCards().size() != 0)
                    break;

                mCurrentPlayingIndex = ++mCurrentPlayingIndex % 4;
                i++;
                if (i > 10)
                    break;
            }
            play(1000);
        }
    }

    @Override
    public void onChangeScore(Player p, int sc) {
        p.setLevelScore(p.getLevelScore() + sc);
        mCurrentLevel.setLevelScore(p, p.getLevelScore());
        Message msg = obtainMessage(ON_CHANGE_SCORE);
        Bundle b = new Bundle();
        b.putInt("playerIndex", getPlayerIndex(p));
        b.putInt("addedScore", sc);
        msg.setData(b);
        if (mCurrentLevel instanceof TrixLevel) {
            sendMessageDelayed(msg, 0);
        } else {
            sendMessageDelayed(msg, Settings.isSpeed ? 2000 / 2 : 2000);
        }

    }

    @Override
    public void onSelectLevel(Level l, Player p) {
        mCurrentLevel = l;
        p.getLevels().add(mCurrentLevel);
        mDisplayInterface.setLevel(mCurrentLevel);
        setDuplicatedCards();
        // The king's turn comes through doPlay; a card played before it would be played twice.
        mDisplayInterface.setCanPlay(false, mCurrentLevel.getPossibleCards(p));
    }

    @Override
    public void onScoreDismissed() {
        mDisplayInterface.viewAd(new Runnable() {
            @Override
            public void run() {
                selectLevel();
            }
        });

        try {
            mAdmobHelper.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectDuplicatedCards(Player p) {
        Vector<Card> cards = new Vector<Card>();
        for (Card c : p.getCards()) {
            if (c.isDuplicated()) {
                cards.add(c);
            }
        }
        mDisplayInterface.onVisibleCard(p, cards);
        setDisplayAd(true);
        play(1000);

    }
}
