/*
 * Declares the Metadata type, an empty class with no members.
 */
package com.ti.eps.cat.app.authoringDocument;

public class Metadata {
}
