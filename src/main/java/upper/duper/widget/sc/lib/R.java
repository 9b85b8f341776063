package upper.duper.widget.sc.lib;

public final class R {
	private R() {
	}
}
