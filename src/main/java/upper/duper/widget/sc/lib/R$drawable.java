package upper.duper.widget.sc.lib;

/**
 * Drawable resource ids as int constants; the private constructor blocks instantiation.
 */
public final class R$drawable {
	private R$drawable() {
	}

	public static final int backsettinggrouplayerthemes = 2131034116;

	public static final int iv_selected = 2131034128;
}
