/*
 * Base for mapping seek progress 0 to 100 linearly onto a filter's setting range, reached through
 * the FilterHolder it is built with.
 */
package sylevia.classes;

import jp.co.cyberagent.android.gpuimage.l;

public abstract class FilterAdjuster<T extends l> {
    private final FilterHolder filterHolder;

    public FilterAdjuster(FilterHolder filterHolder) {
        this.filterHolder = filterHolder;
    }

    @SuppressWarnings("unchecked")
    public T getFilter() {
        return (T) filterHolder.filter;
    }

    protected float range(int progress, float start, float end) {
        return start + (end - start) * progress / 100.0F;
    }

    protected int range(int progress, int start, int end) {
        // Integer division truncates: range(33, 0, 10) gives 330 / 100 = 3.
        return start + (end - start) * progress / 100;
    }

    public abstract void setProgress(int progress);
}
