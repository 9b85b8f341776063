package upper.duper.widget.sc.lib;

public final class R {
	private R() {
	}

	/**
	 * Colour resource ids as int constants; the private constructor blocks instantiation.
	 */
	public static final class color {
		private color() {
		}

		public static final int my_gray = 2130903044;

		public static final int my_orange = 2130903046;

		public static final int my_teal = 2130903049;

		public static final int my_white = 2130903050;
	}

	/**
	 * Drawable resource ids as int constants; the private constructor blocks instantiation.
	 */
	public static final class drawable {
		private drawable() {
		}

		public static final int backsettinggrouplayerthemes = 2131034116;

		public static final int iv_selected = 2131034128;
	}

	/**
	 * View id constants used with findViewById; the private constructor blocks instantiation.
	 */
	public static final class id {
		private id() {
		}

		public static final int lvList = 2131099711;

		public static final int ivSelected = 2131099695;

		public static final int tvMessage = 2131099742;

		public static final int tvName = 2131099743;

		public static final int tvPackage = 2131099744;
	}

	/**
	 * Layout resource ids for setContentView and inflation; the class is never instantiated.
	 */
	public static final class layout {
		private layout() {
		}

		public static final int sc_detail = 2131230746;

		public static final int sc_list = 2131230747;

		public static final int message = 2131230730;

	}

	/**
	 * Style resource id constants; the private constructor blocks instantiation.
	 */
	public static final class style {
		private style() {
		}

		public static final int AppTheme = 2131361792;
	}
}
