package com.brateto.trix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brateto.trix.R;
import com.brateto.trix.custom.PlayersArrayAdapter;
import com.brateto.trix.dialogs.interfaces.DialogFactoryInterface;
import com.brateto.trix.dialogs.interfaces.SelectPlayerInterface;
import com.brateto.trix.game.constant.CARD_VALUE;
import com.brateto.trix.game.constant.GAME_TYPE;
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

import java.util.Vector;

/**
 *
 * A Factory class that responsible for generating appropriate and valid dialogs
 *
 */
public class DialogFactory
{

	/**
	 * Cached display density. Zero means it has not been read yet, so the first context passed to
	 * getDensity sets it for the rest of the process.
	 */
	static float density = 0;
	/**
	 * Will return a dialog that contains a player array adapter, so the user can select a player.
	 *
	 * @param selectPlayerInterface receives the selected player and its position.
	 * @param id the position selected in the list when the dialog is shown.
	 * @return the shown dialog
	 */
	public static Dialog getPlayerDialog(final Context context, final PlayerHelper playerHelper, SelectPlayerInterface selectPlayerInterface, int id)
	{
		final Dialog dialog = new Dialog(context);

		//initiate the list view
		ListView listView = new ListView(context);

		//set Adapter
		listView.setAdapter(new PlayersArrayAdapter(context, -1, playerHelper));

		//make background transparent
		listView.setBackgroundColor(Color.TRANSPARENT);
		//set the cache color hint to transparent as well
		listView.setCacheColorHint(Color.TRANSPARENT);

		//send the selected player to the interface
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
						//send the event
						selectPlayerInterface.onSelectPlayer(playerHelper.getPlayers().get(position),position);
						// The selection is delivered before dismissing. Position indexes
						// playerHelper.getPlayers() directly, so that list's order must match the
						// adapter's rows.
						dialog.dismiss();
			}

		});

		//set the title
		dialog.setTitle(R.string.select_player);


		dialog.setContentView(listView);


		//show the dialog
		dialog.show();
		// Selection is applied after the content is set and the dialog is shown. id is a list
		// position, not a player id.
		listView.setSelection(id);
		return dialog;

	}

	/**
	 * This method will return a dialog object that point out the duplicated cards
	 *
	 * @param context the application context.
	 * @param player The player that received the cards that duplicable.
	 * @param dfInterface The interface who responsible for receiving the selected cards.
	 * @param level The level of the hand that lead to the duplication.
	 * @return The dialog, or null if no card can be duplicated
	 */
	public static Dialog getDuplicatedDialog(final Context context,final Player player, final DialogFactoryInterface dfInterface, Level level)
	{
		// Fullscreen translucent theme, so root centres the semi-transparent panel over the game.
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Vector<Card> cards = new Vector<Card>();

		// Iterate over player cards and search for the duplicable cards.
		for (Card card : player.getCards()) {

			// Only cards that report they can be duplicated are considered. They are then filtered
			// by value against the level: queens for complex or queen levels, kings for complex or
			// king levels.
			if(card.canDublicate()){

				//queens count in complex and queen levels, kings in complex and king levels.
				if(card.getValue()== CARD_VALUE.QUEEN && (level instanceof ComplexLevel || level instanceof QueenLevel))
				{
					cards.add(card);

				}else if(card.getValue()== CARD_VALUE.KING && (level instanceof ComplexLevel || level instanceof KingLevel))
				{
					cards.add(card);
				}

			}

		}

		//check if any card dupilcable
		if(cards.size()==0){
			//if no card dupilcable then just generates the even
			dfInterface.onSelectDuplicatedCards(player);
			// The callback has already fired here with no card marked. Callers must accept a null
			// dialog and must not wait for a second callback.
			return null;
		}

		// the layouts that make up the dialog content.
		LinearLayout root,main,wrapper;
		TextView textView = new TextView(context);

		// Create the wrapper
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setPadding(10, 10, 10, 10);

		//create the main container that will hold the title, cards, and the done button.
		main= new LinearLayout(context);
		// Alpha 150 of 255 makes the panel about 59% opaque dark grey.
		main.setBackgroundColor(Color.argb(150, 51, 51, 51));
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER);

		//combine the main with its wrapper
		root.addView(main);


		//input the text view
		textView.setText(R.string.select_duplicated_cards);
		//set padding
		textView.setPadding(5, 5, 5, 5);
		textView.setGravity(Gravity.CENTER);
		//assign to the main container.
		main.addView(textView);


		wrapper = new LinearLayout(context);
		wrapper.setGravity(Gravity.CENTER);
		main.addView(wrapper);

		// set the layout parameters for the image view.
		LayoutParams params= new LinearLayout.LayoutParams((int)(50*getDensity(context)), (int)(70*getDensity(context)));


		// iterate over the duplicable
		for (final Card card : cards) {

			//the container that will hold the image view and the checkbox
			LinearLayout currentwrapper = new LinearLayout(context);
			currentwrapper.setOrientation(LinearLayout.VERTICAL);
			currentwrapper.setGravity(Gravity.CENTER);

			// creates the image container
			final ImageView imageView = new ImageView(context);

			//sets the tag to the card, so if we happen to get the image view from the listeners, we will be able to access its card object.
			imageView.setTag(card);

			//set the image bitmap
			imageView.setImageBitmap(card.getBitmap());
			imageView.setScaleType(ScaleType.FIT_XY);
			// One params object is shared by every card image. At density 2.0 the 50x70 dp size is
			// 100x140 px.
			imageView.setLayoutParams(params);
			currentwrapper.addView(imageView);

			final CheckBox checkBox = new CheckBox(context);
			checkBox.setGravity(Gravity.CENTER);
			currentwrapper.addView(checkBox);

			wrapper.addView(currentwrapper);

			//setting listeners
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// setChecked triggers the checkbox's own change listener, which sets the same
					// flag. Either way the card's duplicated flag ends up matching the checkbox.
					checkBox.setChecked(!checkBox.isChecked());
					((Card)imageView.getTag()).setDuplicated(checkBox.isChecked());

				}
			});
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				// Keeps the card flag in sync when the checkbox itself is tapped rather than the
				// image.
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					((Card)imageView.getTag()).setDuplicated(checkBox.isChecked());

				}
			});


		}

		// The done button is 150 dp wide, which is 300 px at density 2.0.
		LayoutParams doneButtonParams= new LinearLayout.LayoutParams((int)(150*getDensity(context)),LayoutParams.WRAP_CONTENT);

		//creates the done button
		Button doneButton = new Button(context);
		doneButton.setText(R.string.done);
		doneButton.setLayoutParams(doneButtonParams);
		main.addView(doneButton);

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Dismissed before the callback, so the callback sees the dialog already gone.
				dialog.dismiss();
				dfInterface.onSelectDuplicatedCards(player);
			}

		});


		dialog.setTitle(R.string.select_duplicated_cards);

		// Back cannot close this dialog, so the done button is the only way out and the callback
		// always fires.
		dialog.setCancelable(false);

		dialog.setContentView(root);

		//show the dialog
		dialog.show();
		return dialog;

	}

	/**
	 * Will return a dilog based on user input.
	 *
	 * @param startIndex the seat shown in the score dialog's first column.
	 * @param players the players in the current match.
	 * @param levelInterface the interface that will receive the selected level.
	 * @param dfInterface the interface that will receive the events from the dialog.
	 * @param context the current context.
	 * @param player the player that will passed to the interface
	 * @param gameType the type of the game
	 * @param withoutCallback a boolean value that indicate the existence of a call back, so in the case of a request to show the score then there will be no callback interface to deliver the events.
	 * @param v the view that cause the creation of this call
	 * @return the level dialog, or null when the score dialog is shown
	 */
	public static Dialog getDialog(int startIndex, Player[] players, LevelInterface levelInterface, DialogFactoryInterface dfInterface, Context context, Player player, GAME_TYPE gameType, boolean withoutCallback, View v)
	{
		//first check the player array to see if it has been inputted.
		if(players!=null)
		{
			// A non-null players array takes priority over every other argument. The score
			// fragment is shown and no level dialog is built.
			getScoreDialog(dfInterface, context, players, startIndex, withoutCallback, v);
			// The score dialog is owned by its fragment, so nothing is returned to the caller.
			return null;
		}

		Dialog dialog;

		//select the type of the generated dialog based on the type of game
		if(gameType == GAME_TYPE.COMPLEX)
		{
			dialog = getComplexDialog(levelInterface, dfInterface, context, player);

		}else{

			// Every game type other than COMPLEX gets the kingdoms dialog.
			dialog = getKingdomsDialog(levelInterface, dfInterface, context, player);

		}

		// The private builders return dialogs that are not yet shown. Showing happens only here.
		dialog.show();
		return dialog;
	}



	private static float getDensity(Context context)
	{
		// Reads the metrics only once. Later calls return the cached value even if a different
		// context is passed.
		if(density==0){

			return density = context.getResources().getDisplayMetrics().density;
		}
		return density;
	}


	/**
	 * Will return a dialog that indicate the selected levels.
	 * The levels are passed by the player, and are used to set the buttons state
	 * If a certain level is passed, then its button is disabled and so on.
	 */
	private static Dialog getComplexDialog(final LevelInterface levelInterface, final DialogFactoryInterface dfInterface, final Context context, final Player player)
	{
		/*the player will be use as a reference to disable the passed levels
		 */
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// Not cancellable, so only a level button can close this dialog.
		dialog.setCancelable(false);

		// set title
		dialog.setTitle(R.string.select_level);
		LinearLayout root,main;
		Button trixButton,complexButton;

		// create the wrapper
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setPadding(10, 10, 10, 10);

		// create the main
		main= new LinearLayout(context);
		main.setBackgroundColor(Color.argb(150, 51, 51, 51));
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER);
		root.addView(main);

		// create title
		TextView textView = new TextView(context);
		textView.setText(R.string.select_level);
		textView.setPadding(5, 5, 5, 5);
		textView.setGravity(Gravity.CENTER);
		main.addView(textView);


		LayoutParams params= new LinearLayout.LayoutParams((int)(150*getDensity(context)),LayoutParams.WRAP_CONTENT);

		//initiate the complex button
		complexButton = new Button(context);
		//set text
		complexButton.setText(R.string.complex);
		//set params
		complexButton.setLayoutParams(params);
		main.addView(complexButton);

		//initiate the trix button
		trixButton = new Button(context);
		//set text
		trixButton.setText(R.string.trix);
		//set params
		trixButton.setLayoutParams(params);
		//add it
		main.addView(trixButton);


		//iterate over the existence players levels and disable them the appropriate button
		for (Level level : player.getLevels()) {

			// else-if means a level can disable at most one button. Levels of any other type are
			// ignored.
			if(level instanceof ComplexLevel)
			{
				complexButton.setEnabled(false);
			}

			else if(level instanceof TrixLevel)
			{
				trixButton.setEnabled(false);
			}

		}


		//setting on click listeners.
		complexButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new level instance is created per click and handed over before the dialog is
				// dismissed.
				dfInterface.onSelectLevel(new ComplexLevel(levelInterface), player);
				dialog.dismiss();
			}
		});
		trixButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dfInterface.onSelectLevel(new TrixLevel(levelInterface), player);
				dialog.dismiss();
			}
		});

		// Set the content.
		dialog.setContentView(root);


		return dialog;

	}


	/**
	 * Will return a dialog that indicate the selected levels.
	 * The levels are passed by the player, and are used to set the buttons state
	 * If a certain level is passed, then its button is disabled and so on.
	 */
	private static Dialog getKingdomsDialog(final LevelInterface levelInterface, final DialogFactoryInterface dfInterface, final Context context, final Player player)
	{
		/*the player will be use as a reference to disable the passed levels
		 */
		final Dialog dialog = new Dialog(context);
		// Not cancellable. FEATURE_NO_TITLE is requested before setContentView, as the window
		// requires.
		dialog.setCancelable(false);

		// set title
		dialog.setTitle(R.string.select_level);

		//use this feature so we don't get the big ugly title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//set the content view as the dialog_kingdoms.xml
		dialog.setContentView(R.layout.dialog_kingdoms);

		//find the buttons.
		Button buttonLotosh = (Button) dialog.findViewById(R.id.ButtonLotosh);
		// Lookups run after setContentView. Each id must exist in dialog_kingdoms, or the later
		// setEnabled and listener calls fail on null.
		Button buttonDiamond = (Button) dialog.findViewById(R.id.ButtonDiamond);
		Button ButtonQueens = (Button) dialog.findViewById(R.id.ButtonQueens);
		Button buttonKing = (Button) dialog.findViewById(R.id.ButtonKing);
		Button buttonTrix = (Button) dialog.findViewById(R.id.buttonTrix);

		//iterate over the passed level and set the appropriate button state.
		for (Level level : player.getLevels()) {
			// Each passed level disables its matching button, so a player cannot pick the same
			// level twice.
			if(level instanceof LotoshLevel)
			{
				buttonLotosh.setEnabled(false);
			}
			else if(level instanceof DiamondLevel)
			{
				buttonDiamond.setEnabled(false);
			}
			else if(level instanceof QueenLevel)
			{
				ButtonQueens.setEnabled(false);
			}
			else if(level instanceof KingLevel)
			{
				buttonKing.setEnabled(false);
			}

			else if(level instanceof TrixLevel)
			{
				buttonTrix.setEnabled(false);
			}
		}

		//setting on click listeners.
		buttonKing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dfInterface.onSelectLevel(new KingLevel(levelInterface), player);
				dialog.dismiss();
			}
		});
		ButtonQueens.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dfInterface.onSelectLevel(new QueenLevel(levelInterface), player);
				dialog.dismiss();
			}
		});
		buttonDiamond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dfInterface.onSelectLevel(new DiamondLevel(levelInterface), player);
				dialog.dismiss();
			}
		});
		buttonLotosh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dfInterface.onSelectLevel(new LotoshLevel(levelInterface), player);
				dialog.dismiss();
			}
		});
		buttonTrix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dfInterface.onSelectLevel(new TrixLevel(levelInterface), player);
				dialog.dismiss();
			}
		});


		return dialog;

	}



	/**
	 * This method will return the highest score among the four players.
	 *
	 * @param players the players in the current game
	 * @return the highest score
	 */
	private static int getWin(Player[] players)
	{
		// Assumes at least four players. Indices 0 to 3 are always read, so a shorter array
		// throws.
		Player win = players[0];

		for(int i = 1 ; i < 4 ; i++)
		{
			// Strict comparison, so a tie keeps the earlier player. For example, scores 10, 30,
			// 30, 5 keep index 1 and return 30.
			if(players[i].getScore()>win.getScore())
			{
				win = players[i];
			}
		}

		return win.getScore();

	}



	/**
	 * Will return a score dialog.
	 *
	 * @param dfInterface the call back interface
	 * @param context the application context
	 * @param players the players in the current game
	 * @param startIndex the seat shown in the first column
	 * @param withoutCallback a boolean value indicate if there is no call back interface passed to the event.
	 * @param v the view that cause the creation for this dialog
	 * @return the dialog of the score fragment
	 */
	private static Dialog getScoreDialog(DialogFactoryInterface dfInterface, Context context, Player[] players, int startIndex, boolean withoutCallback, View v)
	{
		// When withoutCallback is true the fragment gets a null interface, so it has nowhere to
		// deliver events.
		ScoreFragment dialog = new ScoreFragment(players, startIndex, withoutCallback?null:dfInterface);

		// Show the dialog.
		dialog.show(((FragmentActivity)context).getSupportFragmentManager(), "dialog_score");

		// DialogFragment.show only commits a fragment transaction, so getDialog can still return
		// null right after it. The caller in getDialog ignores this value anyway.
		return dialog.getDialog();

	}

}
