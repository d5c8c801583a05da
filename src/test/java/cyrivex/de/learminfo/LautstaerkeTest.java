/*
 * Tests the volume screen and the stereo test screen against ShadowMediaPlayer. Before each test,
 * every clip is declared to last CLIP_MS, and file-descriptor data sources are keyed by their
 * offset, so `clip` can build a DataSource that compares equal to the one the screen's player got.
 * `playPauseVolumeBack` drives play, pause, the seek bar and back, and reads the progress line
 * from the pixels of the shown bitmap. The main looper is advanced to move playback time, while
 * short real sleeps and re-idling wait for the screen's progress timer to redraw.
 */
package cyrivex.de.learminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * Native graphics mode makes bitmaps hold real drawn pixels, which `line` needs in order to find
 * the red column.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LautstaerkeTest {

	/**
	 * The tests move playback in quarters of this length, so each 1000 ms played should move the
	 * line a quarter of the bitmap's width.
	 */
	static final int CLIP_MS = 4000;

	/**
	 * The media info provider and descriptor transform are shadow-wide settings, so they are set
	 * again before every test.
	 */
	@Before
	public void decoder() {
		// A device's decoder reads the clip's length; the shadow player is told it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(CLIP_MS, 0));
		// A clip in the resource APK is known by its offset there.
		DataSource.setFileDescriptorTransform((fd, offset) -> Long.toString(offset));
	}

	/** The picture with its line, as the screen shows it. */
	static Bitmap shown(Activity screen) {
		// The casts assume the ImageView holds a BitmapDrawable; any other drawable throws
		// ClassCastException.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.view12_1)).getDrawable()).getBitmap();
	}

	/** The column of the red line in the picture that the screen shows; the 1 px line is drawn
	 *  blended on the two pixels beside its column's edge. */
	static int line(Activity screen) {
		Bitmap shown = shown(screen);
		int first = -1, last = -1;
		for (int x = 0; x < shown.getWidth(); x++) {
			// Only the middle row is scanned, so the line must cross it.
			int pixel = shown.getPixel(x, shown.getHeight() / 2);
			// A pixel counts as line when its red exceeds its green by more than 100: (255,0,0)
			// passes, while grey (200,200,200) and white do not.
			if (Color.red(pixel) - Color.green(pixel) > 100) {
				first = first < 0 ? x : first;
				last = x;
			}
		}
		// The result is the midpoint of the red run. Blended pixels at 99 and 100 give
		// (99+100+1)/2 = 100, and a line at column 0 gives (0+0+1)/2 = 0. If no pixel is red, the
		// result is -1.
		return first < 0 ? -1 : (first + last + 1) / 2;
	}

	/** Waits, bounded, for the progress timer's tick to draw the line at this column. */
	static void awaitLine(Activity screen, int column) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds, before the final assertion reports the
		// last column seen.
		for (int k = 0; k < 250 && line(screen) != column; k++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(column, line(screen));
	}

	/**
	 * Volume and stereo screens: play moves the line, pause toggles, the seek bar sets the volume,
	 * back closes; the player is driven only in states that it accepts, and a second play leaves
	 * no timer behind.
	 */
	static void playPauseVolumeBack(Activity screen, MediaPlayer player) throws Exception {
		// ASSERT makes the shadow player throw on any call that its current state does not allow,
		// so an invalid call sequence from the screen fails the test.
		shadowOf(player).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
		int width = shown(screen).getWidth();
		// Before any play, the line sits at column 0.
		assertEquals(0, line(screen));
		screen.findViewById(R.id.playaudioplayer).performClick();
		// The second play click checks that repeated play is accepted. If it left an extra timer
		// running, the paused check below would see the line move.
		screen.findViewById(R.id.playaudioplayer).performClick();
		assertTrue(player.isPlaying());
		// The shadow player counts the main looper's clock as playing time, so a quarter clip of
		// looper time should put the line at `width / 4`.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLIP_MS / 4));
		awaitLine(screen, width / 4);

		screen.findViewById(R.id.pauseaudioplayer).performClick();
		assertFalse(player.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLIP_MS / 4));
		// While paused, neither a quarter clip of looper time nor 600 ms of real time may move the
		// line.
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(width / 4, line(screen));

		// The same pause button resumes playback.
		screen.findViewById(R.id.pauseaudioplayer).performClick();
		assertTrue(player.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLIP_MS / 4));
		// Two quarters have now been played, so the line is expected at half the width.
		awaitLine(screen, width / 2);

		AudioManager audio = screen.getSystemService(AudioManager.class);
		// This is half the music stream's maximum: a maximum of 15 gives 7.
		int volume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
		((SeekBar) screen.findViewById(R.id.seek_bar)).setProgress(volume);
		// Setting the progress fires the seek bar's listener, which must set the music stream to
		// that value.
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The label is the Text12_3 string, two spaces, then the volume, for example "…  7".
		assertEquals(screen.getString(R.string.Text12_3) + "  " + volume,
				((TextView) screen.findViewById(R.id.Text12_2)).getText().toString());

		screen.findViewById(R.id.button3_1).performClick();
		// Back must stop the player before the screen finishes.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
		assertTrue(screen.isFinishing());
		assertEquals(LaermmachtkrankTest.PAUSED, LaermmachtkrankTest.pause(screen));
		// Destroying the screen must release the player, which the shadow reports as END.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	/** Pause and back pressed before any play drive the player only in states that it accepts. */
	static void pauseAndBackUnplayed(Activity screen, MediaPlayer player) {
		shadowOf(player).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
		// Pause and back before any play must not drive the player from its idle or prepared state
		// into an invalid call.
		screen.findViewById(R.id.pauseaudioplayer).performClick();
		screen.findViewById(R.id.button3_1).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * The source is built from the same `openRawResourceFd` values that a player would use. With
	 * the offset transform set up front, two DataSources are equal exactly when their clips start
	 * at the same offset.
	 */
	static DataSource clip(int raw) throws Exception {
		try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(raw)) {
			return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
		}
	}

	@Test
	public void volumeScreenPlaysPausesSetsVolumeAndCloses() throws Exception {
		Lautstaerke screen = (Lautstaerke) LaermmachtkrankTest.open(R.id.button1_1);
		playPauseVolumeBack(screen, screen.mediaPlayer);
		// The clip is checked after the run because the player keeps its data source through stop
		// and release.
		assertEquals(clip(R.raw.lautstaerkeeinstellen), shadowOf(screen.mediaPlayer).getDataSource());
		Lautstaerke unplayed = (Lautstaerke) LaermmachtkrankTest.open(R.id.button1_1);
		pauseAndBackUnplayed(unplayed, unplayed.mediaPlayer);
	}

	@Test
	public void stereoTestPlaysTheClipOfItsLanguage() throws Exception {
		SterioTest english = (SterioTest) LaermmachtkrankTest.open(R.id.button1_5);
		playPauseVolumeBack(english, english.mediaPlayer);
		assertEquals(clip(R.raw.left_right_both_12), shadowOf(english.mediaPlayer).getDataSource());

		// `setQualifiers` switches the locale for screens built from now on, so the next stereo
		// screen should choose the German clip.
		RuntimeEnvironment.setQualifiers("de");
		SterioTest german = (SterioTest) LaermmachtkrankTest.open(R.id.button1_5);
		german.findViewById(R.id.playaudioplayer).performClick();
		assertEquals(clip(R.raw.links_rechts_beide_12), shadowOf(german.mediaPlayer).getDataSource());
		// This guards the comparison above: the two clips must sit at different offsets, or it
		// would prove nothing.
		assertNotEquals(clip(R.raw.left_right_both_12), clip(R.raw.links_rechts_beide_12));
		// Back closes the German screen before a fresh, unplayed one is opened.
		german.findViewById(R.id.button3_1).performClick();
		SterioTest unplayed = (SterioTest) LaermmachtkrankTest.open(R.id.button1_5);
		pauseAndBackUnplayed(unplayed, unplayed.mediaPlayer);
	}
}
