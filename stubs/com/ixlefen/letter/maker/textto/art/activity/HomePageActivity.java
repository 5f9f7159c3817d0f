/*
 * Stand-in for the ad network's app-center page (the ad service is not rebuilt here): the home
 * menu opens it only while the app-center lists hold data, which nothing fills, so it is never
 * shown; it is an empty screen.
 */
package com.ixlefen.letter.maker.textto.art.activity;

import android.app.Activity;

public class HomePageActivity extends Activity {
}
