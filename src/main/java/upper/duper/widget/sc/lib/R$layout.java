package upper.duper.widget.sc.lib;

/**
 * Layout resource ids for setContentView and inflation; the class is never instantiated.
 */
public final class R$layout {
	private R$layout() {
	}

	public static final int sc_detail = 2131230746;

	public static final int sc_list = 2131230747;

	public static final int message = 2131230730;

}
