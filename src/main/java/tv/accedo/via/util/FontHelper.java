package tv.accedo.via.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

import tv.accedo.via.navigation.actionbar.CustomTypefaceSpan;

public class FontHelper {

    public static String getDecoratedTitle(String title, Typeface typeface) {
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new CustomTypefaceSpan(typeface),
                0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // toString keeps only the characters, so the returned value is the title text without the
        // span.
        return spannableString.toString();
    }

}
