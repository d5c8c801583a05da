/*
 * Main menu screen: it loads a banner ad and wires six buttons that open the volume, stereo and
 * silent hearing test screens or one of three info pages. It also builds an options menu for the
 * app list, licence text, help and exit. Every info page, the licence and the help go through the
 * same webview activity. Each helper picks a German or English asset path by comparing the
 * language string resource with "de", stores it in the shared field str, and passes it as an
 * intent extra. Exit asks for confirmation in a dialog before ending the process.
 */
package cyrivex.de.learminfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import elmerix.tales.ElmerixAppList;

public class Laermmachtkrank extends Activity implements DialogInterface.OnClickListener  {

	/**
	 * Each ID is used both as item ID and as order in onCreateOptionsMenu, so the items appear as
	 * APPS, Eula, Help, Exit; the offsets from Menu.FIRST keep them distinct.
	 */
	private static final int MENU_ID_APPS        = Menu.FIRST;
	private static final int MENU_ID_EULA        = Menu.FIRST+1;
	private static final int MENU_ID_HELP        = Menu.FIRST+2;
	private static final int MENU_ID_EXIT        = Menu.FIRST+3;

	private AdView adView;
	Button button1_1, button1_2, button1_3, button1_4, button1_5, button1_6;
	/**
	 * Asset path of the last page opened; each page helper overwrites it just before building its
	 * intent, so its earlier value is never read.
	 */
	String str = "";
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.main);

        //  die Google Admob kopfzeile
 	    adView = (AdView) this.findViewById(R.id.adView);
 	    // Erzeuge den Anzeige-Request.
 	    AdRequest adRequest = new AdRequest.Builder().build();
 	    // Lade die Anzeige.
 	    adView.loadAd(adRequest);
 	    
 		// Button 1 opens the volume screen, buttons 2 to 4 open the three info pages, button 5 the
 		// stereo test and button 6 the silent hearing test; each listener only forwards to a
 		// helper that starts the activity.
 		button1_1 = (Button) findViewById(R.id.button1_1);
 		button1_1.setOnClickListener(new View.OnClickListener() {
 	     public void onClick(View view) {
 	    	Lautstaerke();
 	     }
 	    });

 		button1_2 = (Button) findViewById(R.id.button1_2);
 		button1_2.setOnClickListener(new View.OnClickListener() {
 	     public void onClick(View view) {
 	    	 webview1();
 	     }
 	    });

 		button1_3 = (Button) findViewById(R.id.button1_3);
 		button1_3.setOnClickListener(new View.OnClickListener() {
 	     public void onClick(View view) {
 	    	webview2();
 	     }
 	    });
 		
 		button1_4 = (Button) findViewById(R.id.button1_4);
 		button1_4.setOnClickListener(new View.OnClickListener() {
 	     public void onClick(View view) {
 	    	webview3();
 	     }
 	    });
 		
 		button1_5 = (Button) findViewById(R.id.button1_5);
 		button1_5.setOnClickListener(new View.OnClickListener() {
 	     public void onClick(View view) {
 	    	 SterioTest();
 	     }
 	    });
 		
 		button1_6 = (Button) findViewById(R.id.button1_6);
 		button1_6.setOnClickListener(new View.OnClickListener() {
 	     public void onClick(View view) {
 	    	 StummerHoerTest();
 	     }
 	    });

	}
    
	// ================================================
	
     @Override 
     public boolean onCreateOptionsMenu(Menu menu) {
    	 
    	 // Instead of menu.add(), always use menu.add(int,int,int,String)
    	 // and specify a distinct ID for each menu item.
    	 menu.add(Menu.NONE,MENU_ID_APPS,MENU_ID_APPS,"APPS").setIcon(android.R.drawable.ic_menu_help).
    	 setTitle(String.format(getResources().getString(R.string.elmerix_apps)));
    	 // The Eula title is fixed text, while the other titles come from string resources so they
    	 // follow the device language.
    	 menu.add(Menu.NONE,MENU_ID_EULA,MENU_ID_EULA,"Eula").setIcon(android.R.drawable.ic_menu_help).
    	 setTitle("Eula");
    	 menu.add(Menu.NONE,MENU_ID_HELP,MENU_ID_HELP,"Help").setIcon(android.R.drawable.ic_menu_help).
		 setTitle(String.format(getResources().getString(R.string.help)));
    	 menu.add(Menu.NONE,MENU_ID_EXIT,MENU_ID_EXIT,"Exit").setIcon(android.R.drawable.ic_menu_revert).
		 setTitle(String.format(getResources().getString(R.string.exit)));
    	 return super.onCreateOptionsMenu(menu);
     }
     
     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
       // Each case only starts a screen or dialog; afterwards the call still goes to the
       // superclass, whose return value is passed back for every item, handled or not.
       switch (item.getItemId()) {
       
              case MENU_ID_APPS: {
                   Intent i = new Intent(this, ElmerixAppList.class);
                   startActivity(i);
              }
              break;
              
              case MENU_ID_EULA: {
                   eula();
              }
              break; 
              
              case MENU_ID_HELP: {
                  helphtml();
              }
              break;
              
              case MENU_ID_EXIT: {
                ExitDialog();
              }
              break; 
       }
       return super.onOptionsItemSelected(item);
     }

	 /**
	  * Required by the implemented interface but empty; the exit dialog wires its own anonymous
	  * listeners instead.
	  */
	 @Override 
	 public void onClick (DialogInterface dialog, int which) {
}
	 
	public boolean webview1() {
 		Intent webv = new Intent(this, webview.class);
 	    // The language resource decides the page: "de" loads the German asset, any other value the
 	    // English one.
 	    if (String.format(getResources().getString(R.string.language)).equals("de")) {
            str="file:///android_asset/webview1_de.html";
 		} else {
 		    str="file:///android_asset/webview1_en.html";
 		}
 		Bundle bundle = new Bundle();
 		// The webview screen receives the chosen asset URL under the key bStringwebv; the licence
 		// and help helpers use the same key.
 		bundle.putCharSequence("bStringwebv", str);
 		webv.putExtras(bundle);
        startActivity(webv);
        return true;	    
	 }
	 
	public boolean webview2() {
	 		Intent webv = new Intent(this, webview.class);
	 	    if (String.format(getResources().getString(R.string.language)).equals("de")) {
               str="file:///android_asset/webview2_de.html";
	 		} else {
	 		    str="file:///android_asset/webview2_en.html";
	 		}
	 		Bundle bundle = new Bundle();
	 		bundle.putCharSequence("bStringwebv", str);
	 		webv.putExtras(bundle);
	        startActivity(webv);
	        return true;	    
		 }
	 
	public boolean webview3() {
	 		Intent webv = new Intent(this, webview.class);
	 	    if (String.format(getResources().getString(R.string.language)).equals("de")) {
                str="file:///android_asset/webview3_de.html";
	 		} else {
	 		    str="file:///android_asset/webview3_en.html";
	 		}
	 		Bundle bundle = new Bundle();
	 		bundle.putCharSequence("bStringwebv", str);
	 		webv.putExtras(bundle);
	        startActivity(webv);
	        return true;	    
		 }
	 
	/**
	 * Lautstaerke, SterioTest and StummerHoerTest start their screens without extras and always
	 * return true.
	 */
	public boolean Lautstaerke() {
	 		Intent ls = new Intent(this, Lautstaerke.class);
	        startActivity(ls);
	        return true;	    
		 }
	 

	public boolean SterioTest() {
 		Intent st = new Intent(this, SterioTest.class);
        startActivity(st);
        return true;	    
	 }
	 
	public boolean StummerHoerTest() {
 		Intent sht = new Intent(this, StummerHoerTest.class);
        startActivity(sht);
        return true;	    
	 }
	
	 @Override
	 protected void onPause()    {
	        super.onPause();
	 }
	 
	  // EULA
     public boolean eula() {
 		    // Same path as the page helpers above, with eula_de or eula_en as the asset.
 		    Intent webv = new Intent(this, webview.class);
 		    if (String.format(getResources().getString(R.string.language)).equals("de")) {
               str="file:///android_asset/eula_de.html";
 		    } else {
 		       str="file:///android_asset/eula_en.html";
 		    }
 		    Bundle bundle = new Bundle();
 		    bundle.putCharSequence("bStringwebv", str);
 		    webv.putExtras(bundle);
            startActivity(webv);
            return true;	    
     }
     
     public boolean helphtml() {
		    // Opens the help page the same way, choosing help_de or help_en.
		    Intent webv = new Intent(this, webview.class);
		    if (String.format(getResources().getString(R.string.language)).equals("de")) {
              str="file:///android_asset/help_de.html";
		    } else {
		       str="file:///android_asset/help_en.html";
		    }
		    Bundle bundle = new Bundle();
		    bundle.putCharSequence("bStringwebv", str);
		    webv.putExtras(bundle);
           startActivity(webv);
           return true;	    
    }
     
     private void ExitDialog() {
    	 // Builds the confirmation shown for the Exit menu item.
    	 AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
    	 // Not cancelable, so back or a touch outside does not dismiss it; the user must pick one
    	 // of the two answers.
    	 alt_bld.setMessage(String.format(getResources().getString(R.string.exittext)))
    	 .setCancelable(false)
    	 .setPositiveButton(String.format(getResources().getString(R.string.antwort1)), 
    	    new DialogInterface.OnClickListener() {
    	       public void onClick(DialogInterface dialog, int id) {      
    	          // Ends the whole process with status 1 rather than only finishing this activity.
    	          System.exit(1);
    	       }
    	 }).setNegativeButton(String.format(getResources().getString(R.string.antwort2)), 
    	    new DialogInterface.OnClickListener() {
    	       public void onClick(DialogInterface dialog, int id) { 
    	            // Closes the dialog and leaves the app running.
    	            dialog.cancel();
    	       }
         });
    	 AlertDialog alert = alt_bld.create();
    	 // Title for AlertDialog
    	 alert.setTitle(getResources().getString(R.string.beendenapp));
    	 // Icon for AlertDialog
    	 alert.setIcon(R.drawable.icon);
    	 alert.show();
    }
}
