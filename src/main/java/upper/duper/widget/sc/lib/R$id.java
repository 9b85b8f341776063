package upper.duper.widget.sc.lib;

/**
 * View id constants used with findViewById; the private constructor blocks instantiation.
 */
public final class R$id {
	private R$id() {
	}

	public static final int lvList = 2131099711;

	public static final int ivSelected = 2131099695;

	public static final int tvMessage = 2131099742;

	public static final int tvName = 2131099743;

	public static final int tvPackage = 2131099744;
}
