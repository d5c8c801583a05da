/*
 * Volume setting screen: a seek bar drives the music stream volume and shows the applied level,
 * while play and pause buttons control a bundled audio clip. During playback a Timer fires every
 * 500 ms on a background thread and hands off to Timer_Tick on the UI thread. The tick redraws the
 * picture with a red vertical line at the column matching playback progress. The flags timer and
 * pausing, the field lineX and the single myTimer are shared by the button handlers, the tick and
 * the lifecycle methods. Each path that stops tracking cancels myTimer, and a new Timer is made
 * whenever tracking resumes.
 */
package cyrivex.de.learminfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the dialog click listener with an empty method; no dialog is shown from this screen.
 */
public class Lautstaerke extends Activity implements DialogInterface.OnClickListener {
	
	private AdView adView;
 	int duration;
 	int currentpos; 
	Button button3_1;
 	Bitmap bMap;
 	ImageView image; 
 	TextView Text12_2;
 	int curVolume;
 	AudioManager audioManager;
	MediaPlayer mediaPlayer;
	/**
	 * Set while the clip is paused by the pause button; it makes that button resume instead of
	 * pause and lets the close button stop a paused player.
	 */
	boolean pausing = false;
	/**
	 * True while the line should follow playback; the tick resets the line once it is false.
	 */
	boolean timer = false;
	/**
	 * Column of the red line in picture pixels, from 0 up to the bitmap width.
	 */
	private int lineX = 0;
   	private Timer myTimer;
   	

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.lautstaerkeeinstellen);

        //  die Google Admob kopfzeile
 	    adView = (AdView) this.findViewById(R.id.adView);
 	    // Erzeuge den Anzeige-Request.
 	    AdRequest adRequest = new AdRequest.Builder().build();
 	    // Lade die Anzeige.
 	    adView.loadAd(adRequest);
 	    
 	    // Descriptor of the raw audio clip, kept final so the play listener can reuse it on every
 	    // play.
 	    final AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.lautstaerkeeinstellen);

 	    //image
 	    image = (ImageView) findViewById(R.id.view12_1);
 	    bMap =  BitmapFactory.decodeResource(getResources(),R.drawable.lautstaerkepicture);
 	    // Starts with the line at column 0 drawn over the picture.
 	    Bitmap lineBitmap = lineinBitmap(bMap, 0);
 	    image.setImageBitmap(overlay(bMap, lineBitmap));
 	    
 	    Text12_2 = (TextView) findViewById(R.id.Text12_2);
 	    
		audioManager =  (AudioManager) getSystemService(AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        SeekBar volControl = (SeekBar)findViewById(R.id.seek_bar);
        // The bar range matches the stream's volume steps, so a progress value is a volume index
        // directly.
        volControl.setMax(maxVolume);
        volControl.setProgress(curVolume);
        
        volControl.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                                // The volume is read back after setting it, so the label shows the
                                // level the system actually applied; the flag 0 shows no system
                                // volume UI.
                                curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                Text12_2.setText(String.format(getResources().getString(R.string.Text12_3))+"  "+ Integer.toString(curVolume));
                        }
                });

		Button buttonPlayAudio =(Button) findViewById(R.id.playaudioplayer);
		Button buttonPauseAudio =(Button) findViewById(R.id.pauseaudioplayer);
	 	getWindow().setFormat(PixelFormat.UNKNOWN);
		mediaPlayer = new MediaPlayer();

		buttonPlayAudio.setOnClickListener(new View.OnClickListener() {
		   
            public void onClick(View v) {
                pausing = false;
   	           // Resetting returns the player to idle. This is required before a new data source
   	           // can be set while it is playing, paused or done.
  		          mediaPlayer.reset();
  	           mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
  	           try {
                 mediaPlayer.setDataSource(afd.getFileDescriptor(),
                 afd.getStartOffset(), afd.getDeclaredLength());
                 // prepare must succeed before start and getDuration; a failure here is only
                 // printed, and the code below still runs.
                 mediaPlayer.prepare();
 	           } catch (IllegalArgumentException e) {
                 e.printStackTrace();
               } catch (IllegalStateException e) {
 	             e.printStackTrace();
               } catch (IOException e) {
 	             e.printStackTrace();
               }
   	           timer = true;
   	           duration = mediaPlayer.getDuration();
   	           // Tracking restarts from the left edge on each play.
   	           lineX = 0;
   	           mytimerOn();
   	           mediaPlayer.start();
            }
  	        });
		
		buttonPauseAudio.setOnClickListener(new View.OnClickListener() {
 		   
            public void onClick(View v) {
            	// The same button toggles between pausing and resuming. On resume the timer is
            	// restarted, because a cancelled Timer cannot be reused. Before play it does nothing.
            	if (pausing){
            		pausing = false;
            		timer = true;
            		mytimerOn();
            		mediaPlayer.start();
            	} else if (mediaPlayer.isPlaying()) {
            		timer = false;
            		pausing = true;
            		if (myTimer != null) {
            			myTimer.cancel();
            		}
            		mediaPlayer.pause();
            	}
             }
         });
		
 	    button3_1 = (Button) findViewById(R.id.button3_1);
 		button3_1.setOnClickListener(new View.OnClickListener() {
 	     public void onClick(View view) {
 	    	 // Playback, if any, stops and the timer is cancelled before closing, so no tick runs
 	    	 // after the screen is gone.
 	    	 if (mediaPlayer.isPlaying() || pausing) {
 	    		mediaPlayer.stop();
 	    	 }
 	    	 timer = false;
 	    	 if (myTimer != null) {
 	    		myTimer.cancel();
 	    	 }
 	    	 finish();
 	     }
});
		
 	}

   	/**
   	 * Fires at once and then every 500 ms on a background thread. A timer still running is
   	 * cancelled first.
   	 */
   	private void mytimerOn() {
		if (myTimer != null) {
			myTimer.cancel();
		}
		myTimer = new Timer();
   	   	myTimer.schedule(new TimerTask() {
          	@Override
           	public void run() {
          		TimerMethod();
          	}
   	   	}, 0, 500);
   	}

		   
	// Moves the red position line across the picture while the audio plays
	private Runnable Timer_Tick = new Runnable() {
    	 public void run() {
             // The guard checks the previous lineX: once it reaches five pixels from the right
             // edge, or timer is false, or duration is not positive (which would divide by zero),
             // the line returns to 0 and the timer stops.
             int w = bMap.getWidth();
    		 if (timer && lineX < w-5 && duration > 0){
               currentpos = mediaPlayer.getCurrentPosition();
               // Maps playback time to a column; for example, with a 400 px wide picture and a
               // 10000 ms clip, position 2500 ms gives 2500*400/10000 = 100.
               lineX = currentpos*w / duration;
    		 } else {
    		   lineX = 0;
    		   if (myTimer != null) {  
      			 myTimer.cancel();
    		   }
    		   timer = false;
    		 }
   		     // A fresh overlay is built from the untouched picture on each tick, so earlier lines
   		     // do not accumulate.
   		     Bitmap lineBitmap = lineinBitmap(bMap, lineX);
 	         image.setImageBitmap(overlay(bMap, lineBitmap));
    	 }
   	   };
     	   	
   	@Override 
	public void onClick (DialogInterface dialog, int which) {
     }
		
   	@Override
	protected void onPause()    {
       // Only the line updates stop here; the audio player is not paused.
       if (myTimer != null) {
          myTimer.cancel();
       }
       super.onPause();
     }

     @Override
     protected void onDestroy() {
         super.onDestroy();
         timer = false;
         if (myTimer != null) {
        	myTimer.cancel();
         }
         // Frees the player's resources; the timer is cancelled before this.
         mediaPlayer.release();
     }

     public void onTerminate() {
         // Repeats the flag and timer cleanup of onDestroy without releasing the player.
         super.onDestroy();
         timer = false;
         if (myTimer != null) {
           myTimer.cancel();
         }
     }

    /**
     * Returns a transparent ARGB_8888 bitmap of the source's size with a one-pixel red vertical
     * line at column x, or null when src is null.
     */
    private Bitmap lineinBitmap(Bitmap src, int x) {
    	Bitmap newb = null;
    	if (src == null) {
    		return null;
    	} else {
    		int width = src.getWidth();
    	    int height = src.getHeight();
            newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
    	    Canvas cv = new Canvas(newb);
    	    Paint paint = new Paint(); 
    	    paint.setStyle(Paint.Style.FILL);
    	    paint.setColor(Color.TRANSPARENT); 
    	    cv.drawPaint(paint); 
    	    paint.setStrokeWidth(1);
    	    paint.setStyle(Paint.Style.STROKE);
    	    paint.setColor(Color.RED);
    	    cv.drawLine(x, 0, x, height, paint);
            cv.drawBitmap(newb, 0, 0, null);
    	}
    	return newb;
    }

    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        // The result takes bmp1's size and format; bmp2 is drawn after bmp1 at the origin, so its
        // opaque pixels, here the red line, cover the picture.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }

    private void TimerMethod() {
		// Timer callbacks run off the UI thread, which may not touch views, so the tick is posted
		// to the UI thread.
		runOnUiThread(Timer_Tick);
    }

}
