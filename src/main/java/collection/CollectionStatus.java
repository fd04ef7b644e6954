/*
 * Carries one int flag as received; values other than 0 and 1 are kept unchecked.
 */
package collection;

/**
 * Whether a question is in the user's collection: is_save 1 yes, 0 no.
 */
public class CollectionStatus {
	private int is_save;

	public int getIs_save() {
		return is_save;
	}

	public void setIs_save(int is_save) {
		this.is_save = is_save;
	}
}
