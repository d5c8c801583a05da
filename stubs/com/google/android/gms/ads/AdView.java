// Stand-in for the ad service's banner view: a plain empty view that loads and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/**
	 * The real AdView reads its size and ad unit from these XML attributes; here they only reach
	 * View, and the stub ignores them.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The stand-in reaches no ad server: the request is taken and nothing is shown. */
	public void loadAd(AdRequest request) {
	}
}
