// Stand-in for a GPUImage filter; it keeps its int setting.
package jp.co.cyberagent.android.gpuimage;

public class ad extends l {
    public int value;

    public void a(int value) {
        this.value = value;
    }
}
