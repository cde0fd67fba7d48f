/*
 * A pair of strings. The name can be changed after construction, while the value can only be set
 * through the two-argument constructor.
 */
package report;

public class ReportItem {
    private String name;
    private String value;

    public ReportItem() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ReportItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
