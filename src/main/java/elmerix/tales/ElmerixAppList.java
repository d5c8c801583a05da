/*
 * Shows a scrollable list of 26 apps, each with an icon, a name and a description, plus a banner
 * ad above or around it. Tapping a row shows the name briefly, then opens a dialog whose positive
 * button opens that app's store page. EfficientAdapter's constructor loads all icons and fills the
 * static text and link arrays, and the row position indexes every one of them. onListItemClick
 * saves the tapped position in static state, and the dialog's button listener reads it later to
 * choose the link.
 */
package elmerix.tales;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Only the adapter constructor fills the static arrays below, so they hold nulls until onCreate
 * has built the adapter.
 */
public class ElmerixAppList extends ListActivity {
	
	
    /**
     * These names are read by the adapter for row labels and by onListItemClick for the toast. Its
     * length, not a separate count, fixes how many rows the list shows.
     */
    static final String[] appName = new String[26];
    /**
     * Row descriptions, at the same index as their name in appName.
     */
    static final String[] appBeschreibung = new String[26];
	
    /**
     * Store links are chosen by language resource. Index i in either array must belong to the app
     * at row i, because the dialog looks them up by the tapped row.
     */
    static final String[] link_app_de = new String[26];
    static final String[] link_app_en = new String[26];
    
    /**
     * Row last tapped, written by onListItemClick before the dialog opens and read later by the
     * positive button listener.
     */
    static int app_position = 1;
	
    /**
     * Kept in a field only after being found in the inflated layout. No other method in this class
     * uses it after onCreate.
     */
    private AdView adView;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		 // findViewById can only find the ad view after setContentView has inflated the layout, so
		 // this must come after the line above.
		 adView = (AdView) this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
		
		// Building the adapter here also fills the static name, description and link arrays. Row
		// clicks and the dialog read those arrays, so nothing reads them before this runs.
		setListAdapter(new EfficientAdapter(this));
		
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position is the row index, which matches the array index because the adapter returns
		// rows in array order.
		Toast.makeText(this, appName[position], Toast.LENGTH_SHORT).show();
		// The dialog's listeners run after this method returns, so the row is kept in a static
		// field for them to read.
		app_position = position;
		displayAboutDialog();
	}
	
	/**
	 * Static nested class, so it holds no reference to the activity. It gets what it needs from
	 * the Context passed to its constructor.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		/**
		 * One decoded bitmap per row, held for the adapter's lifetime so getView never decodes
		 * during scrolling.
		 */
		private Bitmap ICON[] = new Bitmap[26];
		

		
		/**
		 * Does all loading up front: 26 icons, 26 names and 26 descriptions from resources, then
		 * two link tables. Each array slot i is filled from the resource or literal with suffix
		 * i+1. For example, slot 0 gets sld1 and app_label1, so adding a row means filling a new
		 * slot in every array and raising every array size together.
		 */
		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// Each bitmap is decoded at full resource size on the calling thread, here the one
			// running onCreate.
			ICON[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld1);
			ICON[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld2);
			ICON[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld3);
			ICON[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld4);
			ICON[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld5);
			ICON[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld6);
			ICON[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld7);
			ICON[7] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld8);
			ICON[8] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld9);
			ICON[9] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld10);
			ICON[10] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld11);
			ICON[11] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld12);
			ICON[12] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld13);
			ICON[13] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld14);
			ICON[14] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld15);
			ICON[15] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld16);
			ICON[16] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld17);
			ICON[17] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld18);
			ICON[18] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld19);
			ICON[19] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld20);
			ICON[20] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld21);
			ICON[21] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld22);
			ICON[22] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld23);
			ICON[23] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld24);
			ICON[24] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld25);
			ICON[25] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sld26);
			
			 // Writes into the outer class's static array. A new adapter, such as one built when
			 // the activity is created again, overwrites these entries with strings from the
			 // current resources.
			 appName[0] = context.getResources().getString(R.string.app_label1);
			 appName[1] = context.getResources().getString(R.string.app_label2);
			 appName[2] = context.getResources().getString(R.string.app_label3);
			 appName[3] = context.getResources().getString(R.string.app_label4);
			 appName[4] = context.getResources().getString(R.string.app_label5);
			 appName[5] = context.getResources().getString(R.string.app_label6);
			 appName[6] = context.getResources().getString(R.string.app_label7);
			 appName[7] = context.getResources().getString(R.string.app_label8);
			 appName[8] = context.getResources().getString(R.string.app_label9);
			 appName[9] = context.getResources().getString(R.string.app_label10);
			 appName[10] = context.getResources().getString(R.string.app_label11);
			 appName[11] = context.getResources().getString(R.string.app_label12);
			 appName[12] = context.getResources().getString(R.string.app_label13);
			 appName[13] = context.getResources().getString(R.string.app_label14);
			 appName[14] = context.getResources().getString(R.string.app_label15);
			 appName[15] = context.getResources().getString(R.string.app_label16);
			 appName[16] = context.getResources().getString(R.string.app_label17);
			 appName[17] = context.getResources().getString(R.string.app_label18);			 			 			 			 			 			 
			 appName[18] = context.getResources().getString(R.string.app_label19);
			 appName[19] = context.getResources().getString(R.string.app_label20);
			 appName[20] = context.getResources().getString(R.string.app_label21);
			 appName[21] = context.getResources().getString(R.string.app_label22);
			 appName[22] = context.getResources().getString(R.string.app_label23);
			 appName[23] = context.getResources().getString(R.string.app_label24);
			 appName[24] = context.getResources().getString(R.string.app_label25);
			 appName[25] = context.getResources().getString(R.string.app_label26);
			
			 // Descriptions follow the same index mapping as the names above.
			 appBeschreibung[0] = context.getResources().getString(R.string.app_beschreibung1);
			 appBeschreibung[1] = context.getResources().getString(R.string.app_beschreibung2);
			 appBeschreibung[2] = context.getResources().getString(R.string.app_beschreibung3);
			 appBeschreibung[3] = context.getResources().getString(R.string.app_beschreibung4);
			 appBeschreibung[4] = context.getResources().getString(R.string.app_beschreibung5);
			 appBeschreibung[5] = context.getResources().getString(R.string.app_beschreibung6);
			 appBeschreibung[6] = context.getResources().getString(R.string.app_beschreibung7);
			 appBeschreibung[7] = context.getResources().getString(R.string.app_beschreibung8);
			 appBeschreibung[8] = context.getResources().getString(R.string.app_beschreibung9);
			 appBeschreibung[9] = context.getResources().getString(R.string.app_beschreibung10);
			 appBeschreibung[10] = context.getResources().getString(R.string.app_beschreibung11);
			 appBeschreibung[11] = context.getResources().getString(R.string.app_beschreibung12);
			 appBeschreibung[12] = context.getResources().getString(R.string.app_beschreibung13);
			 appBeschreibung[13] = context.getResources().getString(R.string.app_beschreibung14);
			 appBeschreibung[14] = context.getResources().getString(R.string.app_beschreibung15);
			 appBeschreibung[15] = context.getResources().getString(R.string.app_beschreibung16);
			 appBeschreibung[16] = context.getResources().getString(R.string.app_beschreibung17);
			 appBeschreibung[17] = context.getResources().getString(R.string.app_beschreibung18);			 			 			 			 			 			 
			 appBeschreibung[18] = context.getResources().getString(R.string.app_beschreibung19);
			 appBeschreibung[19] = context.getResources().getString(R.string.app_beschreibung20);
			 appBeschreibung[20] = context.getResources().getString(R.string.app_beschreibung21);
			 appBeschreibung[21] = context.getResources().getString(R.string.app_beschreibung22);
			 appBeschreibung[22] = context.getResources().getString(R.string.app_beschreibung23);
			 appBeschreibung[23] = context.getResources().getString(R.string.app_beschreibung24);
			 appBeschreibung[24] = context.getResources().getString(R.string.app_beschreibung25);
			 appBeschreibung[25] = context.getResources().getString(R.string.app_beschreibung26);
			
			 

			 
			 // Links used when the language string resource equals "de".
			 link_app_de[0] = "https://play.google.com/store/apps/details?id=de.android.sk.addmapdemo&hl=de";				 
			 link_app_de[1] = "https://play.google.com/store/apps/details?id=cyrivex.de.gospel&hl=de";
			 link_app_de[2] = "https://play.google.com/store/apps/details?id=com.SK.webcamS&hl=de";
			 link_app_de[3] = "https://play.google.com/store/apps/details?id=cyrivex.de.learminfo&hl=de";
			 link_app_de[4] = "https://play.google.com/store/apps/details?id=cyrivex.de.volumed";
			 link_app_de[5] = "https://play.google.com/store/apps/details?id=com.SK.timestamp";
			 link_app_de[6] = "https://play.google.com/store/apps/details?id=cyrivex.de.car.pro";
			 link_app_de[7] = "https://play.google.com/store/apps/details?id=cyrivex.de.birdmemory.pro.lite";
		     link_app_de[8] = "https://play.google.com/store/apps/details?id=cyrivex.de.birdmemory.pro";
			 link_app_de[9] = "https://play.google.com/store/apps/details?id=cyrivex.de.wifi.ftp";
		     link_app_de[10] = "https://play.google.com/store/apps/details?id=cyrivex.de.birdpuzzle";
		     link_app_de[11] = "https://play.google.com/store/apps/details?id=cyrivex.de.birdmemory";
		     link_app_de[12] = "https://play.google.com/store/apps/details?id=com.SK.birdsquiz";
			 link_app_de[13] = "https://play.google.com/store/apps/details?id=cyrivex.de.hearingen";
		     link_app_de[14] = "https://play.google.com/store/apps/details?id=cyrivex.de.hearingde";
		     link_app_de[15] = "https://play.google.com/store/apps/details?id=cyrivex.de.drawonimage";
			 link_app_de[16] = "https://play.google.com/store/apps/details?id=de.android.sk.addmap";
			 link_app_de[17] = "https://play.google.com/store/apps/details?id=de.android.sk44.pswm";
		     link_app_de[18] = "https://play.google.com/store/apps/details?id=com.SK.webcamLp";
			 link_app_de[19] = "https://play.google.com/store/apps/details?id=com.SK.webcamMp";
			 link_app_de[20] = "https://play.google.com/store/apps/details?id=com.SK.webcamM";        			 			 
			 link_app_de[21] = "https://play.google.com/store/apps/details?id=com.SK.webcamL";
	         link_app_de[22] = "https://play.google.com/store/apps/details?id=de.android.sk44.secproviders";
	         link_app_de[23] = "https://play.google.com/store/apps/details?id=de.android.sk.addmapdemo&hl=de";
	         link_app_de[24] = "https://play.google.com/store/apps/details?id=cyrivex.de.berlinpuzzle&hl=de";
	         link_app_de[25] = "https://play.google.com/store/apps/details?id=cyrivex.de.tongenerator&hl=de";
			 
			 // Links used for any other language value. Entries are paired index for index with
			 // link_app_de.
			 link_app_en[0] = "https://play.google.com/store/apps/details?id=de.android.sk.addmapdemo&hl=en";				 
			 link_app_en[1] = "https://play.google.com/store/apps/details?id=cyrivex.de.gospel&hl=de";
			 link_app_en[2] = "https://play.google.com/store/apps/details?id=com.SK.webcamS&hl=en";
			 link_app_en[3] = "https://play.google.com/store/apps/details?id=cyrivex.de.learminfo&hl=en";
			 link_app_en[4] = "https://play.google.com/store/apps/details?id=cyrivex.de.volumed";
			 link_app_en[5] = "https://play.google.com/store/apps/details?id=com.SK.timestamp";
			 link_app_en[6] = "https://play.google.com/store/apps/details?id=cyrivex.de.car.pro";
			 link_app_en[7] = "https://play.google.com/store/apps/details?id=cyrivex.de.birdmemory.pro.lite";
		     link_app_en[8] = "https://play.google.com/store/apps/details?id=cyrivex.de.birdmemory.pro";
			 link_app_en[9] = "https://play.google.com/store/apps/details?id=cyrivex.de.wifi.ftp";
		     link_app_en[10] = "https://play.google.com/store/apps/details?id=cyrivex.de.birdpuzzle";
		     link_app_en[11] = "https://play.google.com/store/apps/details?id=cyrivex.de.birdmemory";
		     link_app_en[12] = "https://play.google.com/store/apps/details?id=com.SK.birdsquiz";
			 link_app_en[13] = "https://play.google.com/store/apps/details?id=cyrivex.de.hearingen";
		     link_app_en[14] = "https://play.google.com/store/apps/details?id=cyrivex.de.hearingde";
		     link_app_en[15] = "https://play.google.com/store/apps/details?id=cyrivex.de.drawonimage";
			 link_app_en[16] = "https://play.google.com/store/apps/details?id=de.android.sk.addmap";
			 link_app_en[17] = "https://play.google.com/store/apps/details?id=de.android.sk44.pswm";
		     link_app_en[18] = "https://play.google.com/store/apps/details?id=com.SK.webcamLp";
			 link_app_en[19] = "https://play.google.com/store/apps/details?id=com.SK.webcamMp";
			 link_app_en[20] = "https://play.google.com/store/apps/details?id=com.SK.webcamM";        			 			 
			 link_app_en[21] = "https://play.google.com/store/apps/details?id=com.SK.webcamL";
	         link_app_en[22] = "https://play.google.com/store/apps/details?id=de.android.sk44.secproviders";
	         link_app_en[23] = "https://play.google.com/store/apps/details?id=de.android.sk.addmapdemo&hl=en";
	         link_app_en[24] = "https://play.google.com/store/apps/details?id=cyrivex.de.berlinpuzzle&hl=de";
	         link_app_en[25] = "https://play.google.com/store/apps/details?id=cyrivex.de.tongenerator&hl=en";
		}
	
		@Override
		public int getCount() {
			// Returns 26, the fixed size of appName. An icon, description or link slot left
			// unfilled would still be asked for by getView or the dialog.
			return appName.length;
		}

		@Override
		public Object getItem(int position) {
			// The item is simply its position boxed as an Integer, since all row data is looked up
			// by index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			// The row index doubles as the stable id passed to onListItemClick.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// A null convertView means there is no recycled row, so a new one is inflated.
			// Recycled rows reuse their cached child views and skip the findViewById calls.
			if(convertView == null){
				// Inflating with a null parent means the row's layout params from the XML root are
				// not applied against the list.
				convertView = mInflater.inflate(R.layout.list_item_icon_text, null);
				
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.app_name);
				holder.description = (TextView) convertView.findViewById(R.id.app_path);
				holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
				
				// The holder is stored on the row view so the else branch can get it back when
				// this view is recycled.
				convertView.setTag(holder);
			} else{
				// Recycled rows still show the previous row's content. The three setters below
				// therefore must run on every call, not only for new rows.
				holder = (ViewHolder) convertView.getTag();
			}
			// Binding all three fields by the same position keeps icon, name and description
			// aligned. For example, position 4 shows ICON[4], appName[4] and appBeschreibung[4].
			holder.name.setText(appName[position]);
			holder.description.setText(appBeschreibung[position]);
			holder.icon.setImageBitmap(ICON[position]);
			 
			return convertView;
			
		}
		
		/**
		 * Caches the three child views of one row layout, so the findViewById lookups happen only
		 * once per row view.
		 */
		static class ViewHolder {
			TextView name;
			TextView description;
			ImageView icon;
		}

	}// ende EfficientAdapter

	/**
	 * The title and message come from fixed string resources, so they are the same for every row.
	 * Only the link opened by the positive button depends on app_position.
	 */
	private void displayAboutDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.senior_about_title));
			builder.setMessage(getString(R.string.senior_about_desc));
			
			
			// The positive button opens the saved row's link. For example, after tapping the third
			// row app_position is 2: with language "de" it opens link_app_de[2], otherwise
			// link_app_en[2].
			builder.setPositiveButton(getString(R.string.luck_at), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                String link_url = "";	
                	
				// The language comes from a string resource, so the chosen table follows the
				// device locale's resource folder rather than a runtime setting. String.format
				// with no arguments leaves the text unchanged unless it holds format specifiers.
				if (String.format(getResources().getString(R.string.language)).equals("de")) {
					link_url = link_app_de[app_position];
				} else {
					link_url = link_app_en[app_position];
				}                	
                	
                // ACTION_VIEW with an https URI lets the system choose a handler, such as a
                // browser or store app. startActivity throws ActivityNotFoundException if no app
                // can handle it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
                ElmerixAppList.this.startActivity(browserIntent);
                // The dialog is closed after the new activity is started.
                dialog.cancel();
                    }
            });
            // The negative button only closes the dialog. app_position keeps its value until the
            // next row tap.
            builder.setNegativeButton(getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                    }
            });
			// show() builds and displays the dialog without blocking. The listeners above run
			// later, on button taps.
			builder.show();
		}	
	
}
