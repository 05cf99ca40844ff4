/*
 * One row of the high score list: after inflation it looks up its rank, name and score text views,
 * and init writes an entry into them.
 */
package rs.zenderio.srickie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TextView;

public class HighScoreListItem extends TableLayout {
    private TextView playerName;
    private TextView score;
    private TextView rang;

    public HighScoreListItem(Context context) {
        super(context);
    }

    public HighScoreListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        playerName = (TextView) findViewById(R.id.high_score_item_playername);
        score = (TextView) findViewById(R.id.high_score_item_score);
        rang = (TextView) findViewById(R.id.high_score_item_rang);
    }

    /**
     * Needs onFinishInflate to have run first; a row built with the plain constructor keeps null
     * text views, and init then throws NullPointerException.
     */
    public void init(HighScoreItem highScore, int scoreRang) {
        rang.setText(String.valueOf(scoreRang));
        playerName.setText(highScore.getPlayerName());
        score.setText(String.valueOf(highScore.getHighScore()));
    }
}
