// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.splashscreen;

public class SplashScreenPackage implements org.unimodules.core.interfaces.Package {
}
