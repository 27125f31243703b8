// Stand-in for an Expo unimodules package (its native module is not built here).
package expo.modules.application;

public class ApplicationPackage implements org.unimodules.core.interfaces.Package {
}
