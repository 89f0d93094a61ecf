/*
 * Each call parses the text, renders it to an HTML fragment and wraps it in a page whose inline
 * CSS comes from the colour scheme. The parser and renderer are built once and shared by all
 * calls.
 */
package tv.accedo.via.util;

import android.graphics.Color;
import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import tv.accedo.via.configuration.color.ColorScheme;

/**
 * Renders Markdown text (CommonMark) as HTML in a web view, in the configured foreground colour
 * on a transparent background.
 */
public class MarkdownUtil {

    private static final Parser PARSER = Parser.builder().build();
    private static final HtmlRenderer RENDERER = HtmlRenderer.builder().build();

    public static void showMarkDownText(String markdown, WebView webView) {
        // A null text renders as an empty body.
        String body = RENDERER.render(PARSER.parse(markdown == null ? "" : markdown));
        int color = ColorScheme.getForegroundColor();
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFFFF8800 prints as FF8800, the six hex
        // digits CSS expects.
        String css = String.format("body{color:#%06X;font-family:sans-serif;}a{color:#%06X;}",
                color & 0xFFFFFF, ColorScheme.getHighlightColor() & 0xFFFFFF);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadDataWithBaseURL(null, "<html><head><meta charset=\"utf-8\"><style>" + css
                + "</style></head><body>" + body + "</body></html>", "text/html", "UTF-8", null);
    }
}
