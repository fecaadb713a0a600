/*
 * Html tag handler that turns s tags into strikethrough. An opening tag records the current output
 * length, and a closing tag spans from that offset to the new length. Only one start offset is
 * kept, so an inner s tag overwrites the outer one's start. Every tag, whether s or not, is
 * printed to standard output.
 */
package cn.brinelin.msm.ui;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

class StrikeTagHandler implements Html.TagHandler {
    final HtmlTextField htmlTextField;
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
                // The closing tag marks the text since that offset with a strikethrough span,
                // keeping the spans already on it.
                StrikethroughSpan strikeSpan = new StrikethroughSpan();
                // With exclusive-exclusive flags, text later inserted at either edge of the span
                // is not struck through.
                output.setSpan(strikeSpan, strikeStart, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        System.out.println("opening:" + opening + ",tag:" + tag + ",output:" + output);
    }
}
