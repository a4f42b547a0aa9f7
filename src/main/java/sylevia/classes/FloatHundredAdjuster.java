/*
 * Adjuster for an ac filter: setProgress passes range(progress, 1, 100) to the filter's a method.
 */
package sylevia.classes;

import jp.co.cyberagent.android.gpuimage.ac;

class FloatHundredAdjuster extends FilterAdjuster<ac> {
    FloatHundredAdjuster(final FilterHolder f) {
        super(f);
        this.holder = f;
    }

    final FilterHolder holder;

    @Override
    public void setProgress(final int progress) {
        getFilter().a(range(progress, 1.0F, 100.0F));
    }
}
