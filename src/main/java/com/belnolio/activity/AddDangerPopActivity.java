/*
 * Runs AddDangerActivity's screen unchanged under a separate activity class.
 */
package com.belnolio.activity;

public class AddDangerPopActivity extends AddDangerActivity {

}
