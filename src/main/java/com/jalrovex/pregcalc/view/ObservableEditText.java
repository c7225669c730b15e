/*
 * Text field that tells a listener when its text reaches the maximum length or when delete is
 * pressed while it is empty. A TextWatcher added by every constructor compares the length with the
 * max length, which is read once by reflection from a LengthFilter and cached. An input-connection
 * wrapper turns single-character soft-keyboard deletions into DEL key events, so the empty check
 * runs for both soft and hardware deletes.
 */
package com.jalrovex.pregcalc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import c.b.a.a.a_2;
import c.b.a.a.b_2;

import com.jalrovex.pregcalc.R;
import com.jalrovex.pregcalc.Styleables;

import java.lang.reflect.Field;

public class ObservableEditText extends AppCompatEditText {
    private static final String TAG = ObservableEditText.class.getSimpleName();
    /**
     * Null until getMaxLength first runs, then -1 if no LengthFilter could be read. Nothing here
     * clears it, so the first result stays even if the filters change later.
     */
    private Integer cachedMaxLength;
    private Listener listener;

    public ObservableEditText(Context context) {
        super(context);
        addWatcher();
    }

    public ObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        addWatcher();
    }

    public ObservableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        addWatcher();
    }

    private void addWatcher() {
        addTextChangedListener(new MaxLengthWatcher());
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.FormattedEditText);
        // Defaults to 0 when textFormat is absent; only the value 1 leads to the a_2.a call below.
        int format = a.getInt(R.styleable.FormattedEditText_textFormat, 0);
        if (format == 1) {
            a_2.a(this, new b_2());
        }
        a.recycle();
    }

    private void notifyEmpty() {
        if (listener != null) {
            listener.onEmpty(this);
        }
    }

    private void notifyFull() {
        if (listener != null) {
            listener.onFull(this);
        }
    }

    /**
     * Fires onEmpty only if the text has no characters at the moment of the call.
     */
    private void notifyIfEmpty() {
        if (getEditableText().length() == 0) {
            notifyEmpty();
        }
    }

    public int getMaxLength() {
        if (cachedMaxLength != null) {
            return cachedMaxLength;
        }

        // Stored as -1 before the scan, so a missing filter or a failed lookup is cached too and
        // the reflection is not repeated.
        cachedMaxLength = -1;

        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                try {
                    // Reads the private mMax field of the platform LengthFilter. On failure the
                    // exception is logged and the value stays -1; if several LengthFilters exist,
                    // the last one read wins.
                    Field field = filter.getClass().getDeclaredField("mMax");
                    field.setAccessible(true);
                    if (field.isAccessible()) {
                        cachedMaxLength = field.getInt(filter);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Can't access field", e);
                }
            }
        }
        return cachedMaxLength;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the keyboard's connection so the deletions handled below can be intercepted.
        return new DeleteAwareConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEmpty(ObservableEditText view);

        void onFull(ObservableEditText view);
    }

    private class DeleteAwareConnection extends InputConnectionWrapper {
        public DeleteAwareConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        /**
         * A single backward delete checks for emptiness first and is then replayed as a DEL down
         * and up pair through sendKeyEvent, returning true only if both are accepted. With "5" in
         * the field, the check sees length 1 and does not notify, and the DEL then removes the
         * character. Other deletion spans pass to the wrapped connection unchanged.
         */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength == 1 && afterLength == 0) {
                notifyIfEmpty();
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // A DEL press on empty text notifies and returns false, so the key counts as
            // unhandled. Reached from deleteSurroundingText while empty, the listener gets onEmpty
            // twice and the UP event is not sent, because the && stops there.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (getEditableText().length() == 0) {
                    notifyIfEmpty();
                    return false;
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    private class MaxLengthWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable e) {
            // Fires onFull on every change while the length is at or above the limit. With max 2,
            // typing "1" and then "12" notifies once, at "12"; a limit of -1 never fires.
            if (getMaxLength() != -1 && e.length() >= getMaxLength()) {
                notifyFull();
            }
        }
    }
}
