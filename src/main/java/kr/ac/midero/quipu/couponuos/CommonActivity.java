package kr.ac.midero.quipu.couponuos;

import android.app.Activity;

/**
 * The screen that the coupon screens extend.
 */
public class CommonActivity extends Activity {
}
