package com.ur.polyscope.controllerinterface.errorcode;

/**
 * The causes of the safety messages that the controller sends. Their texts are in the LanguagePack.
 */
public enum ErrorCode {
    ROBOT_RESTARTED_AFTER_JOINT_POSITION_DISAGREEMENT(209),
    ROBOT_MOVED_WHILE_UNPOWERED(210),
    COLLISION_DETECTED(211),
    JOINT_ENCODER_FAULT(300);

    private final int id;

    ErrorCode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null when no code has the id.
     */
    public static ErrorCode fromId(int id) {
        for (ErrorCode code : values()) {
            if (code.id == id) {
                return code;
            }
        }
        return null;
    }
}
