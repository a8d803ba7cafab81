// Replacement for the spots-dialog library: a wait dialog with a progress indicator and a message.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SpotsDialog {

    public static class Builder {

        private Context context;
        private int message;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The library animates a row of spots beside the message; this stub shows a standard
         * ProgressBar instead.
         */
        public AlertDialog build() {
            LinearLayout layout = new LinearLayout(context);
            layout.addView(new ProgressBar(context));
            TextView messageView = new TextView(context);
            messageView.setText(message);
            layout.addView(messageView);
            return new AlertDialog.Builder(context).setView(layout).setCancelable(cancelable).create();
        }
    }
}
