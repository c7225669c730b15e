/*
 * Drives a WebView's PrintDocumentAdapter through its start, layout, write and finish steps to
 * produce a PDF. print gets the adapter and requests a layout, and the layout callback calls
 * write, which opens the file and asks for every page. Once the adapter exists, each path ends in
 * finish, which calls onFinish, closes any descriptor and then reports to the Callback. The steps
 * run in that order because each one starts from the previous step's callback.
 */
package pdf.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;

/**
 * Prints the page that a WebView has loaded into a PDF file through the WebView's own print
 * adapter, as one A4 document without margins.
 */
public final class PdfPrinter {

    public interface Callback {
        void onSuccess(File file);

        void onFailure(Exception e);
    }

    private PdfPrinter() {
    }

    /**
     * Lays the page out, then writes it into the file. The result goes to the callback, possibly
     * later: no adapter, a failed layout or write and an I/O error reach onFailure, never the
     * caller.
     */
    public static void print(final File file, final WebView webView, final Callback callback) {
        // The file's name doubles as the print job's document name.
        final PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(file.getName());
        if (adapter == null) {
            callback.onFailure(new IllegalStateException("The WebView gave no print adapter"));
            return;
        }

        final PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        adapter.onStart();
        // Null old attributes mark this as the first layout; the result arrives through the
        // callback, which may run after print has returned.
        adapter.onLayout(null, attributes, new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        // Writing starts only once layout is done, since onWrite works on the
                        // laid-out document.
                        write(file, adapter, callback);
                    }

                    @Override
                    public void onLayoutFailed(CharSequence error) {
                        // No descriptor exists yet at this point, so finish has nothing to close.
                        finish(file, adapter, null, callback, new IOException("Layout failed: " + error));
                    }
                }, null);
    }

    private static void write(final File file, final PrintDocumentAdapter adapter,
                              final Callback callback) {
        final ParcelFileDescriptor descriptor;
        try {
            // CREATE makes the file if needed, and TRUNCATE drops any earlier content so no old
            // bytes trail the new PDF.
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (IOException e) {
            // A failure to open still goes through finish, so the adapter receives onFinish after
            // its onStart.
            finish(file, adapter, null, callback, e);
            return;
        }

        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        // A null error makes finish report success.
                        finish(file, adapter, descriptor, callback, null);
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        finish(file, adapter, descriptor, callback, new IOException("Write failed: " + error));
                    }
                });
    }

    /**
     * Ends the adapter and closes the descriptor before the callback hears the result.
     */
    private static void finish(File file, PrintDocumentAdapter adapter,
                               ParcelFileDescriptor descriptor, Callback callback, Exception error) {
        // onFinish pairs with the onStart in print and runs on every path that reaches here.
        adapter.onFinish();
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                // An earlier failure wins over a close failure, and a close failure alone turns
                // success into onFailure, so a file whose descriptor failed to close is never
                // reported as written.
                error = error != null ? error : e;
            }
        }

        if (error == null) {
            callback.onSuccess(file);
        } else {
            callback.onFailure(error);
        }
    }
}
