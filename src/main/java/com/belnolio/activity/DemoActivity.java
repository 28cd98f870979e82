/*
 * An empty plain Activity that adds nothing to the platform's behaviour.
 */
package com.belnolio.activity;

import android.app.Activity;

public class DemoActivity extends Activity {
}
