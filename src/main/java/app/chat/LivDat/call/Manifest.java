/*
 * Holds the app's custom permission name as a string constant.
 */
package app.chat.LivDat.call;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="app.chat.LivDat.call.permission.C2D_MESSAGE";
  }
}
