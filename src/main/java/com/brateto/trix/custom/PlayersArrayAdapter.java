/*
 * Renders a list of players from PlayerHelper as rows showing an icon, a name and one star image
 * per strength level. The star bitmap is decoded once in the constructor and shared by every row.
 * The context must be an Activity, because it is cast and its inflater is used.
 */
package com.brateto.trix.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateto.trix.R;
import com.brateto.trix.game.helper.PlayerHelper;
import com.brateto.trix.game.modal.Player;

public class PlayersArrayAdapter extends ArrayAdapter<Player> {

    Bitmap mStar;
    Activity mActivity;
    PlayerHelper mHelper;

    public PlayersArrayAdapter(Context context, int layout, PlayerHelper helper) {
        super(context, layout, helper.getPlayers());
        mHelper = helper;
        mActivity = (Activity) context;
        mStar = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.star);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read through the helper's list at each call rather than through getItem.
        Player item = mHelper.getPlayers().get(position);
        // A recycled row is reused, and only a new one is inflated.
        if (convertView == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.player_row, parent, false);
        }
        ImageView iconIV = (ImageView) convertView
                .findViewById(R.id.imageViewIcon);
        TextView nameTV = (TextView) convertView.findViewById(R.id.textViewName);
        LinearLayout starsLL = (LinearLayout) convertView
                .findViewById(R.id.linearLayoutStars);

        iconIV.setImageBitmap(item.getIcon());
        nameTV.setText(item.getName());
        // A recycled row still holds the previous player's stars. Without this call, they would
        // accumulate.
        starsLL.removeAllViews();

        // For example, a strong level of 3 adds three star views of 16×16 pixels each. A level of
        // zero or less adds none.
        for (int i = 0; i < item.getStrongLevel(); i++) {
            ImageView starIV = new ImageView(mActivity);
            starIV.setImageBitmap(mStar);
            starsLL.addView(starIV, new LinearLayout.LayoutParams(16, 16));
        }
        return (convertView);
    }

}
