/*
 * Runs a ten-question quiz with three radio answers per question, scores the answers and shows a
 * result dialog. Every step goes through the button3_2 handler. intfrage counts the question on
 * screen, and each press first scores the checked answer for that question. It then moves to the
 * next question or, after the tenth, shows the result and returns to the start screen. punkte
 * keeps the running score between presses and is cleared when a new run begins.
 */
package cyrivex.de.learminfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StummerHoerTest extends    Activity implements DialogInterface.OnClickListener  {

	private Button       button3_1,button3_2;
	private RadioButton  rb1,rb2,rb3;
	private TextView     heading,question;
	private RadioGroup   rg; 
	/**
	 * Number of the question on screen, 1 to 10, or 0 on the start screen.
	 */
	private int          intfrage = 0;
	/**
	 * Score of the current run; each question adds at most 3 points, since the first two options
	 * cannot both score on the same question.
	 */
	private int          punkte = 0;
    private AdView adView; //ads	
	
	public void onCreate(Bundle icicle){	    
		super.onCreate(icicle);
		setContentView(R.layout.stummertest);
		
		//ads
		adView =(AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    //ads
		
		heading = (TextView) findViewById(R.id.Text14_1);   
		question = (TextView) findViewById(R.id.frage);  
		button3_1 = (Button)findViewById(R.id.button3_1);
		button3_1.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {            		
						finish();            		
					} //onClick
				}// OnClickListener()
		);//button3_1.setOnClickListener
		
		
		rb1 = (RadioButton) findViewById(R.id.radio0);
		rb1.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {            		
			}			
		});
		rb2 = (RadioButton) findViewById(R.id.radio1);
		rb2.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {            		
			}			
		});
		rb3 = (RadioButton) findViewById(R.id.radio2);
		rb3.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {            		
			}			
		});

		rg = (RadioGroup) findViewById(R.id.radioGroup1);
		// The answers stay hidden until the first question is shown.
		rg.setVisibility(View.INVISIBLE);
		
		button3_2 = (Button)findViewById(R.id.button3_2);
		button3_2.setOnClickListener(
				
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {   
						//Antwort auswerten
						if (intfrage > 0) {
							if( rb1.isChecked() && intfrage <6 ) {
								punkte = punkte + 2; 
							}
							if( rb2.isChecked() && intfrage >5) {
								punkte = punkte + 2; 
							}
							if( rb3.isChecked()) {
								punkte = punkte + 1; 
							}
						}//end of if
						// On the first press of a run the score starts from zero, dropping the
						// previous run's total.
						if (intfrage == 0) {
							punkte = 0;							
						}
						intfrage = intfrage +1;						
						
						// Presses 1 to 10 show a question; the press after question 10 brings
						// intfrage to 11, which shows the result and resets to the start screen.
						if (intfrage <= 10) {
							
							// The back button is hidden while a run is under way.
							button3_1.setVisibility(View.INVISIBLE);							
							rg.setVisibility(View.VISIBLE);
							heading.setText(String.format(getResources().getString(R.string.frage)+" "+intfrage));
							
							if (intfrage == 1) {
								question.setText(String.format(getResources().getString(R.string.frage1)));
							}
							if (intfrage == 2) {
								question.setText(String.format(getResources().getString(R.string.frage2)));
							}
							if (intfrage == 3) {
								question.setText(String.format(getResources().getString(R.string.frage3)));
							}
							if (intfrage == 4) {
								question.setText(String.format(getResources().getString(R.string.frage4)));
							}
							if (intfrage == 5) {
								question.setText(String.format(getResources().getString(R.string.frage5)));
							}
							if (intfrage == 6) {
								question.setText(String.format(getResources().getString(R.string.frage6)));
							}
							if (intfrage == 7) {
								question.setText(String.format(getResources().getString(R.string.frage7)));
							}
							if (intfrage == 8) {
								question.setText(String.format(getResources().getString(R.string.frage8)));
							}
							if (intfrage == 9) {
								question.setText(String.format(getResources().getString(R.string.frage9)));
							}
							if (intfrage == 10) {
								question.setText(String.format(getResources().getString(R.string.frage10)));
							}
							
							button3_2.setText(String.format(getResources().getString(R.string.ButtonText3_2)));
					    } else {
					    	// Only the press that finishes question 10 arrives here, because
					    	// intfrage is reset to 0 below, so the dialog appears once per run.
					    	if (intfrage == 11) {
							   TestErgebnisDialog();
					    	}
                           rg.setVisibility(View.INVISIBLE);							
						   heading.setText(String.format(getResources().getString(R.string.Text14_1)));			
						   question.setText("");
						   button3_2.setText(String.format(getResources().getString(R.string.ButtonText14_2)));
						   // Back at 0, the next press starts a new run and clears punkte.
						   intfrage = 0;
						   button3_1.setVisibility(View.VISIBLE);						   
						   onPause();
					    }						
					} //onClick
				}// OnClickListener()
		);//button3_2.setOnClickListener		
		
	}//onCreate
	
	@Override
	public void onClick(DialogInterface dialog, int which) {				
	}    
	@Override
	protected void onPause() {				
	super.onPause();
	Log.d("TAG-StummerHoerTest", "Calling onPause()");   
	}
	void TestErgebnisDialog() {
    	//Ergebnis anzeigen
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.ergebnisdialog);
		dialog.setTitle(String.format(getResources().getString(R.string.testergebnis)));
		TextView text = (TextView) dialog.findViewById(R.id.text);
		// Score bands: 19 or more gives the first text, 16 to 18 the second, 9 to 15 the third,
		// and 8 or less the fourth; for example 17 points falls in the second band.
		if ( punkte > 18) {
			text.setText(String.format(getResources().getString(R.string.testergebnis1))); 
		} else if (punkte > 15) {
			text.setText(String.format(getResources().getString(R.string.testergebnis2))); 							    	
		} else if (punkte > 8) {
			text.setText(String.format(getResources().getString(R.string.testergebnis3))); 
		}	else {
			text.setText(String.format(getResources().getString(R.string.testergebnis4))); 
		}

		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageResource(R.drawable.icon);
		dialog.show();				
	}

}
