// Stands in for Chromium's page loading and print renderer, which this host lacks: a load ends, as
// on a device, with onPageFinished of the WebViewClient set by then, on the main looper; the print
// adapter lays out one page and writes a minimal PDF holding the loaded page's text.
package com.jalrovex.pregcalc;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@Implements(WebView.class)
public class PrintingWebViewShadow extends ShadowWebView {
    /**
     * The real WebView behind this shadow, handed to onPageFinished as its view argument.
     */
    @RealObject private WebView view;

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The super call records the load, so getLastLoadDataWithBaseURL returns this HTML later;
        // both onWrite here and the tests' html helper read it.
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // The callback is posted rather than made directly, so the client is read when the message
        // runs. A client set after this call but before the main looper runs still gets
        // onPageFinished.
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            // baseUrl is reported as the finished page's URL; with no client set, the finished
            // load goes unreported.
            if (client != null) client.onPageFinished(view, baseUrl);
        });
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
        // The adapter answers at once and ignores the print attributes, the requested page ranges
        // and the cancellation signal.
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes old, PrintAttributes attrs, CancellationSignal cancel, LayoutResultCallback callback, Bundle extras) {
                // Exactly one page is declared. Passing true says the layout changed, so the print
                // framework goes on to request a write.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(name).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor out, CancellationSignal cancel, WriteResultCallback callback) {
                try {
                    // The whole PDF of the last loaded HTML goes to the descriptor. An IOException
                    // from the write is reported through onWriteFailed with its text.
                    new FileOutputStream(out.getFileDescriptor()).write(pdf(getLastLoadDataWithBaseURL().data));
                    // ALL_PAGES matches the single page declared in onLayout.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.toString());
                }
            }
        };
    }

    /** One A4 page, one Helvetica line per text line of the HTML (style and tags dropped). */
    private static byte[] pdf(String html) {
        // Begins the text object: font F1 at 9 points, 11-point leading, and a first line at x 36,
        // y 806. That is 36 points in from the top-left of the 842-point-high page.
        StringBuilder text = new StringBuilder("BT /F1 9 Tf 11 TL 36 806 Td");
        // Style blocks and td/th tags become spaces, so a table row stays on one line. Every other
        // tag becomes a break, and the split trims whitespace around breaks. For example,
        // "<tr><td>Name</td><td>Maria</td></tr>" yields an empty piece and "Name  Maria".
        for (String line : html.replaceAll("(?s)<style.*?</style>|</?t[dh][^>]*>", " ").replaceAll("<[^>]*>", "\n").split("\\s*\n\\s*")) {
            // Empty pieces are skipped. Characters outside printable ASCII become '?', and
            // backslashes and parentheses are escaped, so "Maria (2)" becomes "(Maria \(2\)) '".
            // The ' operator moves to the next line and then shows the string.
            if (!line.isEmpty()) text.append(" (").append(line.replaceAll("[^ -~]", "?").replaceAll("[\\\\()]", "\\\\$0")).append(") '");
        }
        text.append(" ET");
        // Objects are numbered 1 to 5 in array order: catalog, page tree, one A4 page of 595×842
        // points, content stream, Helvetica font. Every "n 0 R" reference depends on that order.
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 5 0 R>>>>/Contents 4 0 R>>",
                "<</Length " + text.length() + ">>stream\n" + text + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        // "0 6" covers the fixed free entry for object 0 plus the five objects. Each entry line is
        // 20 bytes long.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before the object is appended, so it points at the object's
            // first byte. Chars count as bytes because everything is ASCII.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must give the byte where "xref" begins, which is the length before the table
        // is appended.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        // Encoding as US_ASCII keeps one byte per char, so the recorded offsets stay correct.
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
