/*
 * Adjuster for an ad filter: setProgress passes range(progress, 1, 50) to the filter's a method.
 */
package sylevia.classes;

import jp.co.cyberagent.android.gpuimage.ad;

class IntStepAdjuster extends FilterAdjuster<ad> {
    IntStepAdjuster(final FilterHolder f) {
        super(f);
        this.holder = f;
    }

    final FilterHolder holder;

    @Override
    public void setProgress(final int progress) {
        getFilter().a(range(progress, 1, 50));
    }
}
