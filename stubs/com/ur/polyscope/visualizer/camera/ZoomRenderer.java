package com.ur.polyscope.visualizer.camera;

import java.awt.Component;

/**
 * Plain stand-in for the 3D renderer's zoom control: it draws nothing.
 */
public class ZoomRenderer {
    public ZoomRenderer(Component component, ViewBehaviorWrapper wrapper) {
    }
}
