/*
 * Node pairing an IDatetime with an IDescription, shaped exactly like IDate.
 */
package com.ti.datamodel.md.v1;

public interface IDuration extends IMarshallableObject {

    IDatetime getDateAndTime();

    void setDateAndTime(IDatetime param);

    IDescription getDescription();

    void setDescription(IDescription param);
}
