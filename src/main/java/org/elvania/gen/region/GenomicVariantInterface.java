/*
 * Lets callers ask what kind of change a variant is without knowing its concrete class.
 */
package org.elvania.gen.region;

/**
 * A variant that changes the reference: an insertion, a deletion or a substitution.
 */
public interface GenomicVariantInterface {

	public boolean isInsertion();

	public boolean isDeletion();

	public boolean isSubstitution();

}
