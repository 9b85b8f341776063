package upper.duper.widget.sc.lib;

/**
 * Style resource id constants; the private constructor blocks instantiation.
 */
public final class R$style {
	private R$style() {
	}

	public static final int AppTheme = 2131361792;
}
