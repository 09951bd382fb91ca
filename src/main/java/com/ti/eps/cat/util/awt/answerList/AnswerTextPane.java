/*
 * Plain JTextPane subclass that adds nothing of its own.
 */
package com.ti.eps.cat.util.awt.answerList;

import javax.swing.JTextPane;

public class AnswerTextPane extends JTextPane 
{

}
