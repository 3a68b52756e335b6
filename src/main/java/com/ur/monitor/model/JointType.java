/*
 * Names the six joints in order; fromJointNumber maps 0 to BASE and 5 to WRIST_3.
 */
package com.ur.monitor.model;

public enum JointType {
    BASE, SHOULDER, ELBOW, WRIST_1, WRIST_2, WRIST_3;

    public static JointType fromJointNumber(int jointNumber) {
        return values()[jointNumber];
    }
}
