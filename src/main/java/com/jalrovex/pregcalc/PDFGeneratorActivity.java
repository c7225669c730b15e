/*
 * Turns the patient passed in the intent into an HTML report, prints it to a PDF file, shows that
 * file and lets the user share it. The work is asynchronous: loadReport fills asset templates and
 * loads them into an off-screen WebView; when the page finishes, generatePdf prints it, and the
 * print callback stores the file, shows it and enables sharing. The file's path is saved so a
 * recreated activity shows the same PDF instead of rebuilding it, and the file is deleted when the
 * user backs out.
 */
package com.jalrovex.pregcalc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.jalrovex.pregcalc.domain.Doctor;
import com.jalrovex.pregcalc.domain.EstimationType;
import com.jalrovex.pregcalc.domain.Patient;
import com.jalrovex.pregcalc.domain.Results;
import com.jalrovex.pregcalc.presenter.EstimationPresenter;

import common.files.android.storage.FileManager;
import common.utils.android.helpers.AssetReader;
import common.utils.android.helpers.StringUtils;
import pdf.print.PdfPrinter;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.List;
import java.util.regex.Matcher;

public class PDFGeneratorActivity extends AppCompatActivity
        implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener,
        View.OnClickListener {
    private static final String TAG = PDFGeneratorActivity.class.getSimpleName();
    PDFView pdfView;
    ProgressBar progressBar;
    Button share;
    private Patient patient;
    private File pdfFile;
    private WebView webView;
    /**
     * shareInProgress blocks repeated taps until the next onResume; shared records whether the
     * chooser was ever opened, for the leave event logged on back.
     */
    private boolean shareInProgress;
    private boolean shared;

    private void sharePdf() {
        // The authority is the package name plus ".provider", so it must match a FileProvider
        // declared under that authority whose paths cover the file.
        final Uri uri = FileProvider.getUriForFile(this,
                getPackageName() + ".provider",
                pdfFile);
        final Intent intentShareFile = new Intent();
        intentShareFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentShareFile.setAction(Intent.ACTION_SEND);
        intentShareFile.setType("application/pdf");

        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);

        final Intent chooser = Intent.createChooser(intentShareFile, "Share");
        // Read access is also granted explicitly to each package the chooser intent resolves to,
        // on top of the flag on the inner intent.
        final List<ResolveInfo> resInfoList =
                getPackageManager().queryIntentActivities(chooser, PackageManager.
                        MATCH_DEFAULT_ONLY);


        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        AnalyticsTracker.from(this).logShare();
        startActivity(chooser);
        // Set as soon as the chooser opens, even if the user then cancels it.
        shared = true;
    }

    /**
     * Reads four asset templates, fills one person row per patient field and, for each enabled
     * type, a group header plus four result rows, then puts these and the fixed texts into the
     * document's placeholders. On an IOException the error is logged and an empty string is
     * returned, so the WebView renders an empty page.
     */
    private String buildReportHtml() {
        try {
            String html = AssetReader.read(this, "template_doc.html");
            final String personTemplate = AssetReader.read(this, "template_person");
            final String groupTemplate = AssetReader.read(this, "template_result_header");
            final String rowTemplate = AssetReader.read(this, "template_result_row");
            final StringBuilder personTemplateFilled = new StringBuilder();

            personTemplateFilled.append(fillTemplate(personTemplate, R.string.surname, patient.surname));
            personTemplateFilled.append(fillTemplate(personTemplate, R.string.name, patient.name));
            personTemplateFilled.append(fillTemplate(personTemplate, R.string.patronymic_name, patient.patronymicName));

            if (patient.patientBirthDate != null) {
                // The birth date is moved to the device's time zone before whole years are
                // counted, so someone one day short of their 34th birthday is shown as 33.
                Period age = Period.between(
                        patient.patientBirthDate
                                .toInstant()
                                .atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
                personTemplateFilled.append(
                        fillTemplate(
                                personTemplate,
                                R.string.mother_birth_date,
                                getString(R.string.age,
                                        EstimationPresenter.dateFormat.format(
                                                patient.patientBirthDate),
                                        age.getYears())));
            }

            personTemplateFilled.append(fillTemplate(personTemplate, R.string.pregnancy_quantity,
                    String.valueOf(patient.pregnancyQuantity)));
            personTemplateFilled.append(fillTemplate(personTemplate, R.string.childbirth_quantity,
                    String.valueOf(patient.childbirthQuantity)));

            final SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(this);
            final StringBuilder groupTemplateFilled = new StringBuilder();
            // Uses the same preference keys and default as MainActivity, so the report covers the
            // types the form shows; each enabled type needs an entry in examinationResults, or
            // results is null below.
            for (final EstimationType estimationType : EstimationType.values()) {
                if (preferences.getBoolean(estimationType.name(), true)) {
                    Results results = patient.examinationResults.get(estimationType);
                    // The header template is a format string with one slot for the type's label,
                    // so any literal percent sign in it must be doubled.
                    groupTemplateFilled.append(String.format(groupTemplate,
                            getString(EstimationTypeLabels.getLabelResId(estimationType))));
                    groupTemplateFilled.append(
                            fillTemplate(rowTemplate,
                                    R.string.event_date,
                                    results.examinationDate));
                    groupTemplateFilled.append(
                            fillTemplate(rowTemplate,
                                    R.string.birth,
                                    results.dueDate));
                    groupTemplateFilled.append(
                            fillTemplate(rowTemplate,
                                    R.string.pregnancy_duration,
                                    results.gestationAge));
                    groupTemplateFilled.append(
                            fillTemplate(rowTemplate,
                                    R.string.maternity_leave,
                                    results.maternityLeave));
                }
            }

            final Doctor doctor = patient.doctor;
            // Null name parts become empty; with no doctor the name is empty.
            final String doctorName = doctor != null ? StringUtils.nullToEmpty(doctor.surname) + " " +
                    StringUtils.nullToEmpty(doctor.name) + " " + StringUtils.nullToEmpty(doctor.patronymicName) : "";
            // replaceFirst takes a regex, so the braces are escaped, and each placeholder is
            // filled once. Typed text is quoted, so a $ or a backslash in it is copied as it is.
            html = html.replaceFirst("\\{person\\}", Matcher.quoteReplacement(personTemplateFilled.toString()))
                    .replaceFirst("\\{results\\}", Matcher.quoteReplacement(groupTemplateFilled.toString()));

            // A doctor whose parts are all empty gives two spaces, which trim to nothing, so the
            // doctor placeholder is removed.
            if (doctorName.trim().length() > 0) {
                html = html.replaceFirst("\\{doctor\\}", Matcher.quoteReplacement(
                        fillTemplate(personTemplate, R.string.doctor_pdf, doctorName)));
            } else {
                html = html.replaceFirst("\\{doctor\\}", "");
            }

            return html.replaceFirst("\\{disclaimer\\}", getString(R.string.disclaimer))
                    .replaceFirst("\\{about\\}", getString(R.string.about_us_text))
                    .replaceFirst("\\{results_title\\}", getString(R.string.birth_date))
                    .replaceFirst("\\{contact\\}", getString(R.string.contacts_email));

        } catch (final IOException e) {
            Log.d(TAG, "", e);
        }
        return "";
    }

    /**
     * Each call creates a new file; on failure only a log entry is written, so the progress bar
     * stays and sharing stays disabled.
     */
    private void generatePdf() {
        File file = FileManager.getInstance().createFile(this, "pdf", true);

        PdfPrinter.print(file, webView, new PdfPrinter.Callback() {
            @Override
            public void onSuccess(final File file) {
                Log.i(TAG, "Pdf generated: " + file.getAbsolutePath());
                pdfFile = file;
                showPdf(Uri.fromFile(file));
                share.setEnabled(true);
            }

            @Override
            public void onFailure(final Exception e) {
                Log.e(TAG, "Pdf generation failed", e);
            }
        });
    }

    private void loadReport() {
        // The WebView is never added to the layout; it only renders the HTML for printing.
        webView = new WebView(this);
        final String html = buildReportHtml();
        // The asset base URL lets relative links in the template resolve to bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset", html, "text/html", "UTF-8", null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                generatePdf();
            }
        });
        webView.requestFocus();
    }

    /**
     * Replaces the first {key} with the resource text and the first {value} with the value, which
     * is quoted so $ and backslashes are kept as typed; value must not be null.
     */
    private String fillTemplate(final String template, final int keyRes, final String value) {
        return template.replaceFirst("\\{key\\}", getString(keyRes))
                .replaceFirst("\\{value\\}", Matcher.quoteReplacement(value));
    }

    private void showPdf(final Uri fileUri) {
        final PDFView.Configurator configurator = pdfView.fromUri(fileUri);

        configurator
                .defaultPage(1)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();
    }

    /**
     * True only when a saved path exists and the file is still on disk; otherwise onCreate builds
     * the report again.
     */
    private boolean restorePdfFile(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return false;
        }

        final String path = savedInstanceState.getString("pdf_file");
        if (path == null) {
            return false;
        }

        final File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        pdfFile = file;
        return true;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Swaps the progress bar for the PDF once it has loaded.
     */
    @Override
    public void loadComplete(final int nbPages) {
        progressBar.setVisibility(View.INVISIBLE);
        pdfView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageError(final int page, final Throwable t) {
        // nothing to do here
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webiview);
        ButterKnife.bind(this);
        share.setOnClickListener(this);
        share.setEnabled(false);

        // Read before loadReport, which uses it to build the HTML.
        patient = IntentHelper.readPatient(getIntent());
        if (!restorePdfFile(savedInstanceState)) {
            loadReport();
        } else {
            showPdf(Uri.fromFile(pdfFile));
            share.setEnabled(true);
        }
    }

    /**
     * The PDF is deleted only when leaving by back; no other path in this class removes the file.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!shared) {
            AnalyticsTracker.from(this).logLeaveNoShare();
        }

        if (pdfFile != null) {
            pdfFile.delete();
        }
    }

    @Override
    public void onClick(final View v) {
        // Cleared in onResume, so after coming back from the chooser another tap shares again.
        if (!shareInProgress) {
            AnalyticsTracker.from(this).logClick("ButtonPdfShare");

            sharePdf();
            shareInProgress = true;
        }
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shareInProgress = false;
    }


    /**
     * The path is only saved once the PDF exists; recreation before that builds the report again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pdfFile != null) {
            outState.putString("pdf_file", pdfFile.getAbsolutePath());
        }
    }
}
