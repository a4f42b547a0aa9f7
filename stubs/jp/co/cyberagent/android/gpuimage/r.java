// Stand-in for GPUImage's filter group, which chains the filters it is given.
package jp.co.cyberagent.android.gpuimage;

import java.util.List;

public class r extends l {
    public r(List<l> filters) {
    }
}
