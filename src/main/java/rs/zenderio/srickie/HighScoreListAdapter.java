/*
 * Lists HighScoreItem entries, showing each one as a HighScoreListItem inflated from the
 * high_score_list_item layout and numbered by its list position.
 */
package rs.zenderio.srickie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class HighScoreListAdapter extends ArrayAdapter {
    public HighScoreListAdapter(Context context, List<HighScoreItem> players) {
        super(context, R.layout.high_score_list_item, R.id.high_score_item_rang, players);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HighScoreItem highScore = (HighScoreItem) getItem(position);
        HighScoreListItem listItem;

        // A recycled view is reused only if it is a HighScoreListItem; any other recycled view is
        // returned unchanged and unfilled.
        if (convertView == null) {
            listItem = (HighScoreListItem) LayoutInflater.from(getContext())
                    .inflate(R.layout.high_score_list_item, parent, false);
        } else if (convertView instanceof HighScoreListItem) {
            listItem = (HighScoreListItem) convertView;
        } else {
            return convertView;
        }

        // The rank is position plus one, so the first row shows 1.
        listItem.init(highScore, position + 1);

        return listItem;
    }
}
