/*
 * Stand-in for the GPUImage 1.x renderer (jp.co.cyberagent.android.gpuimage), which no registry
 * serves and which draws with OpenGL: only the classes and members that the app calls, doing the
 * pixel work on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageNormalBlendFilter extends GPUImageTwoInputFilter {

    @Override
    int blend(int base, int overlay) {
        return overlay;
    }
}
