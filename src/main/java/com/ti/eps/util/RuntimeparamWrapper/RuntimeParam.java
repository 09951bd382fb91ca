/*
 * Fills a RunTimeParamsObject from the caller's arguments, shows it in a RunTimeParamsDialog, and
 * turns the dialog's close into a RuntimeparamEvent sent to every registered RuntimeparamListener.
 * On a YES close, the edited parameters are kept in m_rtp, which getRTPObject returns. Listeners
 * should be added before showRTPropertiesDlg so they receive the completion.
 */
package com.ti.eps.util.RuntimeparamWrapper;

import com.ti.nav.uiUtil.RTParamsDialogEvent;
import com.ti.nav.uiUtil.RTParamsDialogListener;
import com.ti.nav.uiUtil.RunTimeParamsDialog;
import com.ti.nav.uiUtil.RunTimeParamsObject;

import java.util.EventListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

/**
 * class to handle the runtime parameter dialog
 *
 */
public class RuntimeParam  {
	
	/**
	 * Listeners are stored under RuntimeparamListener.class, which is the key
	 * fireRuntimeparamEvent looks them up by.
	 */
	private EventListenerList eventListeners = new EventListenerList();
	
	/**
	 * Stays null until a dialog closes with YES; after that it keeps the parameters from the most
	 * recent YES close.
	 */
	public RunTimeParamsObject m_rtp = null;
	
	private JFrame m_appFrame;
	
	private String m_title = "";

	public RuntimeParam(JFrame frame,String dlgtitle){
		m_appFrame = frame;
		m_title = dlgtitle;
	}

	/***
	 * Function to show the dialog and add the listener to it.
	 */
	public void showRTPropertiesDlg(String devfileName,String devfolder,
			int memType,int asmtType,boolean isSendtoClass, boolean requireDevLogin) {

		RunTimeParamsObject runTimeParams = new RunTimeParamsObject();
		runTimeParams.setIsEdc(true);
		runTimeParams.setIsLastFile(true);
		runTimeParams.setIsSendToClassroom(isSendtoClass);
		runTimeParams.setDeviceFileName(devfileName);
		runTimeParams.setDeviceFolder(devfolder);
		runTimeParams.setMemoryLocation(memType);
		runTimeParams.setAssessmentType(asmtType);
		runTimeParams.setRequireDeviceLogin(requireDevLogin);
		
		RunTimeParamsDialog propDlg = new RunTimeParamsDialog(m_appFrame, m_title, runTimeParams);

		// Each dialog gets its own inner listener, which forwards its close event to
		// onRTParamsDialogClose.
		propDlg.addRTParamsDialogListener(new MyRTParamsDialogListener());
		
		propDlg.setVisible(true);

	}
	
	/**
	 * Listener for the dialog events to act on them
	 *
	 */
    class MyRTParamsDialogListener implements RTParamsDialogListener {
		public void onDialogClose(RTParamsDialogEvent evt) {
			onRTParamsDialogClose(evt);
		}
	}
	
	public void onRTParamsDialogClose(RTParamsDialogEvent evt){
		
		//fire the event to the listeners. Create the event and update the status value.
		RuntimeparamEvent event = new RuntimeparamEvent(this);		
		RunTimeParamsDialog dlg = (RunTimeParamsDialog)evt.getSource();		
		
		//Set the status
		event.setCompletionState(RuntimeparamEvent.STATE_ERROR);
		// The state was set to ERROR first; only CANCEL or YES change it. Any other action code is
		// reported as STATE_ERROR, and the dialog is not disposed here.
		if ( evt.getAction() == JOptionPane.CANCEL_OPTION )
		{
			event.setCompletionState(RuntimeparamEvent.STATE_CANCEL);
			dlg.dispose();
			dlg = null;
		}
		if ( evt.getAction() == JOptionPane.YES_OPTION )
		{
			event.setCompletionState(RuntimeparamEvent.STATE_OK);
			
			// The parameters are read before dispose() is called on the dialog.
			m_rtp = dlg.getRunTimeParameters();

						
			dlg.dispose();
			dlg = null;
		}
		
		//Fire the event
		fireRuntimeparamEvent(event);
	
	}
	
	public RunTimeParamsObject getRTPObject(){
		return	m_rtp;
	}
	public void addRuntimeparamListener(RuntimeparamListener listener)
	{
		eventListeners.add(RuntimeparamListener.class, listener);
	}
	public void removRuntimeparamListener(RuntimeparamListener listener)
	{
		eventListeners.remove(RuntimeparamListener.class, listener);
	}
	
	private void fireRuntimeparamEvent(RuntimeparamEvent event){
		// Listeners are called in the order of the returned array; each receives the same event
		// object.
		EventListener[] listenerList =eventListeners.getListeners(RuntimeparamListener.class);
		int n = listenerList.length;
		for(int i = 0; i < n; i++){
			((RuntimeparamListener) listenerList[i]).onCompletion(event);
		}
	}

}
