package com.ti.xml.binder.bind;

/**
 * An object that checks its own fields (validateThis) and its place in a tree (validate).
 */
public interface Validatable {

    void validateThis() throws LocalValidationException;

    void validate(Validator v) throws StructureValidationException;
}
