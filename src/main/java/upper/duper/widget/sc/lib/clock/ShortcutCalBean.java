/*
 * Holds one calendar app entry (package, class name and display name) as public fields with
 * matching getters and setters, and is Serializable with serialVersionUID fixed at 1.
 */
package upper.duper.widget.sc.lib.clock;

import java.io.Serializable;

public class ShortcutCalBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * ShortcutCalAdapter reads this field directly and compares it to the selected package,
     * ignoring case.
     */
    public String             calPackage;
    public String             calClassName;
    public String             calName;

    public String getCalClassName() {
        return calClassName;
    }

    public String getCalName() {
        return this.calName;
    }

    public String getCalPackage() {
        return this.calPackage;
    }

    public void setCalClassName(String cn) {
        this.calClassName = cn;
    }

    public void setCalName(String app) {
        this.calName = app;
    }

    public void setCalPackage(String pn) {
        this.calPackage = pn;
    }
}
