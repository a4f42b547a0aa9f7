// Stand-in for a GPUImage filter; it keeps its float setting.
package jp.co.cyberagent.android.gpuimage;

public class ae extends l {
    public float value;

    public void a(float value) {
        this.value = value;
    }
}
