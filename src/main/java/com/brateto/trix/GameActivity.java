/*
 * Draws a four-seat card game on one Android screen and turns the human's taps into moves.
 * onCreate reads sizes and intent extras and builds a Controller with this activity as its
 * display; the public DisplayInterface methods then redraw seats, hands, the center and scores as
 * the game reports events. setPlayersName has to run before setLevel, because setLevel, removeCard
 * and getPlayer walk mPlayers. Opponents' hands are face-down fans, and the human's hand is a
 * bottom row where a card is tapped once to raise it and again to play it. Each played card flies
 * to the center, or in a TrixLevel to its suit's slot on a board, while mPlayedCards, mCardsViews
 * and the mLastPlayCard fields carry state between the play, animation and redraw steps.
 */
package com.brateto.trix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.brateto.trix.ads.AdmobInterstitialHelper;
import com.brateto.trix.game.Controller;
import com.brateto.trix.game.ControllerInterface;
import com.brateto.trix.game.DisplayInterface;
import com.brateto.trix.game.constant.CARD_TYPE;
import com.brateto.trix.game.constant.GAME_TYPE;
import com.brateto.trix.game.constant.PLAYER_POSITION;
import com.brateto.trix.game.constant.Settings;
import com.brateto.trix.game.helper.SoundHelper;
import com.brateto.trix.game.levels.Level;
import com.brateto.trix.game.levels.TrixLevel;
import com.brateto.trix.game.modal.Card;
import com.brateto.trix.game.modal.Player;
import com.brateto.trix.game.modal.Trix;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Acts as the click listener for every card in the human's hand, because displayBelowCards passes
 * this activity to each card view's setOnClickListener.
 */
public class GameActivity extends FragmentActivity implements DisplayInterface, View.OnClickListener {

    /**
     * Placeholder sizes in pixels. onCreate replaces WIDTH, HEIGHT and the three TRIX values with
     * dimension resources and multiplies the two PLAYER_CARD values by the screen density.
     */
    int WIDTH = 56;
    int HEIGHT = 76;
    int PLAYER_CARD_WIDTH = 21;
    int PLAYER_CARD_HEIGHT = 29;
    /**
     * Size of the center board used in Trix levels; the center layout is set to this size and the
     * flight offsets in animationToCenter are computed from it.
     */
    int TRIX_BOARED_WIDTH = 130;
    int TRIX_BOARED_HEIGHT = 205;
    /**
     * Vertical gap between a suit's two slots on the Trix board, also used as the step that
     * separates high and low cards in the flight targets.
     */
    int TRIX_MARGIN = 25;

    /**
     * Containers for the face-down fans of the three opponents; the human's cards go straight into
     * mMainRelativeLayout instead.
     */
    RelativeLayout mLeftCardLayout;
    RelativeLayout mRightCardLayout;
    RelativeLayout mTopCardLayout;
    RelativeLayout mMainRelativeLayout;
    /**
     * Holds the cards of the current trick, or the Trix board slots; moveCenterCardsToPosition
     * animates and empties it.
     */
    RelativeLayout mCenterRelativeLayout;

    TextView mTopName;
    TextView mBottomScore;
    TextView mTopScore;
    TextView mLeftName;
    TextView mLeftScore;
    TextView mRightName;
    TextView mRightScore;

    TextView mLevelTextView;
    ImageView mLevelImageView;
    ImageView mTopKing;
    ImageView mBottomKing;
    ImageView mLeftKing;
    ImageView mRightKing;

    /**
     * Marker moved next to whichever seat setTurn names; it shows a stop image when that seat
     * passes.
     */
    ImageView mTurn;

    ImageButton mMuteImageButton;

    /**
     * Hand card raised by the first tap; tapping the same view again plays it, and null means
     * nothing is raised.
     */
    ImageView mSelectedImageView;

    /**
     * Maps each card shown as a small thumbnail by onVisibleCard to its view, so
     * removeDuplicatedCard can hide the thumbnail once that card is played. Lookup relies on
     * Card's equals and hashCode.
     */
    Hashtable<Card, ImageView> mDuplicatedCardsMap = new Hashtable<Card, ImageView>();
    /**
     * One thumbnail row per player, created on first use and cleared and refilled by later
     * onVisibleCard calls.
     */
    Hashtable<Player, LinearLayout> mPlayerLayout = new Hashtable<Player, LinearLayout>();

    /**
     * Views that moveCenterCardsToPosition removes from the main layout when the center is
     * cleared.
     */
    Vector<View> mRemoveOnClearViews = new Vector<View>();

    LinearLayout mAdLayout;
    AdmobInterstitialHelper mAdmobHelper;

    Level mLevel;

    /**
     * Views of the human's hand, kept in the same order as mHumanPlayer.getCards(); setCanPlay and
     * setTurn find a card's view by that list index.
     */
    Vector<ImageView> mCardsViews = new Vector<ImageView>();
    /**
     * Views of the cards played in the current trick. Outside Trix levels, once a flight ends with
     * four entries here, they are copied into the center layout and the list is emptied.
     */
    Vector<ImageView> mPlayedCards = new Vector<ImageView>();

    /**
     * imageViews gathers the face-down views of all three opponents so they can be removed from
     * whichever seat layout holds them; the per-seat lists keep the order used to rotate each fan.
     */
    Vector<ImageView> imageViews = new Vector<ImageView>();
    Vector<ImageView> imageViewsTop = new Vector<ImageView>();
    Vector<ImageView> imageViewsLeft = new Vector<ImageView>();
    Vector<ImageView> imageViewsRight = new Vector<ImageView>();

    /**
     * Last card each seat played; the four are shown in the last-trick previews when a trick
     * completes and reset to null by setKing.
     */
    Card mLastPlayCardTop = null;
    Card mLastPlayCardLeft = null;
    Card mLastPlayCardRight = null;
    Card mLastPlayCardBottom = null;

    boolean mDisplayOnLoad = false;

    /**
     * Screen size in pixels, read once in onCreate; hand layout and flight distances are computed
     * from it.
     */
    int screenWidth = 0;
    int screenHeight = 0;

    ControllerInterface mController;

    /**
     * Set by setCanPlay and cleared after the human plays; while false, any tap just plays the
     * cannot-play sound.
     */
    Boolean mCanPlay = false;

    Player mPlayers[];

    Player mHumanPlayer;

    /**
     * Cards the human may play now. Null allows every card, because each check tests for null
     * before calling contains.
     */
    Vector<Card> mPossibleCards;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getDimension returns pixels as a float, so the cast drops any fraction.
        WIDTH = (int) getResources().getDimension(R.dimen.card_width);
        HEIGHT = (int) getResources().getDimension(R.dimen.card_height);

        TRIX_BOARED_WIDTH = (int) getResources().getDimension(R.dimen.TRIX_BOARED_WIDTH);
        TRIX_BOARED_HEIGHT = (int) getResources().getDimension(R.dimen.TRIX_BOARED_HEIGHT);
        TRIX_MARGIN = (int) getResources().getDimension(R.dimen.TRIX_MARGIN);

        // Loads the interstitial at start so it can be shown when the player quits through
        // forceFinish.
        mAdmobHelper = new AdmobInterstitialHelper(this);
        mAdmobHelper.loadAd();

        // Screen size feeds the hand spacing and the animation targets, so it must be known before
        // any game event is drawn.
        Display display = getWindowManager().getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        this.density = getResources().getDisplayMetrics().density;
        // Compound assignment casts the float product back to int, e.g. 21 at density 2.0 becomes
        // 42 and at 1.5 becomes 31.
        PLAYER_CARD_WIDTH *= density;
        PLAYER_CARD_HEIGHT *= density;
        // The layout must be inflated before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.activity_game);
        mMainRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMain);
        mCenterRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayoutCenter);
        mTopCardLayout = (RelativeLayout) findViewById(R.id.relativeLayoutCardsTop);
        mRightCardLayout = (RelativeLayout) findViewById(R.id.relativeLayoutCardsRight);
        mLeftCardLayout = (RelativeLayout) findViewById(R.id.relativeLayoutCardsLeft);
        mAdLayout = (LinearLayout) findViewById(R.id.linearLayoutAd);
        mMuteImageButton = (ImageButton) findViewById(R.id.imageButtonMute);

        mTurn = (ImageView) findViewById(R.id.imageViewTurn);

        mTopName = (TextView) findViewById(R.id.textViewTopName);
        mTopScore = (TextView) findViewById(R.id.textViewTopScore);
        mBottomScore = (TextView) findViewById(R.id.textViewBottomScore);

        mLeftName = (TextView) findViewById(R.id.textViewLeftName);
        mLeftScore = (TextView) findViewById(R.id.textViewLeftScore);

        mRightName = (TextView) findViewById(R.id.textViewRightName);
        mRightScore = (TextView) findViewById(R.id.textViewRightScore);

        mLevelTextView = (TextView) findViewById(R.id.textViewLevelName);
        mLevelImageView = (ImageView) findViewById(R.id.imageViewLevel);

        mTopKing = (ImageView) findViewById(R.id.imageViewTopKing);
        mBottomKing = (ImageView) findViewById(R.id.imageViewBottomKing);
        mLeftKing = (ImageView) findViewById(R.id.imageViewLeftKing);
        mRightKing = (ImageView) findViewById(R.id.imageViewRightKing);

        mTopIcon = (ImageView) findViewById(R.id.imageViewTopIcon);
        mLeftIcon = (ImageView) findViewById(R.id.ImageViewLeftIcon);
        mRightIcon = (ImageView) findViewById(R.id.imageViewRightIcon);

        // The classic theme swaps the background of the main layout's parent, which is cast to
        // LinearLayout.
        if(!Settings.isModernTheme){
            ((LinearLayout)mMainRelativeLayout.getParent()).setBackgroundResource(R.drawable.bgclassic);
        }

        // Every king marker starts hidden; setKing shows just the one for the current king.
        hideKingImageView();

        // valueOf throws when the extra is missing or names no GAME_TYPE constant, so the starting
        // intent must carry a valid gameType.
        GAME_TYPE type = GAME_TYPE.valueOf(getIntent().getStringExtra("gameType"));
        boolean allowDuplication = getIntent().getBooleanExtra("allowDuplication", false);
        boolean needPartner = getIntent().getBooleanExtra("needPartner", false);
        // Seat indexes default to 0, 1 and 2; note that the Controller constructor below takes
        // them in top, left, right order.
        int topPlayerIndex = getIntent().getIntExtra("topPlayerIndex", 0);
		int rightPlayerIndex = getIntent().getIntExtra("rightPlayerIndex", 1);
		int leftPlayerIndex = getIntent().getIntExtra("leftPlayerIndex", 2);


        mController = new Controller(this, this, type, allowDuplication, needPartner, topPlayerIndex,leftPlayerIndex, rightPlayerIndex);
        // Tapping the level icon asks the controller for the score dialog; any exception is only
        // printed.
        mLevelImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    mController.displayScoreDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Keeps the screen awake and hides the status bar while the game runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // If either call fails, the exception is swallowed and the field stays null; every later
        // sound call is wrapped in its own try, so a missing helper only silences the game.
        try {
            mSoundHelper = new SoundHelper(this);
            mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }catch (Exception e){

        }

        // Flips the silent flag held by SoundHelper and shows the matching mute or unmute icon.
        mMuteImageButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    SoundHelper.setSilent(!SoundHelper.isSilent());
                    if (SoundHelper.isSilent()) {
                        mMuteImageButton.setImageResource(R.drawable.ic_action_mute);
                    } else {
                        mMuteImageButton.setImageResource(R.drawable.ic_action_unmute);
                    }
                } catch (Exception e) {

                }
            }
        });
        // Sets the icon to match the silent flag as it stands when the screen opens.
        try {
            if (SoundHelper.isSilent()) {
                mMuteImageButton.setImageResource(R.drawable.ic_action_mute);
            } else {
                mMuteImageButton.setImageResource(R.drawable.ic_action_unmute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key is consumed because every branch returns true; only volume and back keys do
        // anything.
        switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:

			// Changes the music stream with the system volume UI, matching the stream the game's
			// sounds are expected to use.
			mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:

			mAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_BACK:
			// Back opens a confirmation instead of closing the screen straight away.
			backPressed();
			return true;

		default:
			return true;
		}

	}

	/**
	 * Shows a yes/no dialog; yes calls forceFinish(true), so an ad is offered before the screen
	 * closes, and no simply dismisses it.
	 */
	public void backPressed() {
		try {
			new AlertDialog.Builder(this)
					.setTitle(R.string.confirm)
					.setMessage(R.string.are_you_sure_you_want_to_quit_)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									forceFinish(true);
								}

							}).setNegativeButton(android.R.string.no, null)
					.show();
		} catch (Exception e) {

		}

	}


    @Override
    protected void onDestroy() {
        // After forceFinish the helper field is null, and the exception that follows is absorbed
        // here so super.onDestroy still runs.
        try {
            mAdmobHelper.destroy();
        } catch (Exception e) {

        }
        super.onDestroy();
    }


    /**
     * Builds one face-down card for an opponent's fan at the small player-card size. The card is
     * stored as the tag so removeCard can find the view, and each align value becomes a
     * RelativeLayout rule.
     */
    private ImageView createPlayerImageView(Bitmap cardBitmap,Card card,int... align) {
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(cardBitmap);
        imageView.setTag(card);
        LayoutParams params = new LayoutParams(PLAYER_CARD_WIDTH,
                PLAYER_CARD_HEIGHT);
        for(int rule:align){
            params.addRule(rule);
        }
        imageView.setLayoutParams(params);

        return imageView;
    }

    /**
     * Linear search of mPlayers for the given seat; returns null when no player sits there, and
     * needs setPlayersName to have run first.
     */
    private Player getPlayer(PLAYER_POSITION position) {
        Player returnPlayer = null;
        for (Player player : mPlayers) {
            if (player.getPosition() == position) {
                returnPlayer = player;
                break;
            }
        }
        return returnPlayer;
    }

    /**
     * Each view is removed from all three seat layouts because its seat is not recorded in
     * imageViews; removeView on a layout that does not hold the view does nothing.
     */
    private void clearPlayersCards() {
        for (ImageView view : imageViews) {
            mLeftCardLayout.removeView(view);
            mRightCardLayout.removeView(view);
            mTopCardLayout.removeView(view);
        }

        imageViewsTop.clear();
        imageViewsLeft.clear();
        imageViewsRight.clear();
        imageViews.clear();
    }

    /**
     * Removes the first face-down view whose tag equals the played card, then rotates the seat's
     * remaining cards into a new fan. If no view matches, only the redraw happens.
     */
    private void removeCard(Card card, PLAYER_POSITION position) {
        for (ImageView view : imageViews) {
            if (!view.getTag().equals(card)) {
                continue;
            }
            mLeftCardLayout.removeView(view);
            mRightCardLayout.removeView(view);
            mTopCardLayout.removeView(view);

            imageViewsTop.remove(view);
            imageViewsLeft.remove(view);
            imageViewsRight.remove(view);

            imageViews.remove(view);
            break;
        }
        redrawPlayerCardsSet(getPlayer(position));
    }

    /**
     * Rotates the seat's remaining card views into a fan around a pivot at mid-width and four
     * fifths of the height. The step is 180 divided by the card count, capped at 45 degrees, and
     * the first card starts at 90 degrees, or 45 when capped.
     */
    private void redrawPlayerCardsSet(Player player) {

        // An empty hand returns here, which also keeps the division below from dividing by zero.
        if (player.getCards().size() < 1) {
            return;
        }

        // For 13 cards the step is 13, so cards turn to 90, 77, and so on down to -66; for 4 cards
        // the step is 45, so they turn to 45, 0, -45 and -90.
        int angle = 180 / player.getCards().size();

        if (angle > 45) {
            angle = 45;
        }
        int i = 0;
        Vector<ImageView> imageViewsList = null;
        if (player.getPosition() == PLAYER_POSITION.LEFT) {
            imageViewsList = imageViewsLeft;
        } else if (player.getPosition() == PLAYER_POSITION.RIGHT) {
            imageViewsList = imageViewsRight;
        } else if (player.getPosition() == PLAYER_POSITION.TOP) {
            imageViewsList = imageViewsTop;
        }
        for (ImageView imageView : imageViewsList) {

            imageView.clearAnimation();
            RotateAnimation rotateAnimation = new RotateAnimation(0,
                    (angle == 45 ? 45 : 90) - (i++) * angle, PLAYER_CARD_WIDTH
                    * 1 / 2, PLAYER_CARD_HEIGHT * 4 / 5);
            // setFillAfter keeps the card at its final angle; the view itself never rotates, only
            // its drawing.
            rotateAnimation.setFillAfter(true);
            imageView.startAnimation(rotateAnimation);
            imageViews.add(imageView);
        }
    }

    /**
     * Deals a face-down fan for an opponent seat, decoding the card-back bitmap once and sharing
     * it across views. The step is 180 divided by the card count with no cap, starting at 90
     * degrees, so 13 cards go from 90 down to -66 in steps of 13.
     */
    private void drawPlayerCardsSet(Player player) {
        Bitmap cardBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.cardbg);

        // Needs at least one card; an empty hand throws ArithmeticException here, which setLevel's
        // catch absorbs.
        int angle = 180 / player.getCards().size();

        int i = 0;
        for (Card card : player.getCards()) {
            ImageView imageView;
            if (player.getPosition() == PLAYER_POSITION.LEFT) {
                imageView = createPlayerImageView(cardBitmap,card,RelativeLayout.CENTER_IN_PARENT);
                mLeftCardLayout.addView(imageView);
                imageViewsLeft.add(imageView);
            } else if (player.getPosition() == PLAYER_POSITION.RIGHT) {
                imageView = createPlayerImageView(cardBitmap,card,RelativeLayout.CENTER_IN_PARENT);
                mRightCardLayout.addView(imageView);
                imageViewsRight.add(imageView);
            } else if (player.getPosition() == PLAYER_POSITION.TOP) {
                imageView = createPlayerImageView(cardBitmap,card,RelativeLayout.CENTER_IN_PARENT);
                mTopCardLayout.addView(imageView);
                imageViewsTop.add(imageView);
            } else {
                // The bottom seat returns at its first card, so none of the human's cards are
                // drawn here; displayBelowCards draws them instead.
                return;
            }

            ((RelativeLayout.LayoutParams) imageView.getLayoutParams())
                    .setMargins(0, 0, 0, 0);

            RotateAnimation rotateAnimation = new RotateAnimation(0, 90
                    - angle * i++, PLAYER_CARD_WIDTH * 3 / 6, PLAYER_CARD_HEIGHT * 4 / 5);
            rotateAnimation.setFillAfter(true);
            imageView.startAnimation(rotateAnimation);
            imageViews.add(imageView);
        }
    }

    /**
     * Puts the name and icon on the views for the seat. The bottom seat has no name or icon view,
     * so that player is kept as mHumanPlayer instead.
     */
    private void setPlayer(Player player) {
        TextView nameView = null;
        ImageView iconView;
        if (player.getPosition() == PLAYER_POSITION.TOP) {
            nameView = mTopName;
            iconView = mTopIcon;
        } else if (player.getPosition() == PLAYER_POSITION.LEFT) {
            nameView = mLeftName;
            iconView = mLeftIcon;
        } else if (player.getPosition() == PLAYER_POSITION.RIGHT) {
            nameView = mRightName;
            iconView = mRightIcon;
        } else {
            mHumanPlayer = player;
            iconView = null;
        }
        if (nameView != null) {
            nameView.setText(player.getName());
        }
        if (iconView != null) {
            iconView.setImageBitmap(player.getIcon());
        }

    }

    /**
     * INVISIBLE keeps each marker's space in the layout, so showing one later does not move the
     * others.
     */
    private void hideKingImageView() {
        mTopKing.setVisibility(View.INVISIBLE);
        mBottomKing.setVisibility(View.INVISIBLE);
        mLeftKing.setVisibility(View.INVISIBLE);
        mRightKing.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates a top and a bottom slot view on the trix board for each card type.
     */
    private void prepareTrixViews() {
        // Drops the previous board before building new slots, so repeated calls do not stack
        // views.
        mCenterRelativeLayout.removeAllViews();
        mCenterRelativeLayout.getLayoutParams().height = TRIX_BOARED_HEIGHT;
		int j = 0;
		int bottomMargin;
		// Suits are placed in CARD_TYPE order: the first two in the left column and the next two
		// in the right, with the first of each column aligned to the top and the second to the
		// bottom.
		for(CARD_TYPE type : CARD_TYPE.values() ){
			// mTypeTrix is keyed by the suit's string form, and the cast means this runs only
			// while mLevel is a TrixLevel.
			Trix trix = ((TrixLevel) mLevel).mTypeTrix.get(type.toString());
			int rules[] = new int[2];
			 // The bottom-aligned suits keep this margin on their top slot, lifting it TRIX_MARGIN
			 // above the bottom slot; the top-aligned suits reset it to zero.
			 bottomMargin  = TRIX_MARGIN;	
			if (j == 0) {
				rules[0] = RelativeLayout.ALIGN_PARENT_TOP;
				rules[1] = RelativeLayout.ALIGN_PARENT_LEFT;
				bottomMargin = 0;
			} else if (j == 1) {
				rules[0] =RelativeLayout.ALIGN_PARENT_BOTTOM;
				rules[1] = RelativeLayout.ALIGN_PARENT_LEFT;
			} else if (j == 2) {
				rules[0] = RelativeLayout.ALIGN_PARENT_TOP;
				rules[1] = RelativeLayout.ALIGN_PARENT_RIGHT;
				bottomMargin = 0;
			} else if (j == 3) {
				rules[0] = RelativeLayout.ALIGN_PARENT_BOTTOM;
				rules[1] = RelativeLayout.ALIGN_PARENT_RIGHT;

			}
			// The top slot and the bottom slot of a suit share the same rules and are offset by
			// TRIX_MARGIN, so a suit's two rows of cards overlap.
			ImageView imageViewTop = createImageView(0, 0, 0, bottomMargin, rules);
			mCenterRelativeLayout.addView(imageViewTop);
			// Each Trix object keeps its slot views, and drawTrix draws into them later.
			trix.setTopView(imageViewTop);

			ImageView imageViewBottom = createImageView(0, TRIX_MARGIN, 0,
					0, rules);
			mCenterRelativeLayout.addView(imageViewBottom);
			trix.setBottomView(imageViewBottom);

			j++;
		}
    }

    /**
     * Shows, for each suit, the bitmap of the card currently on top and on the bottom of its Trix
     * row; a side with no card yet keeps its slot unchanged.
     */
    private void drawTrix() {
		for (CARD_TYPE type : CARD_TYPE.values()) {
			Trix trix = ((TrixLevel) mLevel).mTypeTrix.get(type.toString());
			if (trix.getTop() != null) {
                trix.getTopView().setImageBitmap(trix.getTop().getBitmap());
				trix.getTopView().invalidate();
			}

			if (trix.getBottom() != null) {
                trix.getBottomView().setImageBitmap(
                        trix.getBottom().getBitmap());
				trix.getBottomView().invalidate();
			}
		}
		mCenterRelativeLayout.invalidate();
	}


	/**
	 * Builds the flight of a played card as a TranslateAnimation measured from the view's laid-out
	 * position. Outside Trix every seat heads for the center area; in Trix the target is moved per
	 * suit into its column and row, and cards above 10 go TRIX_MARGIN higher. When the flight ends
	 * the card is either drawn on the board or, once four are down, moved into the center layout.
	 */
	private void animationToCenter(final ImageView imageView,PLAYER_POSITION player) {
				imageView.invalidate();
				int location[] =  new int[2];
				// The on-screen position is taken before the new layout params from play() are
				// laid out, and the bottom seat's start offset below is derived from it.
				imageView.getLocationOnScreen(location);
				final Card card = (Card)imageView.getTag();
				Log.d("trix", "getLocationOnScreen: left=" + location[0] + ", top=" + location[1]);
				TranslateAnimation translateAnimation = null;
				float startX = 0;
				float endX = 0;
				float startY = 0;
				float endY = 0;
				// Half the screen in each direction, used as the distance from a seat's edge to
				// the middle.
				int top = screenHeight / 2;
				int left = screenWidth / 2;
                int width = WIDTH;
                int height = HEIGHT;
                // Centers two card columns on the board, e.g. a 130 px board with 56 px cards
                // gives (130 - 112) / 2 = 9, so each suit column shifts by 56 / 2 + 9 = 37 px.
                int baseXShift = (TRIX_BOARED_WIDTH - WIDTH * 2) / 2;

				if (player == PLAYER_POSITION.BOTTOM) {
                    // With a 1080 px screen, the view at x = 200 and a 100 px card, startX = (540
                    // - 200) * -1 + 50 = -290.
                    startX = (left - location[0]) * -1 + width / 2;
                    startY  = (height * -1 / 2);
                    // Rises by half the screen less one card height; hearts and diamonds then rise
                    // another card height into the upper row, while spades and clubs drop
                    // TRIX_MARGIN.
                    endY = top * -1 + height ;
					if (mLevel instanceof TrixLevel) {
						if (card.getType() == CARD_TYPE.HEART) {
                            endY -= height;
                            endX -= 0;
                            // Hearts and spades go to the left column, diamonds and clubs to the
                            // right, each by half a card plus baseXShift.
                            endX -= (width / 2 + baseXShift);
						} else	if (card.getType() == CARD_TYPE.SPADE) {
                            endX += 0;
                            endY +=   TRIX_MARGIN ;
                            endX -= (width / 2 + baseXShift);
						} else if (card.getType() == CARD_TYPE.DIAMOND) {
							endX += 0;
                            endY -= height;
                            endX += (width / 2 + baseXShift);

						} else if (card.getType() == CARD_TYPE.CLUB) {
                            endX += 0;
                            endY += TRIX_MARGIN;
                            endX += (width / 2 + baseXShift);
						}

						// Cards above 10 rise one more margin, landing a row above the lower cards
						// of the same suit.
						if (card.getCardValue() > 10) {
                            endY -= TRIX_MARGIN;
						}
					}
					translateAnimation = new TranslateAnimation(startX, endX,
							startY, endY);
				} else if (player == PLAYER_POSITION.TOP) {
					startX = 0;
					startY = 0;
					// From the top seat the card moves down by half the screen less a card height;
					// spades and clubs drop a further card height and hearts and diamonds rise
					// TRIX_MARGIN.
					endY =  top - height ;
					endX = 0;
					if (mLevel instanceof TrixLevel) {
						if (card.getType() == CARD_TYPE.SPADE) {
                            endY += height;
                            endX -= 0;
                            endX -= (width / 2 + baseXShift);
						} else if (card.getType() == CARD_TYPE.HEART) {
                            endY -= TRIX_MARGIN;
                            endX += 0;
                            endX -= (width / 2 + baseXShift);
						} else if (card.getType() == CARD_TYPE.CLUB) {
                        endY += height;
                            endX += 0;
                            endX += (width / 2 + baseXShift);
                        }else if (card.getType() == CARD_TYPE.DIAMOND) {
                        endY -= (TRIX_MARGIN);
                            endX += (width / 2 + baseXShift);
						}
						// From the top seat the vertical sense is reversed, so values of 10 and
						// below are pushed down instead.
						if (card.getCardValue() <= 10) {
                            endY += TRIX_MARGIN;
						}
					}

					translateAnimation = new TranslateAnimation(startX, endX,
							startY, endY);
				} else if (player == PLAYER_POSITION.LEFT) {
                    // Left seat cards cross to the right by half the screen less a card width,
                    // starting from the view's own position at 0,0.
                    endX = left - width;
					endY = startY;
                    // startY is reused as a vertical offset rather than a start point, e.g. a 205
                    // px board and 76 px cards give 64.5; spades and clubs drop by it, and hearts
                    // and diamonds rise by it less TRIX_MARGIN.
                    startY = (TRIX_BOARED_HEIGHT - HEIGHT) / 2.0f;

					if (mLevel instanceof TrixLevel) {
                        // Moves the whole Trix target left by half of baseXShift before clubs and
                        // diamonds add a full column step of width plus baseXShift to the right.
                        endX -= (baseXShift / 2);

						if (card.getType() == CARD_TYPE.SPADE) {
                            endY += startY;
                            endX += 0;
                        } else if (card.getType() == CARD_TYPE.CLUB) {
                            endX += (width + baseXShift) ;
                            endY += startY;
						} else if (card.getType() == CARD_TYPE.HEART) {
							endY -= startY - TRIX_MARGIN;
							endX -= 0;

						}

						else if (card.getType() == CARD_TYPE.DIAMOND) {
                            endX += (width + baseXShift) ;
							endY -= startY - TRIX_MARGIN;

						}

                        if (card.getCardValue() > 10) {
                            endY -= TRIX_MARGIN;
                        }
					}

					translateAnimation = new TranslateAnimation(0, endX,
							0, endY);
				} else if (player == PLAYER_POSITION.RIGHT) {
                    // Mirrors the left seat: cards cross left by half the screen less a card
                    // width; spades and hearts take the column step to the left and clubs and
                    // diamonds stay.
                    endX = left * -1 + width;
                    startY = (TRIX_BOARED_HEIGHT - HEIGHT)/ 2.0f;
					endY = 0;

					if (mLevel instanceof TrixLevel) {
                        endX += (baseXShift / 2);

                        if (card.getType() == CARD_TYPE.SPADE) {
                            endY += startY;
                            endX -= (width + baseXShift);
                        } else if (card.getType() == CARD_TYPE.CLUB) {
                            endX -= 0;
                            endY += startY;
                        } else if (card.getType() == CARD_TYPE.HEART) {
                            endY -= startY - TRIX_MARGIN;
                            endX -= (width + baseXShift) ;

						}

						else if (card.getType() == CARD_TYPE.DIAMOND) {
                            endX -= 0;
                            endY -= startY - TRIX_MARGIN;

						}

                        if (card.getCardValue() > 10) {
                            endY -= TRIX_MARGIN;
                        }
					}
					translateAnimation = new TranslateAnimation(0, endX,
							0, endY);
				}

				// 700 ms, or 350 ms when Settings.isSpeed is on.
				translateAnimation.setDuration(700/ (Settings.isSpeed?2:1));
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationEnd(Animation animation) {
						/* put cards on board */
						if (mLevel instanceof TrixLevel) {
							// The flying view's removal is posted for 10 ms later instead of
							// happening inside the callback; drawTrix then shows the card in its
							// board slot.
							imageView.postDelayed(new Runnable() {

								public void run() {
									mMainRelativeLayout.removeView(imageView);
								}
							}, 10);
							drawTrix();
						} else {
							// Only the fourth card of a trick triggers the move, so earlier cards
							// just rest where their flight ended.
							if (mPlayedCards.size() == 4) {
								imageView.postDelayed(new Runnable() {

									public void run() {
                                        // Fills the four last-trick previews; a null last card
                                        // throws here and is caught on its own, so the move below
                                        // still runs.
                                        try {
                                            ((ImageView)findViewById(R.id.imageview_last_top)).setImageBitmap(mLastPlayCardTop.getBitmap());
                                            ((ImageView)findViewById(R.id.imageview_last_right)).setImageBitmap(mLastPlayCardRight.getBitmap());
                                            ((ImageView)findViewById(R.id.imageview_last_bottom)).setImageBitmap(mLastPlayCardBottom.getBitmap());
                                            ((ImageView)findViewById(R.id.imageview_last_left)).setImageBitmap(mLastPlayCardLeft.getBitmap());
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        try {
                                            // Each flown view is replaced by a new view in the
                                            // center layout using the same LayoutParams, so its
                                            // seat rule, such as ALIGN_PARENT_BOTTOM, now places
                                            // it on that player's side of the center.
                                            for (ImageView view : mPlayedCards) {
                                                mMainRelativeLayout.removeView(view);
                                                LayoutParams params = (LayoutParams) view.getLayoutParams();
                                                ImageView newImageView = new ImageView(GameActivity.this);
                                                newImageView.setImageBitmap(((Card) view.getTag()).getBitmap());
                                                mCenterRelativeLayout.addView(newImageView, params);
                                            }
                                            mPlayedCards.clear();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }                                    }
								}, 10);
							}
						}

					}
				});

				// Keeps the card drawn at the flight's end until the view is removed or replaced.
				translateAnimation.setFillAfter(true);
				imageView.startAnimation(translateAnimation);
				// In Trix only cards of value 10 or below come to the front, so they draw over the
				// higher cards beside them.
				if (!(mLevel instanceof TrixLevel) || card.getCardValue() <= 10) {
					imageView.bringToFront();
				}
				imageView.invalidate();

	}

	/**
	 * Puts a played card on the main layout at its seat's edge and starts its flight. Exactly one
	 * of card and imageView must be given: the human passes the raised hand view, which is
	 * re-laid-out in place, and opponents pass a card, which gets a new face-up view. Both paths
	 * record the card as that seat's last play.
	 */
	private void play(PLAYER_POSITION player, Card card, ImageView imageView)
			throws Exception {
		if (card != null && imageView != null) {
			throw new Exception(
					"play method just receives either card or imageView not both");
		}

		if (imageView != null) {
			// The new params keep the view's current size and pin it to the bottom or side edge
			// with no margins, clearing the raise from the selection tap.
			LayoutParams layoutParams = new LayoutParams(imageView.getWidth(),
					imageView.getHeight());
			if (player == PLAYER_POSITION.BOTTOM) {
				mLastPlayCardBottom = (Card) imageView.getTag();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else if (player == PLAYER_POSITION.TOP) {
				mLastPlayCardTop = (Card) imageView.getTag();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (player == PLAYER_POSITION.LEFT) {
				mLastPlayCardLeft = (Card) imageView.getTag();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else if (player == PLAYER_POSITION.RIGHT) {
				mLastPlayCardRight = (Card) imageView.getTag();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            layoutParams.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
        } else if (card != null) {
            if (player == PLAYER_POSITION.TOP) {
				mLastPlayCardTop = card;
                imageView = createImageView(card, 0, RelativeLayout.ALIGN_PARENT_TOP,
                        RelativeLayout.CENTER_HORIZONTAL);
			} else if (player == PLAYER_POSITION.LEFT) {
				mLastPlayCardLeft = card;
                imageView = createImageView(card, 0, RelativeLayout.ALIGN_PARENT_LEFT,
                        RelativeLayout.CENTER_VERTICAL);
			} else if (player == PLAYER_POSITION.RIGHT) {
				mLastPlayCardRight = card;
                imageView = createImageView(card, 0, RelativeLayout.ALIGN_PARENT_RIGHT,
                        RelativeLayout.CENTER_VERTICAL);
			} else {
                mLastPlayCardBottom = card;
            }
            // Only the card path adds a view; the human's view is already a child of the main
            // layout.
            mMainRelativeLayout.addView(imageView);
        } else {
            throw new Exception("missing arguments so can not create image view");
        }
        // Added before the flight starts, so the animation end can count four cards in the trick.
        mPlayedCards.add(imageView);
        animationToCenter(imageView, player);
    }

    /**
     * Builds an empty card-sized slot with the given margins and rules; prepareTrixViews uses it
     * for the board.
     */
    private ImageView createImageView(int marginLeft, int marginTop,
                                      int marginRight, int marginBottom, int... align) {
        ImageView newImageView = new ImageView(GameActivity.this);
        LayoutParams layoutParams = new LayoutParams(WIDTH, HEIGHT);
        for (int rule : align) {
            layoutParams.addRule(rule);
        }
        layoutParams.setMargins(marginLeft, marginTop, marginRight,
                marginBottom);
        newImageView.setLayoutParams(layoutParams);
        return newImageView;
    }

    /**
     * Builds a face-up card view tagged with its card, with only a left margin, which
     * displayBelowCards uses as the card's x position.
     */
    private ImageView createImageView(Card card, int marginLeft, int... align) {
        ImageView newImageView = new ImageView(GameActivity.this);
        newImageView.setTag(card);
        newImageView.setImageBitmap(card.getBitmap());
        LayoutParams layoutParams = new LayoutParams(WIDTH, HEIGHT);
        for (int rule : align) {
            layoutParams.addRule(rule);
        }
        layoutParams.setMargins(marginLeft, 0, 0, 0);
        newImageView.setLayoutParams(layoutParams);
        return newImageView;
    }

	/**
	 * Sizes the center layout for the current level.
	 */
	private void setCenterSize() {
		// Trix needs fresh board slots, so prepareTrixViews runs before the size is set; other
		// levels get a two-by-two card area.
		if (mLevel instanceof TrixLevel) {
			prepareTrixViews();
			mCenterRelativeLayout.getLayoutParams().height =  TRIX_BOARED_HEIGHT;
			mCenterRelativeLayout.getLayoutParams().width = TRIX_BOARED_WIDTH;
		} else {
			mCenterRelativeLayout.getLayoutParams().width =  WIDTH  * 2;
			mCenterRelativeLayout.getLayoutParams().height = HEIGHT * 2;
		}
	}

    /**
     * Replaces the human's hand row. Each card goes at a left margin that centers the row when it
     * fits, or spreads the cards evenly across the screen with overlap. With animation, each card
     * starts at the bottom center and slides to its place, and on arrival its real params are
     * switched to that position.
     */
    public void displayBelowCards(final List<Card> cards, boolean animation) {

        // Old hand views are removed first; a card just played was already taken out of
        // mCardsViews, so its view stays for its flight.
        for (ImageView imageView : mCardsViews) {
            mMainRelativeLayout.removeView(imageView);
        }
        mCardsViews.clear();

        for (int i = 0; i < cards.size(); i++) {
            final Card card = cards.get(i);
			// On a 720 px screen with 100 px cards, 5 cards give (720 - 500) / 2 = 110, so cards
			// sit at 110, 210 and onward; 13 cards give -290, so the spread branch applies.
			int left = ((screenWidth - cards.size() * WIDTH) / 2);
            if(left >0){
                left = left + (i*WIDTH);
            }else if(cards.size()>1){
                // Overlapping spread: 13 cards on 720 px put card i at 620 * i / 12, i.e. 0, 51,
                // 103 and so on up to 620. A row that fits exactly, giving 0, yields the same
                // positions as side by side.
                left = (screenWidth - WIDTH )* i/ (cards.size() - 1);
            }else{
                left =0;
            }
            int align = RelativeLayout.ALIGN_PARENT_LEFT;
            if(animation){
                align =RelativeLayout.CENTER_HORIZONTAL;
            }
            final ImageView imageView = createImageView(card, animation? 0 :left, align,
                    RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageView.setOnClickListener(GameActivity.this);
            mMainRelativeLayout.addView(imageView);
            if (animation) {
                final int fLeft = left;
                TranslateAnimation translateAnimation = new TranslateAnimation(
						0, left - ((screenWidth - WIDTH) / 2), 0, 0);

                translateAnimation
                        .setInterpolator(new AccelerateInterpolator(1.0f));
                translateAnimation.setDuration(500/ (Settings.isSpeed?2:1));
                translateAnimation.setFillAfter(true);
                translateAnimation
                        .setAnimationListener(new Animation.AnimationListener() {

                            public void onAnimationStart(Animation animation) {

                            }

                            public void onAnimationRepeat(Animation animation) {

                            }

                            // Converts the drawn end position into real layout params, so later
                            // margin changes from a selection tap start from the right place; the
                            // throwaway view is built only for its params.
                            public void onAnimationEnd(Animation animation) {
                                LayoutParams layoutParams = (LayoutParams) createImageView(card, fLeft,
                                        RelativeLayout.ALIGN_PARENT_LEFT,
                                        RelativeLayout.ALIGN_PARENT_BOTTOM).getLayoutParams();
                                imageView.clearAnimation();
                                imageView.setLayoutParams(layoutParams);
                            }
                        });
                imageView.startAnimation(translateAnimation);
            }
            mCardsViews.add(imageView);
        }
    }

    /**
     * Two lines, total then level. With a partner the total is the sum of both players' scores,
     * while the level line shows only this player's level score.
     */
    private String getScoreString(Player player) {
        if (player.getPartner() != null) {
            return (getResources().getString(R.string.total_) + " " + (player.getScore() + player.getPartner().getScore()) + "\n" + getResources().getString(R.string.level_) + " " + player.getLevelScore());
        } else {
            return (getResources().getString(R.string.total_) + " " + player.getScore()) + "\n" + getResources().getString(R.string.level_) + " " + player.getLevelScore();
        }
    }

    public void onClick(View view) {
        // A tap on anything but a card, or while it is not the human's turn, just plays the
        // cannot-play sound.
        if (!(view instanceof ImageView) || !mCanPlay) {
            try {
                mSoundHelper.playCannotPlaySound();
            } catch (Exception e) {
            }
            return;
        }
        try {
            // A selected card is raised by half a card height.
            final int MARGIN_BOTTOM = HEIGHT/2;
            Log.i("trix", "touch at " + view.getTag());
            // A card outside mPossibleCards is ignored without sound.
            if (mPossibleCards != null && !mPossibleCards.contains(view.getTag())) {
                Log.i("trix", "can not play " + view.getTag());
                return;
            }
            // A second tap on the already raised card plays it.
            if (mSelectedImageView == view) {
                Log.i("trix", "play " + view.getTag());
				try {
					Card card = (Card) view.getTag();
                    mSoundHelper.playMoveCardSound(card,mLevel);
				} catch (Exception e) {

				}
                // In Trix the controller receives the card before play() moves the view. In other
                // levels play() runs first, so mLastPlayCardBottom and mPlayedCards are set before
                // the controller reacts.
                if (mLevel instanceof TrixLevel) {
                    /*
				     * remove from human player cards, put in center, remove it from
				     * trix set
				     */
                    removeDuplicatedCard(view.getTag());
                    mController.humanPlay((Card)mSelectedImageView.getTag());
                    play(PLAYER_POSITION.BOTTOM, null, mSelectedImageView);
                } else {
                    /*
                     * remove it from player views, put in center views
				     */
                    removeDuplicatedCard(view.getTag());
                    play(PLAYER_POSITION.BOTTOM, null, mSelectedImageView);
                    mController.humanPlay((Card)mSelectedImageView.getTag());

                }
                // Dropping the view from mCardsViews keeps displayBelowCards from removing it, so
                // it can finish its flight to the center.
                mCardsViews.remove(view);
                // Taps are locked until the next setCanPlay, and the hand is redrawn from
                // mHumanPlayer's cards without the deal animation.
                mCanPlay = false;
                mSelectedImageView = null;
                displayBelowCards(mHumanPlayer.getCards(), false);
                return;

            }

            // Lowers the previously raised card so at most one card is up at a time.
            if (mSelectedImageView != null) {
                LayoutParams layoutParams = (LayoutParams) mSelectedImageView
                        .getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, 0, 0, 0);
                mSelectedImageView.invalidate();
            }
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            // The tapped card toggles between raised and lowered.
            if (layoutParams.bottomMargin == 0)
                layoutParams.setMargins(layoutParams.leftMargin, 0, 0, MARGIN_BOTTOM);
			else
				layoutParams.setMargins(layoutParams.leftMargin, 0, 0, 0);
			view.requestLayout();
            view.invalidate();
            mMainRelativeLayout.invalidate();
            mSelectedImageView = (ImageView) view;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the thumbnail of a played card and drops its entry. INVISIBLE keeps the space in the
     * row, so the other thumbnails stay put.
     */
    private void removeDuplicatedCard(Object card) {
        ImageView duplicatedCard = mDuplicatedCardsMap.get(card);
        if (duplicatedCard != null) {
            duplicatedCard.setVisibility(View.INVISIBLE);
            mDuplicatedCardsMap.remove(card);
        }
    }

    /**
     * Screen density from onCreate, used to scale the fan cards and the turn marker.
     */
    float density;
    private ImageView mTopIcon;
    private ImageView mLeftIcon;
    private ImageView mRightIcon;
    /**
     * Used by onKeyDown for the volume keys.
     */
    private AudioManager mAudio;
    /**
     * May stay null if SoundHelper construction failed; each use is wrapped in a try.
     */
    SoundHelper mSoundHelper;


    /**
     * Default is the animated deal.
     */
    public void displayBelowCards(List<Card> cards) {
        displayBelowCards(cards, true);
    }

    /**
     * Shows an opponent's play: sound, removal of the face-down card from that seat's fan and of
     * its thumbnail, then a face-up card flown from the seat. Exceptions are printed, so a failed
     * step stops the rest silently.
     */
    public void setCardToPosition(PLAYER_POSITION player, Card card) {
        try {
            mSoundHelper.playMoveCardSound(card,mLevel);
        } catch (Exception e) {

        }
        try {
            if (mLevel instanceof TrixLevel) {
                removeCard(card, player);
                removeDuplicatedCard(card);
                play(player, card, null);
            } else {
                removeCard(card, player);
                removeDuplicatedCard(card);
                play(player, card, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * moves the center cards towards the given position
     *
     * @param player
     *            winner player
     */
    public void moveCenterCardsToPosition(PLAYER_POSITION player) {
        try {
            mSoundHelper.playMoveCardsSound();
        } catch (Exception e) {

        }

        // The turn marker is hidden while the trick is collected.
        mTurn.setVisibility(View.INVISIBLE);


        // The center moves half of the screen plus one card toward the winner, e.g. a 1280 px
        // screen height and 76 px cards move it 678 px down for the bottom seat.
        int top = screenHeight + HEIGHT;
        int left = screenWidth + WIDTH;
        mCenterRelativeLayout.invalidate();
        AnimationSet set = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.3f, 1,
                0.3f, WIDTH, HEIGHT);
        scaleAnimation.setDuration(500/ (Settings.isSpeed?2:1));

        TranslateAnimation translateAnimation;
        // The last branch covers the left seat along with any other position.
        if (player == PLAYER_POSITION.BOTTOM) {
            translateAnimation = new TranslateAnimation(0, 0, 0, top / 2);
        } else if (player == PLAYER_POSITION.TOP) {
            translateAnimation = new TranslateAnimation(0, 0, 0,
                    top * -1 / 2);
        } else if (player == PLAYER_POSITION.RIGHT) {
            translateAnimation = new TranslateAnimation(0, left / 2, 0, 0);
        } else {
            translateAnimation = new TranslateAnimation(0, left * -1 / 2,
                    0, 0);
        }

        translateAnimation.setDuration(500/ (Settings.isSpeed?2:1));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            // When the slide ends the cards are removed, the slide is cleared so the layout draws
            // in place again, and setCenterSize rebuilds the center for the current level.
            public void onAnimationEnd(Animation animation) {
                mCenterRelativeLayout.removeAllViews();
                mCenterRelativeLayout.requestLayout();
                mCenterRelativeLayout.clearAnimation();
                setCenterSize();
            }

        });
        set.addAnimation(translateAnimation);
        // The set holds only the translation, so the center slides at full size.
        mCenterRelativeLayout.startAnimation(set);


		// These views leave at once, without waiting for the slide to end.
		for (View view : mRemoveOnClearViews) {
			mMainRelativeLayout.removeView(view);
		}

	}

	/**
	 * Flashes the score change near the player's seat and updates the score labels once the flash
	 * shrinks. Zero or below shows in red without a plus sign, e.g. -5 in red and +5 in green.
	 */
	public void onChangeScore(final Player player, int score) {
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		try {
            if (player.getPosition() == PLAYER_POSITION.BOTTOM) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (player.getPosition() == PLAYER_POSITION.TOP) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (player.getPosition() == PLAYER_POSITION.LEFT) {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (player.getPosition() == PLAYER_POSITION.RIGHT) {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            // The floating text keeps 30 px away from each edge so it clears the seat's cards.
            layoutParams.setMargins(30, 30, 30, 30);
            final TextView textView = new TextView(this);
            textView.setTextSize(25.0f);

            if (score > 0) {
                textView.setText("+" + score);
                textView.setTextColor(Color.GREEN);
            } else {
                textView.setText("" + score);
                textView.setTextColor(Color.RED);
            }

            mMainRelativeLayout.addView(textView, layoutParams);

            // Shrinks from 2.5 times to normal over 1500 ms, or 750 ms in fast mode.
            ScaleAnimation scaleAnimation = new ScaleAnimation(2.5f, 1, 2.5f, 1);
            scaleAnimation.setDuration(1500/ (Settings.isSpeed?2:1));
            scaleAnimation
                    .setAnimationListener(new Animation.AnimationListener() {

                        public void onAnimationStart(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {
                            try {
                                if (player.getPosition() == PLAYER_POSITION.BOTTOM)
                                    mBottomScore.setText(getScoreString(player));
                                else if (player.getPosition() == PLAYER_POSITION.TOP)
                                    mTopScore.setText(getScoreString(player));
                                else if (player.getPosition() == PLAYER_POSITION.LEFT)
                                    mLeftScore.setText(getScoreString(player));
                                else if (player.getPosition() == PLAYER_POSITION.RIGHT)
                                    mRightScore.setText(getScoreString(player));
                                // Partners sit opposite, so the partner's label is on the other
                                // side: bottom with top, left with right.
                                if (player.getPartner() != null) {
                                    if (player.getPosition() == PLAYER_POSITION.BOTTOM)
                                        mTopScore
                                                .setText(getScoreString(player.getPartner())
                                                );
                                    else if (player.getPosition() == PLAYER_POSITION.TOP)
                                        mBottomScore
                                                .setText(getScoreString(player.getPartner())
                                                );
                                    else if (player.getPosition() == PLAYER_POSITION.LEFT)
                                        mRightScore
                                                .setText(getScoreString(player.getPartner())
                                                );
                                    else if (player.getPosition() == PLAYER_POSITION.RIGHT)
                                        mLeftScore
                                                .setText(getScoreString(player.getPartner()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            textView.startAnimation(scaleAnimation);
            // The text is removed after 2000 ms whatever the speed setting, so in fast mode it
            // rests for the remaining time.
            textView.postDelayed(new Runnable() {

                public void run() {
                    mMainRelativeLayout.removeView(textView);
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the turn gate and the allowed cards, then dims each hand card that is not allowed
     * with a translucent black filter and clears the filter from the rest. Needs mCardsViews in
     * the same order as mHumanPlayer.getCards(); an index error or any other failure is only
     * printed.
     */
    public void setCanPlay(boolean canPlay, Vector<Card> possibleCards) {
        this.mCanPlay = canPlay;
        this.mPossibleCards = possibleCards;
        try {
            if (mCardsViews != null && mCardsViews.size() > 0) {
                for (Card card : mHumanPlayer.getCards()) {
                    ImageView imageView = mCardsViews.get(mHumanPlayer.getCards()
                            .indexOf(card));
                    if (mPossibleCards != null && !mPossibleCards.contains(card)) {
                        imageView.setColorFilter(Color.argb(66, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        imageView.setColorFilter(null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the crown for the given seat only, and resets the last-trick record and its four
     * previews.
     */
    public void setKing(Player player) {
        hideKingImageView();
        if (player.getPosition() == PLAYER_POSITION.BOTTOM)
            mBottomKing.setVisibility(View.VISIBLE);

        else if (player.getPosition() == PLAYER_POSITION.TOP)
            mTopKing.setVisibility(View.VISIBLE);

        else if (player.getPosition() == PLAYER_POSITION.LEFT)
            mLeftKing.setVisibility(View.VISIBLE);

        else if (player.getPosition() == PLAYER_POSITION.RIGHT)
            mRightKing.setVisibility(View.VISIBLE);

        try{
            mLastPlayCardTop=null;
            mLastPlayCardRight=null;
            mLastPlayCardBottom=null;
            mLastPlayCardLeft=null;
            ((ImageView)findViewById(R.id.imageview_last_top)).setImageBitmap(null);
            ((ImageView)findViewById(R.id.imageview_last_right)).setImageBitmap(null);
            ((ImageView)findViewById(R.id.imageview_last_bottom)).setImageBitmap(null);
            ((ImageView)findViewById(R.id.imageview_last_left)).setImageBitmap(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs the callback straight away on the calling thread; no ad is shown here.
     */
    public void viewAd(final Runnable onFinishRunnable) {
        onFinishRunnable.run();
    }

    /**
     * Resets the table for a new level: clears the trick and the opponents' fans, sizes the
     * center, shows the level name and icon, refreshes all score labels and deals face-down fans.
     * Needs mPlayers from setPlayersName; if any step throws, the level name is shown as a toast
     * and the icon is cleared.
     */
    public void setLevel(Level level) {
        try{
            mSoundHelper.playShufflingSound();
        }catch (Exception e){

        }
        try {
            mLevel = level;
            mPlayedCards.clear();
            // The fans from the previous level must be removed before drawPlayerCardsSet adds new
            // ones, or the seat layouts would keep the old cards.
            clearPlayersCards();
            if (mLevel instanceof TrixLevel) {
                prepareTrixViews();
                mCenterRelativeLayout.getLayoutParams().height = TRIX_BOARED_HEIGHT;
                mCenterRelativeLayout.getLayoutParams().width = TRIX_BOARED_WIDTH;
            } else {
                mCenterRelativeLayout.getLayoutParams().width = WIDTH * 2;
                mCenterRelativeLayout.getLayoutParams().height = HEIGHT * 2;
            }
            mLevelTextView.setText(level.getName(this));

            mLevelImageView.setImageBitmap(level.getIcon(this));


            for (Player player : mPlayers) {
                if (player.getPosition() == PLAYER_POSITION.BOTTOM)
                    mBottomScore.setText(getScoreString(player));
                else if (player.getPosition() == PLAYER_POSITION.TOP)
                    mTopScore.setText(getScoreString(player));
                else if (player.getPosition() == PLAYER_POSITION.LEFT)
                    mLeftScore.setText(getScoreString(player));
                else if (player.getPosition() == PLAYER_POSITION.RIGHT)
                    mRightScore.setText(getScoreString(player));
                drawPlayerCardsSet(player);
            }
        }catch (Exception e){
            Toast.makeText(this,level.getName(this),Toast.LENGTH_SHORT).show();
            mLevelImageView.setImageBitmap(null);
            e.printStackTrace();
        }
    }

	/**
	 * Binds each player's name and icon to a seat and records the bottom player as the human; must
	 * run before setLevel, which walks mPlayers.
	 */
	public void setPlayersName(Player[] players) {
		for (Player player : players) {
			setPlayer(player);

		}
		mPlayers = players;
	}

	/**
	 * Moves the turn marker to the given seat. An inactive turn plays the pass sound and shows the
	 * stop image; an active turn lightens every hand card outside mPossibleCards, finding views by
	 * the index of each card in the player's list.
	 */
	public void setTurn(Player player, boolean active) {
		if (!active) {
			try {
				mSoundHelper.playPassSound();
			} catch (Exception e) {

			}
		} else {
			try {
				for (Card card : player.getCards()) {
					ImageView imageView = mCardsViews.get(player.getCards()
							.indexOf(card));
					if (mPossibleCards != null && !mPossibleCards.contains(card)) {
						imageView.setColorFilter(Color.LTGRAY,
								android.graphics.PorterDuff.Mode.LIGHTEN);
					} else {
						imageView.setColorFilter(null);
					}
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e2) {
				}
			}
		}
        // The default image is set first and is replaced by the stop image at the end when the
        // turn is inactive.
        mTurn.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lightyellow));
        // A 32 dp square, placed one card height or width in from the seat's edge so it sits just
        // inside that seat's cards.
        RelativeLayout.LayoutParams layoutParams =new LayoutParams((int)(32*density),(int)(32*density));
		if (player.getPosition() == PLAYER_POSITION.BOTTOM) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, 0, 0, HEIGHT);
        } else if (player.getPosition() == PLAYER_POSITION.TOP) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, HEIGHT, 0, 0);
        } else if (player.getPosition() == PLAYER_POSITION.LEFT) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(WIDTH, 0, 0, 0);
        } else if (player.getPosition() == PLAYER_POSITION.RIGHT) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, WIDTH, 0);
        }





        mTurn.setVisibility(View.VISIBLE);
        // Brought to the front so flying cards and the center do not hide it.
        mTurn.bringToFront();
        mTurn.setLayoutParams(layoutParams);

		if (!active)
			mTurn.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.stop1));

	}

	/**
	 * With isShowAd and a helper present, the ad is shown and its callback destroys the controller
	 * and finishes; the finally block makes sure finish runs even if destroy throws. The helper is
	 * then set to null, so a second call just finishes.
	 */
	public void forceFinish(boolean isShowAd) {
		try {
			if (isShowAd && mAdmobHelper != null) {

				mAdmobHelper.displayAd(new Runnable() {

					public void run() {
						try {
							((Controller) mController).destroy();
							mController = null;
						} catch (Exception e) {
                            e.printStackTrace();
						} finally {
							finish();
						}
					}
				});

				mAdmobHelper = null;
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Crops the top-left corner of a card bitmap for thumbnails: a fifth of the width and 1/2.5 of
	 * the height in the classic theme, a quarter and a half in the modern one. A 200 by 300 card
	 * gives 40 by 120 classic or 50 by 150 modern.
	 */
	private Bitmap getCardThumnil(Bitmap cardBitmap) {
		Bitmap leftBitmap = Bitmap.createBitmap(cardBitmap, 0, 0,
				cardBitmap.getWidth() / 5, (int) (cardBitmap.getHeight() / 2.5));

		if(Settings.isModernTheme)
		leftBitmap = Bitmap.createBitmap(cardBitmap, 0, 0,
				cardBitmap.getWidth() / 4, cardBitmap.getHeight() / 2);

		return leftBitmap;
	}

    /**
     * Shows a player's given cards as small thumbnails in a row next to their seat, horizontal for
     * top and bottom and vertical for the sides. Each thumbnail is registered in
     * mDuplicatedCardsMap so playing that card hides it.
     */
    public void onVisibleCard(final Player player, Vector<Card> duplicateCards) {
        LinearLayout linearLayout= mPlayerLayout.get(player);
        if(linearLayout ==null){
            linearLayout = new LinearLayout(this);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            if (player.getPosition() == PLAYER_POSITION.BOTTOM) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.setMargins(0, 0, 0, HEIGHT);
            } else if (player.getPosition() == PLAYER_POSITION.TOP) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The top row sits below both the seat's marker space and its face-down fan.
                params.setMargins(0, HEIGHT + PLAYER_CARD_HEIGHT, 0, 0);
            } else if (player.getPosition() == PLAYER_POSITION.LEFT) {
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMargins(HEIGHT, 0, 0, 0);
            } else if (player.getPosition() == PLAYER_POSITION.RIGHT) {
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.setMargins(0, 0, HEIGHT, 0);
            }
            linearLayout.setLayoutParams(params);
            mMainRelativeLayout.addView(linearLayout);
            mPlayerLayout.put(player,linearLayout);
        }else{
            // A later call for the same player reuses the row and replaces its thumbnails.
            linearLayout.removeAllViews();
        }
		for (int i = 0; i < duplicateCards.size(); i++) {
            final Card card = duplicateCards.get(i);
            ImageView imageView = new ImageView(this);

            imageView.setImageBitmap(getCardThumnil(card.getBitmap()));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each thumbnail is a quarter card wide and half a card tall; FIT_XY stretches the
            // cropped corner to fill it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WIDTH/4, HEIGHT/2);
            imageView.setLayoutParams(layoutParams);

            // The bottom row is padded on the left by a card height once, when the first thumbnail
            // is added.
            if (player.getPosition() == PLAYER_POSITION.BOTTOM && i==0) {
                linearLayout.setPadding(HEIGHT,0,0,0);
            }
            mDuplicatedCardsMap.put(card, imageView);
            linearLayout.addView(imageView);
		}
	}
}
