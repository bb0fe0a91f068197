/*
 * Maps each AppBuildType ordinal to a fixed case number (DEBUG 1, PROD 2, RELEASE 3, UNKNOWN 4),
 * so switches keep working if the enum's order changes.
 */
package app.lifecycle;

import com.ixtenix.felis.core.info.AppBuildType;

public abstract class AppBuildTypeSwitchMap {
   public static final int[] $SwitchMap$com$outfit7$felis$core$info$AppBuildType;

   static {
      int[] map = new int[AppBuildType.values().length];
      // A constant that is absent at run time throws NoSuchFieldError, and its slot then stays 0,
      // which matches no case.
      try {
         map[AppBuildType.DEBUG.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[AppBuildType.PROD.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[AppBuildType.RELEASE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[AppBuildType.UNKNOWN.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$outfit7$felis$core$info$AppBuildType = map;
   }
}
