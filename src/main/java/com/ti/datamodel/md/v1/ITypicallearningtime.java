/*
 * Node pairing an IDatetime value with an IDescription, shaped like IDate and IDuration.
 */
package com.ti.datamodel.md.v1;

public interface ITypicallearningtime extends IMarshallableObject {

    IDatetime getDateAndTime();

    void setDateAndTime(IDatetime param);

    IDescription getDescription();

    void setDescription(IDescription param);
}
