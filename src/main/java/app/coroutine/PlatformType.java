/*
 * Enumerates client platforms, each with a fixed integer code (0 to 7, following declaration
 * order) and a one-letter label.
 */
package app.coroutine;


public enum PlatformType {
    Android(0, "x"),
    IOS(1, "w"),
    Windows(2, "v"),
    Linux(3, "u"),
    MacOS(4, "t"),
    Web(5, "y"),
    HarmonyOS(6, "s"),
    MiniProgram(7, "r");


    private final int code;
    private final String label;

    PlatformType(int i, String str) {
        this.code = i;
        this.label = str;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getLabel() {
        return this.label;
    }
}
