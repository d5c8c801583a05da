/*
 * Shows a web page whose address the starting intent passes as the CharSequence extra
 * "bStringwebv", below an ad banner, with a button that closes the screen.
 */
package cyrivex.de.learminfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class webview extends Activity implements  DialogInterface.OnClickListener  { 

	Button             button3_1 ;
    private WebView myWebView;
    
    private AdView adView; //ads
    
	public void onCreate(Bundle icicle){	    
		super.onCreate(icicle);
		setContentView(R.layout.webview1);
        myWebView = (WebView) findViewById(R.id.webview1);
        
		//ads
		adView =(AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    //ads		
		  
        button3_1 = (Button)findViewById(R.id.button3_1);
        button3_1.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {            		
						finish();
						onPause();
					} //onClick
				}// OnClickListener()
		);//button3_1.setOnClickListener
        
		// The intent must carry extras holding that key, because both the extras and the value are
		// dereferenced without a check; the value is turned into a String for WebView.loadUrl.
		Bundle extras = getIntent().getExtras(); 	  
		CharSequence url = extras.getCharSequence("bStringwebv");	  
        
        myWebView.loadUrl(url.toString());
	  
	}//onCreate	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {				
	}    
	@Override
	protected void onPause() {				
	super.onPause();
	}	
	
}
