// Stand-in for the entry point of a shrunk third-party text formatter that no registry serves: it
// attaches the formatter to the field.
package c.b.a.a;

import android.widget.EditText;

public final class a_2 {
    private a_2() {
    }

    public static void a(EditText editText, b_2 formatter) {
        editText.addTextChangedListener(formatter);
    }
}
