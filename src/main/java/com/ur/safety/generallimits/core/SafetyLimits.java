package com.ur.safety.generallimits.core;

/**
 * One set of joint speed limits, in rad/s.
 */
public class SafetyLimits {
    /**
     * The lowest joint speed limit allowed (1 degree per second), in rad/s.
     */
    public static final double MIN_JOINT_SPEED = Math.toRadians(1);

    private final double[] maxJointSpeeds;

    public SafetyLimits(double[] maxJointSpeeds) {
        this.maxJointSpeeds = maxJointSpeeds;
    }

    /**
     * The live array, one entry per joint: the joint limits fields write into it.
     */
    public double[] getMaxJointSpeeds() {
        return maxJointSpeeds;
    }
}
