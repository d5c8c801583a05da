/*
 * Tests the app list screen opened by the start screen's APPS item. Every one of its 26 rows must
 * show a name, a path and an icon, and the name must match its English store link. Tapping a row
 * shows a toast and a confirmation dialog: yes opens the store link for the current language, and
 * no closes the dialog without starting anything.
 */
package elmerix.tales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cyrivex.de.learminfo.LaermmachtkrankTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ElmerixAppListTest {

	static ElmerixAppList open() throws Exception {
		return (ElmerixAppList) LaermmachtkrankTest.start(
				shadowOf(LaermmachtkrankTest.select("APPS")).getNextStartedActivity());
	}

	@Test
	public void listShowsEachAppNamedAfterItsStoreLink() throws Exception {
		ElmerixAppList list = open();
		ListView view = list.getListView();
		ListAdapter adapter = view.getAdapter();
		// The list must hold exactly 26 rows, one for each entry of `link_app_en` checked below.
		assertEquals(26, adapter.getCount());
		for (int row = 0; row < 26; row++) {
			View item = adapter.getView(row, null, view);
			String name = ((TextView) item.findViewById(R.id.app_name)).getText().toString();
			// Dots are dropped from the link and spaces from the name, both lowercased. A link
			// with `cyrivex.de.learminfo` becomes `cyrivexdelearminfo`, which contains `learminfo`
			// for the name "Learminfo".
			assertTrue(name, ElmerixAppList.link_app_en[row].replace(".", "").toLowerCase()
					.contains(name.replace(" ", "").toLowerCase()));
			assertFalse(((TextView) item.findViewById(R.id.app_path)).getText().toString().isEmpty());
			// Every row needs a bitmap icon; a non-bitmap drawable would throw ClassCastException
			// here.
			assertNotNull(((BitmapDrawable) ((ImageView) item.findViewById(R.id.app_icon)).getDrawable()).getBitmap());
		}
	}

	/** Taps row 3 (this app), answers yes and returns the link that it opens. */
	static String tapAndOpen() throws Exception {
		ElmerixAppList list = open();
		// Row 3 is this app, and the tap must first toast its name.
		shadowOf(list.getListView()).performItemClick(3);
		assertEquals("Learminfo", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.senior_about_title), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The yes button posts the dialog's dismissal to the main looper, so the looper must run
		// before `isShowing` turns false.
		shadowOf(list.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		Intent store = shadowOf(list).getNextStartedActivity();
		// The link is opened as a view intent, which the system hands to whatever handles the URL.
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		return store.getData().toString();
	}

	@Test
	public void yesOpensTheStoreLinkOfTheLanguage() throws Exception {
		// Only the trailing `hl` value changes with the locale.
		String link = "https://play.google.com/store/apps/details?id=cyrivex.de.learminfo&hl=";
		assertEquals(link + "en", tapAndOpen());
		// Screens built after this call use German resources, so the same tap must yield `hl=de`.
		RuntimeEnvironment.setQualifiers("de");
		assertEquals(link + "de", tapAndOpen());
	}

	@Test
	public void noClosesTheDialog() throws Exception {
		ElmerixAppList list = open();
		// Row 0 is used here; any row shows the same dialog.
		shadowOf(list.getListView()).performItemClick(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(list.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Null means no was answered without starting an activity.
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
