/*
 * Checks the five web page screens reached from the start screen, first in English and then in
 * German. For each one, the intent's extra "bStringwebv" must name the asset URL for that page and
 * language. The started screen's WebView must load exactly that URL, the asset must exist and
 * contain an `<h1>`, and back must finish the screen.
 */
package cyrivex.de.learminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

	static final String ASSETS = "file:///android_asset/";

	/** The five page launchers of the start screen: three buttons and two menu items. */
	static Intent[] launchers() throws Exception {
		// The order of these intents must match the `pages` array in `pagesOpen`.
		return new Intent[] { LaermmachtkrankTest.press(R.id.button1_2), LaermmachtkrankTest.press(R.id.button1_3),
				LaermmachtkrankTest.press(R.id.button1_4),
				shadowOf(LaermmachtkrankTest.select("Eula")).getNextStartedActivity(),
				shadowOf(LaermmachtkrankTest.select(RuntimeEnvironment.getApplication().getString(R.string.help)))
						.getNextStartedActivity() };
	}

	static void pagesOpen(String language) throws Exception {
		String[] pages = { "webview1", "webview2", "webview3", "eula", "help" };
		Intent[] intents = launchers();
		for (int k = 0; k < pages.length; k++) {
			// For example, the third page in German is `webview3_de.html`.
			String asset = pages[k] + "_" + language + ".html";
			assertEquals(ASSETS + asset, intents[k].getExtras().getCharSequence("bStringwebv").toString());
			Activity screen = LaermmachtkrankTest.start(intents[k]);
			WebView page = screen.findViewById(R.id.webview1);
			assertEquals(ASSETS + asset, shadowOf(page).getLastLoadedUrl());
			// `open` throws if the asset is missing, which fails the test.
			try (InputStream in = screen.getAssets().open(asset)) {
				assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>"));
			}
			screen.findViewById(R.id.button3_1).performClick();
			assertTrue(screen.isFinishing());
			assertEquals(LaermmachtkrankTest.PAUSED, LaermmachtkrankTest.pause(screen));
		}
	}

	@Test
	public void pagesOpenInEnglishAndGerman() throws Exception {
		pagesOpen("en");
		// Screens launched after this call use the German resources, so the same launchers must
		// point to the `_de` pages.
		RuntimeEnvironment.setQualifiers("de");
		pagesOpen("de");
	}
}
