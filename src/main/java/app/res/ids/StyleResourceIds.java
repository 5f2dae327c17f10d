/*
 * Two int constants that the compiler inlines into any code reading them.
 */
package app.res.ids;

public final class StyleResourceIds {
  public static final int titleStyleId = 2131427330;
  public static final int dialogThemeId = 2131427351;
}
