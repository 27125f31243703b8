// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.lineargradient;

public class LinearGradientPackage implements org.unimodules.core.interfaces.Package {
}
