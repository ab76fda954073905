/*
 * Maps an executor name to the file suffix for its scripts, and gives an empty string for a name
 * that matches no entry.
 */
package org.fenlario.iam2script;

public enum  ScriptExecutorType {
    Python("python", ".py"),
    ;

    /**
     * Caches values() once, so lookups do not copy the array on each call.
     */
    public final static ScriptExecutorType[] VALUES = values();

    public final String name;
    public final String suffix;

    ScriptExecutorType(String name, String fileSuffix) {
        this.name = name;
        this.suffix = fileSuffix;
    }

    /**
     * Matching is exact and case-sensitive, so "Python" matches no entry.
     */
    public static String getSuffixByExecutorName(String name) {
        for (ScriptExecutorType type : VALUES) {
            if (type.name.equals(name)) {
                return type.suffix;
            }
        }
        return "";
    }
}
