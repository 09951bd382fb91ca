package com.ti.eps.awt.userFeedback;

import javax.swing.Action;

/**
 * Reports messages to the user. A display fires the actions registered for each kind of message:
 * status actions for every message, notification actions for warnings and severe errors, alert
 * actions for severe errors. Each action gets an ActionEvent whose source is the ErrorInformation.
 */
public interface UserInformationDisplayInterface {

    void displaySevere(String message);

    void displaySevere(String message, String title);

    void displaySevere(ErrorInformation info);

    void displayWarning(String message);

    void displayWarning(String message, String title);

    void displayStatus(String message);

    void setDefaultTitle(String title);

    String getDefaultTitle();

    void addStatusAction(Action a);

    void removeStatusAction(Action a);

    void addNotificationAction(Action a);

    void removeNotificationAction(Action a);

    void addAlertAction(Action a);

    void removeAlertAction(Action a);
}
