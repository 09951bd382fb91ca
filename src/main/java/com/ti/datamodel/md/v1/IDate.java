/*
 * Node combining an IDatetime with an IDescription, each settable on its own.
 */
package com.ti.datamodel.md.v1;

public interface IDate extends IMarshallableObject {

    IDatetime getDateAndTime();

    void setDateAndTime(IDatetime param);

    IDescription getDescription();

    void setDescription(IDescription param);
}
