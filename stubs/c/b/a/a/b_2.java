// Stand-in for a shrunk third-party text formatter that no registry serves. No layout asks for it,
// so it is a text watcher that leaves the text as it is.
package c.b.a.a;

import android.text.Editable;
import android.text.TextWatcher;

public class b_2 implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
