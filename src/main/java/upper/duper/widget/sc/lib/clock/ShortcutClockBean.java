package upper.duper.widget.sc.lib.clock;

import java.io.Serializable;

/**
 * Holds one clock app entry (package, class name and display name) as public fields with matching
 * getters and setters, and is Serializable with serialVersionUID fixed at 1.
 */
public class ShortcutClockBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ShortcutClockAdapter reads this field directly and compares it to the selected package,
     * ignoring case.
     */
    public String             clockPackage;
    public String             clockClassName;
    public String             clockName;

    public String getClockClassName() {
        return clockClassName;
    }

    public String getClockName() {
        return this.clockName;
    }

    public String getClockPackage() {
        return this.clockPackage;
    }

    public void setClockClassName(String cn) {
        this.clockClassName = cn;
    }

    public void setClockName(String app) {
        this.clockName = app;
    }

    public void setClockPackage(String pn) {
        this.clockPackage = pn;
    }
}
