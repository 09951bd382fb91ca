/*
 * Holds one question panel's settings: a type index, response count, button index,
 * correct-response setting, a check-box index list and whether multiple responses are allowed.
 * States are built with defaults, from six values, or by copying another state. setState replaces
 * all six fields at once.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import java.util.ArrayList;
import java.util.List;

public class QuestionPanelState {
    /**
     * Used only by toString, indexed by the type field, so a type outside 0 to 3 makes toString
     * throw ArrayIndexOutOfBoundsException.
     */
    private String[] types = {"''", "multi-choice", "true-false", "short-answer"};
    private int type;
    private int nbrOfResponses;
    private int btnIndex;
    private int specifyCorrectResponse;
    private List cbIndexList;
    private boolean allowMultResponses;

    public QuestionPanelState() {
        // The defaults are type 0, no responses, button and correct-response indexes of -1, an
        // empty list and no multiple responses.
        this(0, 0, -1, -1, new ArrayList(), false);
    }

    public QuestionPanelState(int t, int nor, int btn, int scr, List cblist,
                       boolean amr) {
        type = t;
        nbrOfResponses = nor;
        btnIndex = btn;
        specifyCorrectResponse = scr;
        // The list is stored as passed, not copied.
        cbIndexList = cblist;
        allowMultResponses = amr;
    }

    public QuestionPanelState(QuestionPanelState state) {
        type = state.getType();
        nbrOfResponses = state.getNbrOfResponses();
        btnIndex = state.getBtnIndex();
        specifyCorrectResponse = state.getSpecifyCorrectResponse();
        // The copy takes the same List object, so edits made through one state's list also show in
        // the other.
        cbIndexList = state.getCbIndexList();
        allowMultResponses = state.getAllowMultResponses();
    }

    public void setState(int t, int nor, int btn, int scr, List cblist,
                       boolean amr) {
        type = t;
        nbrOfResponses = nor;
        btnIndex = btn;
        specifyCorrectResponse = scr;
        cbIndexList = cblist;
        allowMultResponses = amr;
    }

    public String toString() {
        // The type field selects the label from the types array, for example type 1 gives "type =
        // multi-choice".
        return "type = " + types[type] +
                ", nbrOfResp = " + nbrOfResponses +
                ", btnIndex = " + btnIndex +
                ", specifyCorrectResponse = " + specifyCorrectResponse +
                ", cbIndexList = " + cbIndexList +
                ", allowMultResp = " + allowMultResponses;
    }

    public int getBtnIndex() {
        return btnIndex;
    }

    public int getNbrOfResponses() {
        return nbrOfResponses;
    }

    public int getSpecifyCorrectResponse() {
        return specifyCorrectResponse;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpecifyCorrectResponse(int specifyCorrectResponse) {
        this.specifyCorrectResponse = specifyCorrectResponse;
    }

    public void setNbrOfResponses(int nbrOfResponses) {
        this.nbrOfResponses = nbrOfResponses;
    }

    public void setBtnIndex(int btnIndex) {
        this.btnIndex = btnIndex;
    }

    public List getCbIndexList() {
        return cbIndexList;
    }

    public void setCbIndexList(List l) {
        cbIndexList = l;
    }

    // allow multiple responses
    public boolean getAllowMultResponses() {
        return allowMultResponses;
    }

    public void setAllowMultResponses(boolean b) {
        allowMultResponses = b;
    }
}
