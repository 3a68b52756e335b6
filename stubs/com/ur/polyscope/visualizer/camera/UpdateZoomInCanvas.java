package com.ur.polyscope.visualizer.camera;

/**
 * Plain stand-in for the 3D renderer's per-frame zoom update: there is no zoom to update.
 */
public class UpdateZoomInCanvas implements Runnable {
    public UpdateZoomInCanvas(ViewBehaviorWrapper wrapper) {
    }

    @Override
    public void run() {
    }
}
