package com.rubbish.scanner.base;

import android.app.Activity;

/**
 * The junk scan screen, opened from the home page's disk card; its label is its title and its
 * content lies outside this code.
 */
public class RubbishCleanScanActivity extends Activity {
}
