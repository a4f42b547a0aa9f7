/*
 * Adjuster for an ak filter: setProgress passes range(progress, 0, 2) to the filter's a method.
 */
package sylevia.classes;

import jp.co.cyberagent.android.gpuimage.ak;

class DoubleRangeAdjuster extends FilterAdjuster<ak> {
    DoubleRangeAdjuster(final FilterHolder f) {
        super(f);
        this.holder = f;
    }

    final FilterHolder holder;

    @Override
    public void setProgress(final int progress) {
        getFilter().a(range(progress, 0.0F, 2.0F));
    }
}
