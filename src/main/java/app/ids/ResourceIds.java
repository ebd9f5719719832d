/*
 * Holds three int constants, each assigned once in the static initializer when the class is first
 * loaded.
 */
package app.ids;

public final class ResourceIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2130968593;
        secondId = 2130968595;
        thirdId = 2130968597;
    }
}
