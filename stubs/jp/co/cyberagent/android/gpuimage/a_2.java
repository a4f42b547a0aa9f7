// Stand-in for GPUImage's renderer, which needs a GPU: it renders an unchanged copy.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class a_2 {
    public a_2(Context context) {
    }

    public void a(l filter) {
    }

    public void a() {
    }

    public Bitmap a(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
