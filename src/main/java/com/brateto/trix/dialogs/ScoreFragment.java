/*
 * Shows the end-of-game scores of four players as a table in a dialog, with a shared ad view below
 * the table. onCreateView picks one of two table builders by whether the first player has a
 * partner. buildScore gives one column per player and colours every column whose total equals the
 * best total from getWin. buildScorePrtner gives two team columns, each summing a player with that
 * player's partner. Both builders visit the players in turn from mStartIndex, wrapping modulo 4.
 * The static AdView is created once, moved into each new dialog, and detached and reloaded in
 * onDetach, which also tells the DialogFactoryInterface that the dialog has gone.
 */
package com.brateto.trix.dialogs;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.brateto.trix.R;
import com.brateto.trix.dialogs.interfaces.DialogFactoryInterface;
import com.brateto.trix.game.helper.Util;
import com.brateto.trix.game.levels.Level;
import com.brateto.trix.game.modal.Player;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ScoreFragment extends DialogFragment {
    
    /**
     * Indices 0 to 3 are read, by getWin directly and by the builders through modulo 4, so at
     * least four entries are needed.
     */
    Player mPlayers[];
    Button mCloseBtn;
    
    /**
     * Called from onDetach when the dialog goes away; it is null in a copy made with the empty
     * constructor, which is why onDetach checks it.
     */
    DialogFactoryInterface mDialogFactoryInterface;
    /**
     * Seat shown first; headers, rows and cells rotate from here modulo 4, so a negative value
     * would yield a negative array index.
     */
    int mStartIndex;
    /**
     * Static, so one ad view outlives each dialog and is reused by the next one; it is built once
     * in onCreateView.
     */
    static AdView mAdView;
    
    /**
     * The array is kept by reference, so scores are read when the view is built, not when the
     * dialog is constructed.
     */
    public ScoreFragment(Player[] players, int startIndex, DialogFactoryInterface dialogFactoryInterface) {
        mPlayers=players;
        mStartIndex=startIndex;
        mDialogFactoryInterface=dialogFactoryInterface;
    }

    /**
     * For the fragment manager, which re-creates a shown dialog with this constructor after its
     * activity was re-created. Such a copy has no players and closes itself.
     */
    public ScoreFragment() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDetach() {
       
        if(mDialogFactoryInterface!=null){
            mDialogFactoryInterface.onScoreDismissed();
        }
        // The shared ad view leaves this dialog's layout, which holds the activity.
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        // Starts a new ad load on the shared view each time a dialog closes, after the view has
        // been taken out of the old layout.
        requestAd();
        super.onDetach();
    }

    /**
     * Any exception from building the request or loading, including one from an mAdView not yet
     * created, is printed and swallowed, so ad problems never escape the lifecycle callbacks.
     */
    private void requestAd() {
        try{
            
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }catch(Exception ex){ex.printStackTrace();}
		
    }
    


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The re-created game screen deals a new game, so a re-created copy has no scores to show.
        if (mPlayers == null) {
            dismiss();
            return null;
        }
        // requestFeature must run before the window gets its content, and DialogFragment sets that
        // content from the view returned here, so this call comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragement_score, container, false);
        try{
           
            // Width is at index 0 and height at index 1, as used below; if this throws, the view
            // keeps its default minimum size.
            int [] dm=Util.screenSizeInPixel(getActivity());
            v.setMinimumWidth(dm[0]);
            v.setMinimumHeight(dm[1]); 
           
        }catch(Exception ex){ex.printStackTrace();}
        
        LinearLayout ll_main=(LinearLayout)v.findViewById(R.id.linearlayout_main);
        // The table kind is decided from player 0 alone; the partner builder then reads
        // getPartner() of the team seats without a null check.
        if(mPlayers[0].getPartner()==null){
            try{
                // An exception in either builder is printed, and the dialog still opens with
                // whatever rows were added before it.
                buildScore(ll_main,inflater,container);
            }catch(Exception ex){ex.printStackTrace();}
        }else{
            try{
                buildScorePrtner(ll_main,inflater,container);
            }catch(Exception ex){ex.printStackTrace();}
        }
        
        mCloseBtn=(Button)v.findViewById(R.id.button_close);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        try{

        	// Only the first dialog in the process creates the view; later dialogs take the
        	// existing one and its loaded ad.
        	if(mAdView==null){
	            // The application's context, since the view outlives this activity.
	            mAdView = new AdView(getActivity().getApplicationContext());
	            mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	            // The first load is requested right after creation, so an ad can be ready while
	            // this dialog is open.
	            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
	            
	            requestAd();

	        }else{

                // the shared ad view may still be attached to a previous dialog
                LinearLayout parent = (LinearLayout) mAdView.getParent();
                // removeAllViews clears every child of the old container, not only the ad view.
                if (parent != null) {
                    parent.removeAllViews();
                }
        	}
			
	        LinearLayout ll_ad=(LinearLayout)v.findViewById(R.id.linearlayout_ad);
	        // The view is added only after it has left any old parent, since a view that still has
	        // a parent cannot be added to another.
	        ll_ad.addView(mAdView);
          
        }catch(Exception ex){ex.printStackTrace();}
        return v;
    }
    /**
     * Returns the highest score among players 0 to 3, not a player, so several players can share
     * it. Example: scores 40, 75, 75 and 10 return 75, and both columns with 75 are then coloured.
     */
    private static int getWin(Player[] players){
        
        Player player=players[0];
        for(int i=1;i<4;i++){
            Player _player=players[i];
            if(_player.getScore()>player.getScore())
                player=_player;
        }
        return player.getScore();
        
    }
    
    private void buildScore(LinearLayout mainLL, LayoutInflater inflater, ViewGroup container ) throws Exception{
        
        View v = inflater.inflate(R.layout.dialog_score, container, false);
        mainLL.addView(v);
        TableLayout tableLayout = (TableLayout) v.findViewById(R.id.tableLayoutScore);
        tableLayout.setStretchAllColumns(true);
        // A weight sum of 5 matches one level-name column plus four player columns.
        tableLayout.setWeightSum(5);
        
        TextView player1TextView = (TextView) v.findViewById(R.id.textViewPlayer1);
        TextView player2TextView = (TextView) v.findViewById(R.id.textViewPlayer2);
        TextView player3TextView = (TextView) v.findViewById(R.id.textViewPlayer3);
        TextView player4TextView = (TextView) v.findViewById(R.id.textViewPlayer4);
        
        // Computed once, so every cell is compared against the same best total.
        int winnerScore=getWin(mPlayers);
        
        // The leading divider sits under the header, before any level rows.
        View divider=new View(getContext());
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.pixelToDp(getActivity(), 2)));
        divider.setBackgroundColor(Color.argb(50, 51, 51, 51));
        divider.setPadding(5, 1, 5, 1);
        tableLayout.addView(divider);
        
        // i counts header slots 0 to 3 while x walks the seats; with mStartIndex 2 the seats are
        // 2, 3, 0 and 1 for headers 1 to 4.
        for(int i=0,x=mStartIndex;x<mStartIndex+4;i++,x++){
            int idx=x%4;
            Player player=mPlayers[idx];            
            if(i==0){
                player1TextView.setText(player.getName());
                
            }else if(i==1){              
                player2TextView.setText(player.getName());
                
            }else if(i==2){              
                player3TextView.setText(player.getName());
                
            }else if(i==3){              
                player4TextView.setText(player.getName());
                
            }
            // Rows come from this player's own level list, so they are grouped by player, yet each
            // row shows every player's score for that level.
            for(Level level:player.getLevels()){
                TableRow tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
               
                String levelTxt = level.getName(getActivity());
                // build level column
                TextView textView = new TextView(getContext());
                textView.setTypeface(Typeface.DEFAULT,Typeface.BOLD_ITALIC);
                textView.setText(levelTxt);
                textView.setGravity(Gravity.RIGHT);
                textView.setTextColor(Color.BLACK);
                tableRow.addView(textView);
                
                // Uses the same rotation as the headers, so cell k of a row sits under header k.
                for(int j=mStartIndex;j<mStartIndex+4;j++){
                    int idx1=j%4;
                    Player _player=mPlayers[idx1];
                    textView = new TextView(getContext());
                    // The colour follows the player's total, not this level's score, so every cell
                    // in a leading player's column is green.
                    if(_player.getScore()==winnerScore){
                        textView.setTextColor(Color.argb(255, 0, 150, 0));
                    }else{
                        textView.setTextColor(Color.BLACK);
                    }
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(""+level.getPlayerLevelScore(_player));
                    tableRow.addView(textView);
                }
                
                // add table row
                tableLayout.addView(tableRow);
                
            }
            // A player with no levels adds no rows, and so no divider, which keeps lines from
            // doubling.
            if(player.getLevels().size()>0){
                divider = new View(getContext());
                divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.pixelToDp(getActivity(), 2)));
                divider.setBackgroundColor(Color.argb(50, 51, 51, 51));
                divider.setPadding(5, 1, 5, 1);
                tableLayout.addView(divider);
            }

        }
        // last row, total
        TableRow tableRow = new TableRow(getContext());
        tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.RIGHT);
        textView.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
        
        
        textView.setText(R.string.total);
        tableRow.addView(textView);
        
        // Totals use getScore, the same value getWin compared, so the green columns are exactly
        // those with the highest total.
        for(int j=mStartIndex;j<mStartIndex+4;j++){
            int idx1=j%4;
            Player _player=mPlayers[idx1];
            textView = new TextView(getContext());
            if(_player.getScore()==winnerScore){
                textView.setTextColor(Color.argb(255, 0, 150, 0));
            }else{
                textView.setTextColor(Color.BLACK);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setText(""+_player.getScore());
            tableRow.addView(textView);
        }
        
        // add table row
        tableLayout.addView(tableRow);
    }
    
    /**
     * Team table: the two teams are the player at mStartIndex and the player at the next seat,
     * each joined with its partner.
     */
    private void buildScorePrtner(LinearLayout mainLL, LayoutInflater inflater, ViewGroup container ) throws Exception{
        View v = inflater.inflate(R.layout.dialog_score_partner, container, false);
        mainLL.addView(v);
        
       
        TableLayout tableLayout = (TableLayout) v.findViewById(R.id.tableLayoutScore);
        tableLayout.setStretchAllColumns(true);
        tableLayout.setWeightSum(5);
        
        TextView player1TextView = (TextView) v.findViewById(R.id.textViewPlayer1);
        TextView player2TextView = (TextView) v.findViewById(R.id.textViewPlayer2);
        
        
        View divider=new View(getContext());
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.pixelToDp(getActivity(), 2)));
        divider.setBackgroundColor(Color.argb(50, 51, 51, 51));
        divider.setPadding(5, 1, 5, 1);
        tableLayout.addView(divider);
        
        for(int x=mStartIndex;x<mStartIndex+4;x++){
            int idx=x%4;
            Player player=mPlayers[idx];            
            // Headers are filled once, on the first pass; with mStartIndex 1, header 1 names seat
            // 1 and its partner, and header 2 names seat 2 and its partner.
            if(x==mStartIndex){
                player1TextView.setText(player.getName()+"+"+player.getPartner().getName());
                Player player2=mPlayers[(mStartIndex+1)%4];
                
                player2TextView.setText(player2.getName()+"+"+player2.getPartner().getName());
                
            }
            // Level rows still come from all four players' lists, grouped by player as in
            // buildScore.
            for(Level level:player.getLevels()){
                TableRow tableRow = new TableRow(getContext());
                tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
               
                String levelTxt = level.getName(getActivity());
                // build level column
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                textView.setText(levelTxt);
                textView.setGravity(Gravity.RIGHT);
                textView.setTextColor(Color.BLACK);
                textView.setTypeface(Typeface.DEFAULT,Typeface.BOLD_ITALIC);
                tableRow.addView(textView);
                
                // Only two cells, for the two team seats; with mStartIndex 3, j is 3 and 4, which
                // read seats 3 and 0.
                for(int j=mStartIndex;j<mStartIndex+2;j++){
                    int idx1=j%4;
                    Player _player=mPlayers[idx1];
                    textView = new TextView(getContext());
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize( TypedValue.COMPLEX_UNIT_SP,14);
                    textView.setGravity(Gravity.CENTER);
                    int levelScore=level.getPlayerLevelScore(_player);
                    // A team's level score is the seat's own score plus its partner's score for
                    // the same level; 20 and 5 show as 25.
                    levelScore+=level.getPlayerLevelScore(_player.getPartner());
                    textView.setText(""+levelScore);
                    tableRow.addView(textView);
                }
                
                // add table row
                tableLayout.addView(tableRow);
                
            }
            if(player.getLevels().size()>0){
                divider = new View(getContext());
                divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.pixelToDp(getActivity(), 2)));
                divider.setBackgroundColor(Color.argb(50, 51, 51, 51));
                divider.setPadding(5, 1, 5, 1);
                tableLayout.addView(divider);
            }

        }
        // last row, total
        TableRow tableRow = new TableRow(getContext());
        tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.RIGHT);
        textView.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
        
        textView.setText(R.string.total);
        tableRow.addView(textView);
        
        for(int j=mStartIndex;j<mStartIndex+2;j++){
            int idx1=j%4;
            Player _player=mPlayers[idx1];
            textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            textView.setTextColor(Color.BLACK);
            
            textView.setGravity(Gravity.CENTER);
            // The team total adds both members' getScore; no column is highlighted in this table.
            int total=_player.getScore()+_player.getPartner().getScore();
            textView.setText(""+total);
            tableRow.addView(textView);
        }
        
        // add table row
        tableLayout.addView(tableRow);
       
    }
}
