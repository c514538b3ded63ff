// Stand-in for the +1 button (no Google+ here): a view that initialize() leaves as it is.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {

	public PlusOneButton(Context context) {
		super(context);
	}

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The url and request code are ignored, whereas the Play services button uses them for the
	 * page to +1 and the activity result.
	 */
	public void initialize(String url, int requestCode) {
	}
}
