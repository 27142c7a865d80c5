package b.b.k;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The minified name of AlertDialog; a_2 is its Builder.
 */
public class k extends AlertDialog {

    protected k(Context context) {
        super(context);
    }

    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }

        public a_2 a(View view) {
            setView(view);
            return this;
        }

        public AlertDialog a() {
            return create();
        }
    }
}
