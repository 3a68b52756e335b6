/*
 * Keeps the most recent robot state in one static volatile slot that any thread may replace or
 * read; it holds NO_CONTROLLER until the first report.
 */
package com.ur.monitor;

/**
 * The robot's state as the controller last reported it.
 */
public class RobotState {
    private static volatile RobotState latest = new RobotState(RobotMode.NO_CONTROLLER);

    public final RobotMode robotMode;

    public RobotState(RobotMode robotMode) {
        this.robotMode = robotMode;
    }

    public static RobotState getLatestRobotState() {
        return latest;
    }

    public static void setLatestRobotState(RobotState state) {
        latest = state;
    }
}
