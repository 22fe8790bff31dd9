// TEMPORARY (drop when issue 9 brings StringHelpers.kt in with @file:JvmName("StringHelpers")): the Java facade
// the network test's Java files call, so this branch builds on its own.
package app.util.strings;
public final class StringHelpers {
    public static StringBuilder newBuilderWith(String text) { return new StringBuilder().append(text); }
}
