/*
 * Groups stateless helpers: an input filter that restricts typed characters, a short vibration,
 * and checks of the active network's availability and type.
 */
package com.jalsadex.umsremote.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    public static InputFilter emojiFilter = new InputFilter() {
        // The class is negated, so the pattern matches any character that is not an ASCII letter,
        // a digit, a CJK unified ideograph, an underscore, an ASCII or full-width parenthesis, a
        // slash or a space.
        Pattern emoji = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_()（）/ ]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // One disallowed character rejects the whole inserted chunk, e.g. pasting "ab!"
            // inserts nothing at all rather than "ab".
            if (emojiMatcher.find()) {
                return "";
            }
            return source;
        }
    };

    public static void clickVibrate(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        if (null != vib) {
            // Vibrates for 300 ms; the app needs the VIBRATE permission.
            vib.vibrate(300);
        }
    }

    /**
     * Check if there is any connectivity
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.isAvailable());
    }

    /**
     * Check if there is any connectivity to a Wifi network
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Check if there is any connectivity to a mobile network
     */
    public static boolean isMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Get the network info
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no connectivity manager or no active network, and every check
        // above then returns false.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

}
