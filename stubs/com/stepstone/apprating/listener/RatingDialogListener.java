/* Replacement for the rating library's listener (no registry here serves it): the host activity implements it. */
package com.stepstone.apprating.listener;

public interface RatingDialogListener {

    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();
}
