/*
 * Adjuster for an ae filter: setProgress passes range(progress, 0, 1) to the filter's a method.
 */
package sylevia.classes;

import jp.co.cyberagent.android.gpuimage.ae;

class UnitRangeAdjuster extends FilterAdjuster<ae> {
    final FilterHolder holder;

    UnitRangeAdjuster(final FilterHolder f) {
        super(f);
        this.holder = f;
    }

    @Override
    public void setProgress(final int progress) {
        getFilter().a(range(progress, 0.0F, 1.0F));
    }
}
