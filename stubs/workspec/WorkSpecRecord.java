// Stand-in for androidx.work's WorkSpec (the worker class name).
package workspec;

public final class WorkSpecRecord {
    public final String name;

    public WorkSpecRecord(String name) { this.name = name; }
}
