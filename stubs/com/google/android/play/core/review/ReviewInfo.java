// Stand-in for Play Core (com.google.android.play.core, not served here): a review flow's ticket; there is no Play Store here, so none
// is ever made.
package com.google.android.play.core.review;

public final class ReviewInfo {
    private ReviewInfo() {
    }
}
