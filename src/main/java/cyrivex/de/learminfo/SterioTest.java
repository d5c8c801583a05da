/*
 * Plays a bundled stereo audio clip, German or English depending on the language string resource,
 * and draws a red vertical line across a picture to show how far playback has got. The play button
 * resets and prepares the MediaPlayer and starts a java.util.Timer. Every 500 ms the timer hands
 * Timer_Tick to the UI thread, which maps the player position to an x pixel and redraws the
 * picture with the line on top. The pause button toggles between pausing and resuming, and a seek
 * bar sets the music stream volume. The flags timer and pausing, the field lineX and the timer
 * object are shared by the button handlers, the tick and the lifecycle methods.
 */
package cyrivex.de.learminfo;

import android.app.Activity;
import android.content.Context;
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

public class SterioTest extends  Activity implements DialogInterface.OnClickListener{
	MediaPlayer mediaPlayer;
	private Timer myTimer;
	Button button3_1;
	AudioManager audioManager;
    TextView Text12_2;
    /**
     * duration is the clip length in milliseconds and the divisor for the line position;
     * currentpos is the last playback position read; curVolume is the stream volume read back
     * after each seek bar change.
     */
    int       duration, currentpos , curVolume;
    /**
     * pausing is true only between a pause press and the next resume or play; timer must be true
     * for a tick to move the line, and the tick clears it when it stops.
     */
    boolean   pausing = false, timer = false;
    /**
     * X pixel of the progress line, reset to 0 before each play and whenever the tick stops.
     */
    private   int lineX=0;
    Bitmap    bMap;
    ImageView image;
    private AdView adView; //ads	
	
	@Override
	public void onCreate(Bundle icicle){
		super.onCreate(icicle);
		setContentView(R.layout.links_rechts_beide);
		myTimer = new Timer();
		
		
		//ads
		adView =(AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    //ads
	    
	    final AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.left_right_both_12);
	    final AssetFileDescriptor afd_de = getResources().openRawResourceFd(R.raw.links_rechts_beide_12);
		image = (ImageView)findViewById(R.id.view12_1);
		bMap = BitmapFactory.decodeResource(getResources(),R.drawable.links_rechts_beide12);
		// Shows the picture with the line at x = 0 before anything plays.
		Bitmap lineBitmap = lineinBitmap(bMap, 0);
		image.setImageBitmap(overlay(bMap, lineBitmap));
		Text12_2 = (TextView) findViewById(R.id.Text12_2);
		
		//SeekBar
    	audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        SeekBar volControl = (SeekBar)findViewById(R.id.seek_bar);        
        // The seek bar range matches the music stream's volume steps, so its progress can go
        // straight to setStreamVolume.
        volControl.setMax(maxVolume);
        volControl.setProgress(curVolume);
        volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {					
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {					
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                // The volume is read back from the stream rather than taken from progress, so the
                // label shows the level the stream actually holds.
                curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Text12_2.setText(String.format(getResources().getString(R.string.Text12_3)) + "  " + Integer.toString(curVolume));	                   
			}      	
        });			    
		
		Button buttonPlayAudio = (Button)findViewById(R.id.playaudioplayer);
		Button buttonPauseAudio = (Button)findViewById(R.id.pauseaudioplayer);

		getWindow().setFormat(PixelFormat.UNKNOWN);
		mediaPlayer = new MediaPlayer();

		buttonPlayAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pausing = false;
				// setDataSource is only accepted after a reset, so a clip that is playing, paused or
				// done is reset before the source is set again.
				mediaPlayer.reset();	
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);	                  
				try {					 						
					// The string resource picks the clip: "de" gives the German one, any other
					// value the English one.
					if (String.format(getResources().getString(R.string.language)).equals("de")) {
						// language is german
						mediaPlayer.setDataSource(afd_de.getFileDescriptor(), afd_de.getStartOffset(),
							afd_de.getDeclaredLength());
					}	else {
						// language is english
						mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
							afd.getDeclaredLength());								
					}					
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();                        
				}catch (IllegalStateException e) {	
					e.printStackTrace();                        
				}catch (IOException e) {
					e.printStackTrace();
				}	 

				timer = true;                  
				// Read after prepare, so it holds the clip length that the tick divides by.
				duration = mediaPlayer.getDuration();

				// lineX must be below the right margin before the first tick, or that tick would
				// stop the timer at once.
				lineX=0;
				mytimerOn();   

				mediaPlayer.start();	
				
			}});

		buttonPauseAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The button toggles: the first press pauses and the next one resumes from the
				// same position. Before play it does nothing.
				if ( pausing ) {
					// Audio will be restarted	         
					pausing = false;
					timer = true; 
					mytimerOn();   

					mediaPlayer.start();

				} else if (mediaPlayer.isPlaying()) {
					// Audio will be stopped		            
					timer = false;
					pausing = true;                  
					// Cancelling freezes the line where it is; resuming goes through mytimerOn,
					// which builds a new Timer.
					if (myTimer != null) {					
						myTimer.cancel();
					}
					mediaPlayer.pause();
				}
			}});

		button3_1 = (Button)findViewById(R.id.button3_1);
		button3_1.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// A paused player is stopped too, so leaving always ends playback before
						// finish.
						if (mediaPlayer.isPlaying() || pausing) {
							mediaPlayer.stop();
						}
						timer = false;
						if (myTimer != null) {					
							myTimer.cancel();
						}
						finish();            		
					} //onClick
				}// OnClickListener()
		);//button3_1.setOnClickListener

	}//onCreate


	/**
	 * Fires at once and then every 500 ms on the Timer's own thread, not the UI thread. A timer
	 * still running is cancelled first.
	 */
	private void mytimerOn() {              
		if (myTimer != null) {
			myTimer.cancel();
		}
		// A java.util.Timer takes no new tasks once cancelled, so a fresh one is made for each
		// start.
		myTimer = new Timer();
		myTimer.schedule(new TimerTask() {          
			@Override
			public void run() {
				TimerMethod();
			}

		}, 0, 500);              
	}//timerOn


	@Override
	public void onClick(DialogInterface dialog, int which) {				
	}    
	@Override
	protected void onPause() {				
		// The line stops moving while the activity is not in front; the player itself is left as
		// it is.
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
		mediaPlayer.release();
	}   
	public void onTerminate() {				
		super.onDestroy();
		timer = false;
		if (myTimer != null) {					
			myTimer.cancel();
		}
		
	} 
	/**
	 * Returns a transparent ARGB_8888 bitmap the size of src with a one-pixel red vertical line at
	 * column x, or null when src is null; the transparent background lets overlay show the picture
	 * everywhere except on the line.
	 */
	private Bitmap lineinBitmap(Bitmap src, int x) {
		Bitmap newb = null; 
		if(src == null) {
			return newb; 
		} 
		int w = src.getWidth(); 
		int h = src.getHeight(); 
		newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newb); 
		Paint paint = new Paint(); 
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.TRANSPARENT); 
		cv.drawPaint(paint); 

		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE); 
		paint.setColor(Color.RED); 
		cv.drawLine(x, 0, x, h, paint);   
		cv.drawBitmap(newb, 0, 0, null); 
		return newb;
	}
	/**
	 * Copies bmp1 into a new bitmap of its own size and config, then draws bmp2 over it at the
	 * origin, so opaque pixels of bmp2 cover bmp1 and transparent ones let it through; neither
	 * input is changed.
	 */
	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		Bitmap bmOverlay = Bitmap.createBitmap
		(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp1, new Matrix(), null);
		canvas.drawBitmap(bmp2, 0, 0, null);
		return bmOverlay;
	}

	private Runnable Timer_Tick = new Runnable() {                
		public void run() {
			int w = bMap.getWidth();

			// The test uses lineX from the previous tick, so the line keeps moving until it comes
			// within 5 pixels of the right edge, timer is cleared, or duration is not positive.
			if (timer && lineX<(w-5) && duration >0) {
				currentpos = mediaPlayer.getCurrentPosition();    
				// Multiplying before dividing keeps the fraction: for a 400 pixel wide picture, a
				// 20000 ms clip and position 5000 ms, lineX = 5000*400/20000 = 100.
				lineX = currentpos*w/duration;
			} else {	//stop timer
				// Stopping puts the line back at the left edge and cancels the timer, and the
				// picture is then redrawn once more with the line at 0.
				lineX = 0;
				if (myTimer != null) {					
					myTimer.cancel();
				}
				timer = false;			    		

			}//end if
			Bitmap lineBitmap = lineinBitmap(bMap, lineX);
			image.setImageBitmap(overlay(bMap, lineBitmap));
		}//run
	};//Timer_Tick

	private void TimerMethod() {
		//This method is called directly by the timer
		//and runs in the same thread as the timer.

		//We call the method that will work with the UI
		//through the runOnUiThread method.
		runOnUiThread(Timer_Tick);
	}


}//publicclass
