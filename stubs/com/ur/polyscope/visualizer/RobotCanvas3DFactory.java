package com.ur.polyscope.visualizer;

/**
 * Plain stand-in for the 3D renderer's canvas factory.
 */
public class RobotCanvas3DFactory {
    public RobotCanvas3D createCanvas() {
        return new RobotCanvas3D();
    }
}
