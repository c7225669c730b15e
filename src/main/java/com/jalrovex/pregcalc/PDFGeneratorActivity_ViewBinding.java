/*
 * Assigns PDFGeneratorActivity's PDF view, progress bar and share button from the given root by
 * id, throwing if a view is missing or of the wrong type; the progress bar uses the platform id
 * android.R.id.progress. Unbinding does nothing.
 */
package com.jalrovex.pregcalc;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

public class PDFGeneratorActivity_ViewBinding implements Unbinder {
    public PDFGeneratorActivity_ViewBinding(final PDFGeneratorActivity target, View source) {
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
