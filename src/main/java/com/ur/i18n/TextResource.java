package com.ur.i18n;

/**
 * The texts of the main window, the safety dialog and the position verification screen; read from
 * TextResource.properties through ViewContext.getTextResource.
 */
public interface TextResource {
    String robotPositionVerificationTitle();

    String jointPositionsVerifedFromGraphics();

    String robotPositionVerifiedAction();

    String robotPositionVerifiedCancel();

    String mainWindowTitle();

    String playButton();

    String playNotAllowed();

    String robotModeChanged(String robotMode);

    String safetyDialogTitle(String safetyMode);
}
