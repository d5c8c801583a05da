/*
 * Robolectric tests of the start screen, plus static helpers that the other test classes reuse.
 * `launch` asks the package manager for the MAIN/LAUNCHER activity and builds it fully. `press`
 * and `open` click a start-screen button and read, or start, the intent that it fired. `select`
 * fills a RoboMenu through the screen's own `onCreateOptionsMenu` and selects an item by title.
 * `pause` records which lifecycle callbacks fire. Every helper launches a fresh start screen, so
 * calls do not share a screen.
 */
package cyrivex.de.learminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import elmerix.tales.ElmerixAppList;

@RunWith(RobolectricTestRunner.class)
public class LaermmachtkrankTest {

	/**
	 * The order matters: `buttonsAndMenuItemsStartTheirScreens` expects the button at index k to
	 * open `screens[k]`, and `WebviewTest` relies on buttons 2 to 4 opening its first three pages.
	 */
	static final int[] BUTTONS = { R.id.button1_1, R.id.button1_2, R.id.button1_3, R.id.button1_4,
			R.id.button1_5, R.id.button1_6 };

	/** Starts the activity that the manifest names as MAIN/LAUNCHER, as a phone's launcher does. */
	public static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// `resolveActivity` returns null when no activity of the package declares MAIN/LAUNCHER,
		// so the next line would then fail with a NullPointerException.
		ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
		// Setting the class name gives the intent an explicit component, which `start` needs.
		main.setClassName(app, info.activityInfo.name);
		return start(main);
	}

	public static Activity start(Intent intent) throws Exception {
		// The intent must name a component, otherwise `getComponent()` is null; `asSubclass`
		// throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// `setup()` takes the activity through create, start, postCreate, resume and visible, so
		// views can be found and clicked straight away.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The intent of the screen that the start screen's button opens. */
	static Intent press(int button) throws Exception {
		Activity start = launch();
		start.findViewById(button).performClick();
		// The started intent is taken off the shadow's queue; it is null if the click started
		// nothing, and `open` would then fail inside `start`.
		return shadowOf(start).getNextStartedActivity();
	}

	/** The screen that the start screen's button opens, started. */
	static Activity open(int button) throws Exception {
		return start(press(button));
	}

	/** What the activity lifecycle callbacks hear when the system pauses a screen. */
	static final List<String> PAUSED = Arrays.asList("onActivityPrePaused", "onActivityPaused", "onActivityPostPaused");

	/** Pauses the screen as the system does, on Home or a call; returns what its lifecycle callbacks heard. */
	static List<String> pause(Activity screen) {
		List<String> heard = new ArrayList<>();
		// The dynamic proxy answers every ActivityLifecycleCallbacks method by recording its name
		// and returning null, which suits these void methods. It is registered only after the
		// screen is resumed, so only the pause is heard.
		screen.registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				ActivityLifecycleCallbacks.class.getClassLoader(), new Class<?>[] { ActivityLifecycleCallbacks.class },
				(proxy, method, args) -> {
					heard.add(method.getName());
					return null;
				}));
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
		return heard;
	}

	/** The start screen's options menu item with this title, selected; returns the start screen. */
	public static Activity select(String title) throws Exception {
		Activity start = launch();
		// RoboMenu stands in for the menu that the system would hand to the activity;
		// `onCreateOptionsMenu` fills it with the real items.
		RoboMenu menu = new RoboMenu(start);
		start.onCreateOptionsMenu(menu);
		for (int k = 0; k < menu.size(); k++) {
			MenuItem item = menu.getItem(k);
			// Titles are compared exactly, so a localised title has to be looked up from
			// resources, as `WebviewTest` does for Help.
			if (item.getTitle().toString().equals(title)) {
				start.onOptionsItemSelected(item);
				return start;
			}
		}
		// This is reached only when no item's title matches.
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void launcherShowsSixLabelledButtonsAndTheBanner() throws Exception {
		Activity start = launch();
		assertTrue(start instanceof Laermmachtkrank);
		for (int id : BUTTONS) {
			Button button = start.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertFalse(button.getText().toString().isEmpty());
		}
		assertNotNull(start.findViewById(R.id.adView));
	}

	@Test
	public void buttonsAndMenuItemsStartTheirScreens() throws Exception {
		// Buttons 2 to 4 all open the same web screen class; which page each one loads is checked
		// in `WebviewTest` through the intent's extra.
		Class<?>[] screens = { Lautstaerke.class, webview.class, webview.class, webview.class,
				SterioTest.class, StummerHoerTest.class };
		for (int k = 0; k < BUTTONS.length; k++) {
			assertEquals(screens[k].getName(), press(BUTTONS[k]).getComponent().getClassName());
		}
		String[] titles = { "APPS", "Eula", "Help" };
		Class<?>[] items = { ElmerixAppList.class, webview.class, webview.class };
		for (int k = 0; k < titles.length; k++) {
			// `select` returns the start screen, and that screen's next started intent is the one
			// its item fired.
			Intent next = shadowOf(select(titles[k])).getNextStartedActivity();
			assertEquals(items[k].getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void exitDialogNoAnswerClosesItAndTheAppStays() throws Exception {
		// Exit opens a confirmation dialog instead of closing at once.
		Activity start = select("Exit");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(start.getString(R.string.beendenapp), shadowOf(dialog).getTitle().toString());
		assertEquals(start.getString(R.string.exittext), shadowOf(dialog).getMessage().toString());
		assertEquals(start.getString(R.string.antwort1), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog button posts its dismissal to the main looper, so `isShowing` turns false
		// only after the looper runs.
		shadowOf(start.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Answering no must leave the start screen running.
		assertFalse(start.isFinishing());
	}
}
