/*
 * Pairs a filter with an adjuster chosen by its runtime type and forwards seek progress to it;
 * FilterAdjuster.getFilter reads the package-visible filter.
 */
package sylevia.classes;

import jp.co.cyberagent.android.gpuimage.ac;
import jp.co.cyberagent.android.gpuimage.ad;
import jp.co.cyberagent.android.gpuimage.ae;
import jp.co.cyberagent.android.gpuimage.ak;
import jp.co.cyberagent.android.gpuimage.l;

public class FilterHolder {
    final l filter;
    private final FilterAdjuster<?> adjuster;

    public FilterHolder(l filter) {
        this.filter = filter;
        // instanceof also matches subclasses, and a type matching none of these gets no adjuster,
        // so adjust then does nothing.
        adjuster = filter instanceof ak ? new DoubleRangeAdjuster(this)
                : filter instanceof ac ? new FloatHundredAdjuster(this)
                : filter instanceof ad ? new IntStepAdjuster(this)
                : filter instanceof ae ? new UnitRangeAdjuster(this) : null;
    }

    public void adjust(int progress) {
        if (adjuster != null) {
            adjuster.setProgress(progress);
        }
    }
}
