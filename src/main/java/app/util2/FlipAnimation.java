/*
 * Animates a 3D turn of a view around its vertical axis from fromDegrees to toDegrees about a
 * pivot point, while moving it along the camera's depth axis. The camera is created in initialize,
 * which the Animation framework calls before any frame is applied, and each frame builds the
 * transformation matrix from it.
 */
package app.util2;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
    public Camera camera;
    public final float depth;
    public final float fromDegrees;
    public final float pivotX;
    public final float pivotY;
    public final boolean reverse;
    public final float toDegrees;

    public FlipAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        // Fixed depth in camera units; the z offset moves between 0 and this value over the
        // animation.
        this.depth = 310.0f;
        this.reverse = reverse;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        float from = this.fromDegrees;
        // Linear blend: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        float degrees = (this.toDegrees - from) * interpolatedTime + from;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();
        // save and restore around the changes keep the camera state the same between frames, since
        // each frame sets an absolute offset and angle.
        camera.save();
        boolean reverse = this.reverse;
        float depth = this.depth;
        // reverse moves the view away, from z 0 to 310; otherwise it starts at 310 and comes
        // forward to 0. At time 0.5 both give 155.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, (1.0f - interpolatedTime) * depth);
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // rotate about the pivot point instead of the origin
        float centerX = this.pivotX;
        float centerY = this.pivotY;
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }
}
