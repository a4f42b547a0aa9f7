// Stand-in for the GPUImage filter the editor applies: a kind of ak.
package jp.co.cyberagent.android.gpuimage;

public class t extends ak {
}
