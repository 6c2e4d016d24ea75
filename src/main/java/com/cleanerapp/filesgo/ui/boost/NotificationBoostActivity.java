package com.cleanerapp.filesgo.ui.boost;

import android.app.Activity;

/**
 * The boost screen, opened from the home page's RAM card; its label is its title and its content
 * lies outside this code.
 */
public class NotificationBoostActivity extends Activity {
}
