/*
 * Drives the hearing quiz through full ten-question runs with chosen totals and checks which
 * result text each total produces. `run` picks each answer so that the points add up exactly to
 * the requested score. The test then reuses one screen for every run, to show that each run starts
 * from zero.
 */
package cyrivex.de.learminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StummerHoerTestTest {

	/**
	 * Answers the ten questions for this score: a good answer (the first on questions 1-5, the
	 * second on 6-10) earns 2, the third answer 1, the other 0. Returns the result dialog's text.
	 */
	static String run(StummerHoerTest quiz, int score) {
		quiz.findViewById(R.id.button3_2).performClick();
		for (int question = 1; question <= 10; question++) {
			assertEquals(quiz.getString(R.string.frage) + " " + question,
					((TextView) quiz.findViewById(R.id.Text14_1)).getText().toString());
			// The good answer is the first radio button on questions 1 to 5 and the second on 6 to
			// 10.
			int good = question <= 5 ? R.id.radio0 : R.id.radio1;
			int bad = question <= 5 ? R.id.radio1 : R.id.radio0;
			// Answers are picked greedily: 2 points while at least 2 remain, then the third answer
			// once for an odd remainder, then 0. For 19 that is nine good answers and one third
			// answer. Totals above 20 cannot be spent in ten questions.
			int answer = score >= 2 ? good : score == 1 ? R.id.radio2 : bad;
			score -= answer == good ? 2 : answer == bad ? 0 : 1;
			quiz.findViewById(answer).performClick();
			quiz.findViewById(R.id.button3_2).performClick();
		}
		// After the tenth answer the result appears as the latest dialog, and its `text` view
		// holds the band.
		Dialog result = ShadowDialog.getLatestDialog();
		return ((TextView) result.findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void eachBandEdgeShowsItsResultAndTheQuizStartsAgain() throws Exception {
		StummerHoerTest quiz = (StummerHoerTest) LaermmachtkrankTest.open(R.id.button1_6);
		// Falling scores in one screen: points left over from a run would lift the next band.
		int[] scores = { 20, 19, 18, 16, 15, 9, 8, 0 };
		int[] bands = { R.string.testergebnis1, R.string.testergebnis1, R.string.testergebnis2, R.string.testergebnis2,
				R.string.testergebnis3, R.string.testergebnis3, R.string.testergebnis4, R.string.testergebnis4 };
		for (int k = 0; k < scores.length; k++) {
			assertEquals("score " + scores[k], quiz.getString(bands[k]), run(quiz, scores[k]));
			// After each result, the heading must be back to its starting text and back must be
			// visible, ready for a new run.
			assertEquals(quiz.getString(R.string.Text14_1), ((TextView) quiz.findViewById(R.id.Text14_1)).getText().toString());
			assertEquals(View.VISIBLE, quiz.findViewById(R.id.button3_1).getVisibility());
		}
		quiz.findViewById(R.id.button3_1).performClick();
		assertTrue(quiz.isFinishing());
		assertEquals(LaermmachtkrankTest.PAUSED, LaermmachtkrankTest.pause(quiz));
	}
}
