/*
 * Holds a shared table name, resolved once through LabelResolver when the class loads.
 */
package app.constants;

import app.strings.LabelResolver;

public class Constants {
    public static final String tableName = LabelResolver.resolveLabel(-140670046674965L);
}
