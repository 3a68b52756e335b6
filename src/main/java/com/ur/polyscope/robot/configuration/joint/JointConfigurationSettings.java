package com.ur.polyscope.robot.configuration.joint;

public class JointConfigurationSettings {
    private static final double JOINT_MAX_SPEED = Math.toRadians(191);

    // The arm's maximum speed of each of the six joints, in rad/s; a new array each call.
    public double[] getJointMaxSpeed() {
        return new double[] {JOINT_MAX_SPEED, JOINT_MAX_SPEED, JOINT_MAX_SPEED, JOINT_MAX_SPEED, JOINT_MAX_SPEED, JOINT_MAX_SPEED};
    }
}
