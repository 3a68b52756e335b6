package com.ur.polyscope.visualizer.camera;

import java.awt.Component;

/**
 * Plain stand-in for the 3D renderer's zoom control: it draws nothing and keeps what it is given.
 */
public class ZoomRenderer {
    private final Component component;
    private final ViewBehaviorWrapper wrapper;

    public ZoomRenderer(Component component, ViewBehaviorWrapper wrapper) {
        this.component = component;
        this.wrapper = wrapper;
    }
}
