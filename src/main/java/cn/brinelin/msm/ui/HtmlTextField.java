/*
 * Text widget that renders HTML-marked text in a TextView. setHtmlText parses the text with the
 * image loader and StrikeTagHandler when LayoutUtils.containsUnsafeChars returns true, and
 * otherwise shows it as plain text. In both cases linkifyText then replaces each URLSpan that has
 * a URL with a LinkClickSpan built from this widget and that URL. setLineLimit caps the visible
 * lines with an end ellipsis and records the cap for getLineLimit.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LayoutUtils;
import app.media.LayoutUtils;

public class HtmlTextField extends BaseViewWidget {
    private static final Pattern linkPattern;
    Drawable drawable;
    Bitmap image;
    Html.ImageGetter imageGetter;
    private int maxLines;
    private TextView textView;

    final Html.TagHandler tagHandler = new StrikeTagHandler(this);

    public HtmlTextField() {
        imageGetter = new HtmlImageLoader(HtmlTextField.this);
        // Integer.MAX_VALUE means no limit until setLineLimit stores a positive one.
        maxLines = 0x7fffffff;
    }

    public HtmlTextField(PageController pagecontroller) {
        super(pagecontroller);
        imageGetter = new HtmlImageLoader(HtmlTextField.this);
        maxLines = 0x7fffffff;
        initialize();
    }

    /**
     * True when the text holds at least one <a ...>...</a> element; only then are links made
     * tappable.
     */
    private boolean hasLink(String s) {
        return linkPattern.matcher(s).find();
    }

    private void initialize() {
    }

    private void linkifyText() {
        CharSequence charsequence = textView.getText();
        // Does nothing when the displayed text is not Spannable.
        if (charsequence instanceof Spannable) {
            int i = charsequence.length();
            URLSpan aurlspan[] = (URLSpan[]) ((Spannable) textView.getText()).getSpans(0, i, android.text.style.URLSpan.class);
            SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(charsequence);
            URLSpan aurlspan1[] = aurlspan;
            int j = aurlspan1.length;
            // The spans come from the text as it was before the loop. Each replacement keeps the
            // text length the same, so later span offsets stay valid.
            for (int k = 0; k < j; k++) {
                URLSpan urlspan = aurlspan1[k];
                LinkClickSpan clickablespan = new LinkClickSpan(this, urlspan.getURL());
                // Spans whose URL has no text keep their original URLSpan.
                if (StringUtils.hasText(urlspan.getURL())) {
                    int l = spannablestringbuilder.getSpanStart(urlspan);
                    int i1 = spannablestringbuilder.getSpanEnd(urlspan);
                    CharSequence charsequence1 = spannablestringbuilder.subSequence(l, i1);
                    SpannableStringBuilder spannablestringbuilder1 = new SpannableStringBuilder(charsequence1);
                    // The copied link text loses all its spans, so any styling inside the link is
                    // dropped and only the click span remains.
                    spannablestringbuilder1.clearSpans();
                    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join the span.
                    spannablestringbuilder1.setSpan(clickablespan, 0, spannablestringbuilder1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannablestringbuilder.removeSpan(urlspan);
                    spannablestringbuilder.delete(l, i1);
                    spannablestringbuilder.insert(l, spannablestringbuilder1);
                }
            }

            textView.setText(spannablestringbuilder);
        }
    }

    protected View createContentView() {
        textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        textView.setTextColor(-16777216);
        textView.setTextSize(16F);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    protected void applyContentStyle(StyleMap stylemap) {
        LayoutUtils.applyTextStyle(textView, stylemap);
        LayoutUtils.applyFontStyle(textView, stylemap);
        LayoutUtils.applyViewStyle((View) textView, stylemap);
    }

    public void setHtmlText(String s) {
        // Markup is parsed only when containsUnsafeChars is true; otherwise the raw string, tags
        // included, is shown.
        if (LayoutUtils.containsUnsafeChars(s)) {
            textView.setText(Html.fromHtml(s, imageGetter, tagHandler));
            if (hasLink(s)) {
                // Movement method, focus and clicks are turned on only for text with <a> tags, and
                // no later call turns them off.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setFocusable(true);
                textView.setClickable(true);
            }
        } else {
            textView.setText(s);
        }
        linkifyText();
    }

    public String buildLayout() {
        // Returns the displayed text as a String, with its spans dropped.
        return String.valueOf(textView.getText());
    }

    public void setLineLimit(String s) {
        // Empty, non-numeric, zero or negative input leaves the limit unchanged; a bad number is
        // only printed.
        if (StringUtils.isEmpty(s)) return;
        int i = 0;
        try {
            i = Integer.valueOf(s);
        } catch (NumberFormatException numberformatexception) {
            numberformatexception.printStackTrace();
        }
        if (i > 0) {
            // A limit of 1 uses single-line mode. For example, "3" shows at most three lines,
            // ending with an ellipsis.
            if (i == 1) textView.setSingleLine();
            else
                textView.setMaxLines(i);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            maxLines = i;
        }
    }

    public int getLineLimit() {
        return maxLines;
    }

    public void jsConstructor() {
        super.jsConstructor();
        initialize();
    }

    static {
        // Matches non-greedily across line breaks and ignores case, so "<A HREF='x'>go</a >"
        // counts as a link.
        linkPattern = Pattern.compile("<a[^>]*>.*?<\\/a\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }
}
