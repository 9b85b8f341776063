package upper.duper.widget.sc.lib;

/**
 * Colour resource ids as int constants; the private constructor blocks instantiation.
 */
public final class R$color {
	private R$color() {
	}

	public static final int my_gray = 2130903044;

	public static final int my_orange = 2130903046;

	public static final int my_teal = 2130903049;

	public static final int my_white = 2130903050;
}
