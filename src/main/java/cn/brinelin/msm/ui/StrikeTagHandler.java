package cn.brinelin.msm.ui;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Adds strikethrough for <s> tags; other tags change nothing.
 */
class StrikeTagHandler implements Html.TagHandler {
    final HtmlTextField htmlTextField;
    /**
     * Output offset recorded at the latest opening <s>.
     */
    int strikeStart;

    StrikeTagHandler(HtmlTextField htmlTextField) {
        this.htmlTextField = htmlTextField;
        strikeStart = 0;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("s".equals(tag)) {
            if (opening) {
                strikeStart = output.length();
            } else {
                int stop = output.length();
                // The closing tag replaces the text since that offset with a copy that carries a
                // strikethrough span.
                String text = output.subSequence(strikeStart, stop).toString();
                SpannableString spanString = new SpannableString(text);
                StrikethroughSpan strikeSpan = new StrikethroughSpan();
                spanString.setSpan(strikeSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                output.replace(strikeStart, stop, spanString);
            }
        }
        System.out.println("opening:" + opening + ",tag:" + tag + ",output:" + output);
    }
}
