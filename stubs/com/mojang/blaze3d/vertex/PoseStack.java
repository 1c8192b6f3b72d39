// Stand-in for the game's PoseStack: a stack of transforms, reduced to a 2D scale per entry.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** The transforms applied to what is drawn; only scaling is kept. */
public class PoseStack {

    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(1.0f, 1.0f));
    }

    /** Saves the current transform, to be restored by the matching popPose(). */
    public void pushPose() {
        poses.addLast(poses.getLast());
    }

    /** Restores the transform saved by the matching pushPose(). */
    public void popPose() {
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose() without a matching pushPose()");
        }
        poses.removeLast();
    }

    /** Scales everything drawn after this call; z is ignored, as nothing has depth here. */
    public void scale(float x, float y, float z) {
        Pose last = poses.removeLast();
        poses.addLast(new Pose(last.scaleX() * x, last.scaleY() * y));
    }

    /** The current transform. */
    public Pose last() {
        return poses.getLast();
    }

    /** One transform: drawn positions are multiplied by these factors. */
    public record Pose(float scaleX, float scaleY) {
    }
}
