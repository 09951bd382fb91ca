package com.ti.eps.awt.userFeedback;

/**
 * The name under which the program reaches the shared display: getUserInformationDisplay() is
 * inherited from DefaultUserInformationDisplay, which does the work.
 */
public class UserInformationDisplay extends DefaultUserInformationDisplay {

    protected UserInformationDisplay() {
    }
}
