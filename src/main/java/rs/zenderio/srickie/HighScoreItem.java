package rs.zenderio.srickie;

/**
 * One entry of the high-score list: the player's name and the score.
 */
public class HighScoreItem {
	private String playerName;
	private int highScore;

	public HighScoreItem(String playerName, int score) {
		this.playerName = playerName;
		this.highScore = score;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getHighScore() {
		return highScore;
	}

	public void setHighScore(int highScore) {
		this.highScore = highScore;
	}
}
