package com.ti.xml.binder.bind;

/**
 * Validates an object: first its own fields, then its structure.
 */
public class Validator {

    public void validate(Validatable o) throws StructureValidationException {
        try {
            o.validateThis();
        } catch (LocalValidationException e) {
            throw new StructureValidationException(e.getMessage());
        }
        o.validate(this);
    }
}
