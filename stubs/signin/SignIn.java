// Stand-in for the game sign-in service's leaderboard and achievements: scores and unlocked
// achievements are kept for the session and logged under the Android log tag "SignIn".
package signin;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class SignIn {

	private static final String TAG = "SignIn";

	private final Set<Integer> achievements = new HashSet<Integer>();
	private int bestScore;

	public void submitScore(int score) {
		bestScore = Math.max(bestScore, score);
		Log.i(TAG, "score " + score);
	}

	public int getBestScore() {
		return bestScore;
	}

	public void unlockAchievement(int achievementId) {
		if (achievements.add(achievementId))
			Log.i(TAG, "achievement " + achievementId);
	}
}
