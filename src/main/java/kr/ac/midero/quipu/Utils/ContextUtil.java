/*
 * Stores the logged-in user's id, student number and name in one private preference file named
 * user, and reads the id back for any screen that needs it.
 */
package kr.ac.midero.quipu.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in user in the app's preferences, where the next screen and the next start of
 * the app find it.
 */
public class ContextUtil {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public static void setUserInfo(Context context, String id, String stdNum, String name) {
		// commit() writes before it returns, so a screen started right after login already reads
		// the new id.
		getPreferences(context).edit()
				.putString("USER_ID", id)
				.putString("STD_NUM", stdNum)
				.putString("NAME", name)
				.commit();
	}

	public static String getUSER_ID(Context context) {
		// Null when no user has been stored yet.
		return getPreferences(context).getString("USER_ID", null);
	}
}
