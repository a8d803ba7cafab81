// Replacement for the app-rating library, written from its callers: a dialog with a title, a
// description, five stars, the note of the chosen rating and an optional comment field. Its three
// buttons report to the activity it was created for, which implements RatingDialogListener.
package com.stepstone.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

public class AppRatingDialog {

    private final Activity activity;
    private final Builder builder;

    private AppRatingDialog(Activity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    /**
     * Unlike the library, which shows its dialog through a DialogFragment, this stub builds a
     * plain AlertDialog anew on each call, with the platform RatingBar in place of the library's
     * own star view.
     */
    public void show() {
        final RatingDialogListener listener = (RatingDialogListener) activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView description = new TextView(activity);
        description.setText(builder.description);
        layout.addView(description);

        final TextView note = new TextView(activity);
        final RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setProgressTintList(ColorStateList.valueOf(activity.getResources().getColor(builder.starColor)));
        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int index = (int) rating - 1;
                note.setText(index >= 0 && index < builder.notes.size() ? builder.notes.get(index) : "");
            }
        });
        stars.setRating(builder.defaultRating);
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(note);

        final EditText comment = new EditText(activity);
        if (builder.commentInputEnabled) {
            comment.setHint(builder.hint);
            comment.setBackgroundColor(activity.getResources().getColor(builder.commentBackgroundColor));
            layout.addView(comment);
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(builder.title != null ? builder.title : activity.getString(builder.titleRes))
                .setView(layout)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString());
                    }
                })
                .setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked();
                    }
                })
                .setNeutralButton(builder.neutralText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNeutralButtonClicked();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.show();
    }

    public static class Builder {

        private int positiveText;
        private int negativeText;
        private int neutralText;
        private List<String> notes;
        private int titleRes;
        private String title;
        private int description;
        private boolean commentInputEnabled;
        private int starColor;
        private int hint;
        private int commentBackgroundColor;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int defaultRating;

        public Builder setPositiveButtonText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeButtonText(int negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNeutralButtonText(int neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        public Builder setNoteDescriptions(List<String> notes) {
            this.notes = notes;
            return this;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(int description) {
            this.description = description;
            return this;
        }

        public Builder setCommentInputEnabled(boolean commentInputEnabled) {
            this.commentInputEnabled = commentInputEnabled;
            return this;
        }

        public Builder setStarColor(int starColor) {
            this.starColor = starColor;
            return this;
        }

        public Builder setHint(int hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCommentBackgroundColor(int commentBackgroundColor) {
            this.commentBackgroundColor = commentBackgroundColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDefaultRating(int defaultRating) {
            this.defaultRating = defaultRating;
            return this;
        }

        public AppRatingDialog create(Activity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
