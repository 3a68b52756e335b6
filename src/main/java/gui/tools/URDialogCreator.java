package gui.tools;

import com.ur.i18n.TextResource;
import com.ur.log.logentry.LanguagePack;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.polyscope.initializerobot.RobotInitializationService;
import com.ur.swing.SwingUtil;

import javax.swing.JOptionPane;

public final class URDialogCreator {
    private URDialogCreator() {
    }

    /**
     * Shows the message's title and explanation in a modal dialog. May be called from any thread;
     * the dialog is built and shown on the Swing thread.
     */
    public static void popupSafetyModeDialog(RobotMessage message, RobotInitializationService initializationService, TextResource textResource) {
        int code = message.errorCode.getId();
        final String title = LanguagePack.getMessageCode(code, message.errorArgument);
        final String explanation = LanguagePack.getFriendlyMessageCodeExplanation(code, message.errorArgument);
        final String windowTitle = textResource.safetyDialogTitle(String.valueOf(message.safetyMode));
        SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(null, "<html><b>" + title + "</b><br><br>" + explanation + "</html>",
                        windowTitle, JOptionPane.WARNING_MESSAGE);
            }
        });
    }
}
