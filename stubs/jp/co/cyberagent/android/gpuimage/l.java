// Stand-in for GPUImage's filter base (obfuscated as l); the real filters run on a GPU.
package jp.co.cyberagent.android.gpuimage;

public class l {
}
