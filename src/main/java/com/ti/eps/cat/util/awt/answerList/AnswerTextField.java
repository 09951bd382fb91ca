/*
 * Plain JTextField subclass that adds nothing of its own.
 */
package com.ti.eps.cat.util.awt.answerList;

import javax.swing.JTextField;

public class AnswerTextField extends JTextField 
{

}
