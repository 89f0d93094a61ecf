/*
 * Wraps a title in a span that applies the given typeface to all of its characters.
 */
package tv.accedo.via.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

import tv.accedo.via.navigation.actionbar.CustomTypefaceSpan;

public class FontHelper {

    public static CharSequence getDecoratedTitle(String title, Typeface typeface) {
        SpannableString spannableString = new SpannableString(title);
        // Exclusive at both ends, so text later inserted at either edge stays unstyled.
        spannableString.setSpan(new CustomTypefaceSpan(typeface),
                0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
