/*
 * Stand-in for the ad mediation SDK's view binder; the SDK itself is not part of this code. It
 * names the views of a root that an ad is bound into; built with j.a.
 */
package org.lorvaria.mediation.openapi;

import android.view.ViewGroup;

public class j {
    final ViewGroup root;
    final int title;
    final int summary;
    final int callToAction;
    final int icon;
    final int adChoice;
    final int media;

    private j(a builder) {
        root = builder.root;
        title = builder.title;
        summary = builder.summary;
        callToAction = builder.callToAction;
        icon = builder.icon;
        adChoice = builder.adChoice;
        media = builder.media;
    }

    public static class a {
        private final ViewGroup root;
        private int title;
        private int summary;
        private int callToAction;
        private int icon;
        private int adChoice;
        private int media;

        public a(ViewGroup root) {
            this.root = root;
        }

        public a a(int titleId) {
            title = titleId;
            return this;
        }

        public a b(int summaryId) {
            summary = summaryId;
            return this;
        }

        public a c(int callToActionId) {
            callToAction = callToActionId;
            return this;
        }

        public a d(int iconId) {
            icon = iconId;
            return this;
        }

        public a e(int adChoiceId) {
            adChoice = adChoiceId;
            return this;
        }

        public a f(int mediaId) {
            media = mediaId;
            return this;
        }

        public j a() {
            return new j(this);
        }
    }
}
