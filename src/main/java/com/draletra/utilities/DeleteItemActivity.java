/*
 * An activity that finishes itself as soon as it is created, showing nothing.
 */
package com.draletra.utilities;

import android.app.Activity;
import android.os.Bundle;

public class DeleteItemActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
